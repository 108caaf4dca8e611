/*
 * Shows the current event's gallery images in a pager, or an empty-state text when there are none.
 * The list is not passed in: onCreateView reads it from the host activity, where
 * EventDetailFragment stored it after its image request.
 */
package com.seltetix.create.app.v2.event.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gc.materialdesign.views.PagingControllerViewPager;
import com.seltetix.create.app.v2.event.EventDetailActivity;
import com.seltetix.create.app.v2.event.EventsListActivity;
import com.seltetix.create.app.v2.event.adapter.EventImagePagerAdapter;
import com.seltetix.create.app.v2.event.model.EventImageModel;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;

public class EventGalleryFragment extends Fragment {

    private static final float BIG_SCALE = 1.0f;
    /**
     * Static, so it holds the list read by the most recently created instance.
     */
    private static ArrayList<EventImageModel> imageUrls;
    private PagingControllerViewPager pager;
    private TextView empty_text_view;

    public static Fragment newInstance(Activity activity) {
        // Created with no arguments; all its data comes from the host activity.
        return Fragment.instantiate(activity, EventGalleryFragment.class.getName(), null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_gallery_images, null, false);

        pager = rootView.findViewById(R.id.pager);
        empty_text_view = rootView.findViewById(R.id.empty_text_view);

        // Any host other than EventDetailActivity is cast to EventsListActivity.
        if(getActivity() instanceof EventDetailActivity){
            imageUrls = ((EventDetailActivity) getActivity()).getGalleryImages();
        }else{
            imageUrls = ((EventsListActivity) getActivity()).getGalleryImages();
        }

        setData();

        return rootView;
    }

    private void setData(){
        // The adapter is attached only for a non-empty list; an empty list shows the empty text
        // and leaves the pager without an adapter.
        if(imageUrls.size() > 0){
            System.out.println("imageUrls size::"+imageUrls.size());
            EventImagePagerAdapter adapter = new EventImagePagerAdapter(getActivity() , imageUrls);
            adapter.notifyDataSetChanged();
            pager.setAdapter(adapter);
        }
        if(imageUrls.isEmpty()){
            empty_text_view.setVisibility(View.VISIBLE);
        }
    }

}
