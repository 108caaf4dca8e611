/*
 * Shows a list of image models in a two-column staggered grid and opens a full-screen viewer when
 * an image is tapped. newInstance keeps the list and layout id in fields and also writes them into
 * the fragment arguments, the list as a Gson JSON string. onCreateView reads the arguments back
 * only when the list field is null, as on a fragment created without newInstance. A tap hands the
 * whole list to the viewer through a static setter and the tapped position through intent extras.
 */
package com.seltetix.create.app.v2.gallery.fragments.grid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.zoomimage.ShowGalleryImageActivity;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class GalleryImagesFragment extends BaseFragment {
    private ArrayList<ZoomImageModel> imageUrls;
    private String mGalleryLayoutId;

    public static Fragment newInstance(Activity activity, ArrayList<ZoomImageModel> imageUrls, String mGalleryLayoutId) {
        GalleryImagesFragment galleryImagesFragment = new GalleryImagesFragment();
        galleryImagesFragment.imageUrls = imageUrls;
        galleryImagesFragment.mGalleryLayoutId = mGalleryLayoutId;
        Bundle args = new Bundle();
        // The list is stored as JSON so it fits in the Bundle as a plain string; onCreateView
        // parses it back with a TypeToken for the generic ArrayList type.
        args.putString("imageUrls", new Gson().toJson(imageUrls));
        args.putString("galleryLayoutId", mGalleryLayoutId);
        galleryImagesFragment.setArguments(args);
        return galleryImagesFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView;
        // A fragment built by newInstance already has its fields set and skips parsing; a fragment
        // created without it starts with null fields and restores both values from the arguments.
        if (imageUrls == null) {
            imageUrls = new Gson().fromJson(getArguments().getString("imageUrls"), new TypeToken<ArrayList<ZoomImageModel>>() {
            }.getType());
            mGalleryLayoutId = getArguments().getString("galleryLayoutId");
        }
        View view = inflater.inflate(R.layout.image_gallery_fragment, null, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        setUpGridAdapter(recyclerView);
        return view;
    }

    private void setUpGridAdapter(RecyclerView recyclerView) {
        GalleryImagesGridAdapter gallery_adapter = new GalleryImagesGridAdapter(getActivity(), imageUrls, mGalleryLayoutId);
        recyclerView.setHasFixedSize(true);
        // Two vertical columns whose items may differ in height, so rows need not line up.
        StaggeredGridLayoutManager galaxyLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(galaxyLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(galaxyLayoutManager);
        recyclerView.setAdapter(gallery_adapter);
        // The touch listener reports the tapped adapter position; long presses do nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                navigateToZoomImageScreen(view, position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    private void navigateToZoomImageScreen(View view, int position) {
        Intent intent = new Intent(getActivity(), ShowGalleryImageActivity.class);
        Bundle bundle = new Bundle();

        // The list goes through a static setter before the activity starts, so the "position"
        // extra is an index into this same list.
        ShowGalleryImageActivity.setImageList(imageUrls);

        bundle.putSerializable("position", position);
        intent.putExtras(bundle);
        startNewActivity(intent, view);
    }

    @Override
    public String getTitle() {
        return null;
    }
}
