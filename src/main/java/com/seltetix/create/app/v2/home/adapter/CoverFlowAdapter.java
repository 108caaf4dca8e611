/*
 * Supplies one ImageView per home gallery entry, scaled according to the home model's image size
 * setting.
 */
package com.seltetix.create.app.v2.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.wrapper.GalleryWrapper;

import java.util.ArrayList;

/**
 * Covers of the home screen's cover flow (layout 4): one image of the home gallery each.
 * A tap on a cover is handled by the cover flow's OnItemClickListener.
 */
public class CoverFlowAdapter extends GenericBaseAdapter {

    /**
     * Starts empty, so getCount is 0 until setData runs.
     */
    private ArrayList<GalleryWrapper> galleryList = new ArrayList<GalleryWrapper>();

    public CoverFlowAdapter(Context context) {
        super(context);
    }

    public void setData(ArrayList<GalleryWrapper> galleryList) {
        // The given list is kept as is, not copied, and the refresh makes the cover flow redraw
        // with it.
        this.galleryList = galleryList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return galleryList.size();
    }

    @Override
    public Object getItem(int position) {
        return galleryList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A recycled view is reused only when it is an ImageView; anything else is replaced by a
        // new one.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
        }
        // "Fill" (in any case) stretches the image to the cover's bounds with FIT_XY; any other
        // value, or no home model, keeps the image's aspect ratio with FIT_CENTER.
        if (globalSingleton.getAppHomeModel() != null
                && "Fill".equalsIgnoreCase(globalSingleton.getAppHomeModel().getImageSize())) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        setImageOnImageView(imageView, galleryList.get(position).getImage());
        return imageView;
    }
}
