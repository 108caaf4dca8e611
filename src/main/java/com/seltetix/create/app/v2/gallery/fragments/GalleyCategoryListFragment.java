/*
 * Shows the gallery categories held by the host GalleryCategoryListActivity in a themed ListView,
 * and opens GalleryImageListActivity for the tapped category. onCreateView takes its adapter from
 * the activity, so the fragment works only under that activity, and it shows the empty text when
 * the adapter has no rows. The click listener passes the category id and a display name as extras.
 */
package com.seltetix.create.app.v2.gallery.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.gallery.GalleryCategoryListActivity;
import com.seltetix.create.app.v2.gallery.GalleryImageListActivity;
import com.seltetix.create.app.v2.gallery.adapter.GalleryCategoryAdapter;
import com.seltetix.create.app.v2.gallery.model.GalleryCategoryModel;
import com.seltetix.create.app.v2.staging.R;

public class GalleyCategoryListFragment extends BaseFragment {
    private TextView emptyTextView;
    private GalleryCategoryAdapter galleryCategoryAdapter;

    /**
     * No arguments are needed, because all data comes from the host activity's adapter.
     */
    public static Fragment newInstance(Activity activity) {
        return Fragment.instantiate(activity, GalleyCategoryListFragment.class.getName(), null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_gallery_category_listing, null, false);
        ListView galleryCategoryListView = (ListView) view.findViewById(R.id.gallery_category_list);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        // The cast requires the host to be GalleryCategoryListActivity. The adapter is shared with
        // the activity, not built here.
        galleryCategoryAdapter = ((GalleryCategoryListActivity) getActivity()).getCategoryAdapter();
        galleryCategoryListView.setAdapter(galleryCategoryAdapter);
        galleryCategoryListView.setFadingEdgeLength(0);
        galleryCategoryListView.setCacheColorHint(0);
        //applying theme to list
        galleryCategoryListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        //set divider height of the list from resources
        galleryCategoryListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        galleryCategoryListView.setOnItemClickListener(item_detail_listener);
        // Visibility is decided once here, from the adapter's count when the view is created.
        if (galleryCategoryAdapter.getCount() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Created together with the fragment, but it reads galleryCategoryAdapter only at click time,
     * after onCreateView has set it.
     */
    private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            GalleryCategoryModel row = (GalleryCategoryModel) galleryCategoryAdapter.getItem(position);
            // getCategoryId() returns an object that is turned into a string for the extra; the
            // comparison below unboxes the same value.
            String categoryId = row.getCategoryId().toString();
            Intent detailsItemIntent = new Intent(getActivity(), GalleryImageListActivity.class);
            detailsItemIntent.putExtra("category_id", categoryId);
            // Category id 0 gets the localized "others" label instead of its own name. For
            // example, id 0 sends getString(R.string.others) and id 7 sends row.getName().
            if (row.getCategoryId() == 0) {
                detailsItemIntent.putExtra("category_name", getString(R.string.others));
            } else {
                detailsItemIntent.putExtra("category_name", row.getName());
            }
            startNewActivity(detailsItemIntent);
        }
    };

    @Override
    public String getTitle() {
        return null;
    }
}
