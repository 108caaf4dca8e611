/*
 * Backs an adapter-driven view with a list of image URIs and loads each one into an ImageView
 * through the shared Universal Image Loader instance. The constructor clears that loader's memory
 * cache and fixes the display options once. setData supplies the URIs, and getView asks the loader
 * to fetch and show the URI at the given position.
 */
package com.seltetix.create.app.v2.gallery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;

public class CarouselAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts as an empty list, so getCount returns 0 until setData is called.
     */
    private ArrayList<String> mData = new ArrayList<String>(0);

    DisplayImageOptions options;
    ImageLoader imageLoader;

    public CarouselAdapter(Context context) {
        mContext = context;
        imageLoader = ImageLoader.getInstance();
        imageLoader.clearMemoryCache();
        // Failed loads show default_image. Images are cached on disk and downscaled to the target
        // size. They are decoded as RGB_565, which uses 2 bytes per pixel instead of the 4 of
        // ARGB_8888, and EXIF orientation is ignored.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_image).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(false)
                .build();
    }

    public void setData(ArrayList<String> data) {
        // Keeps a reference to the caller's list rather than a copy, so later changes to it and
        // clearList act on the same list; no change notification is sent here.
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call; convertView is not reused.
        ImageView imageView = new ImageView(mContext);

        Log.v("UITEST", "position: " + position);
        imageLoader.displayImage(mData.get(position), imageView, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        switch (failReason.getType()) {
                            case UNKNOWN:
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                    }

                });
        return imageView;
    }

    public void clearList() {
        // This also empties the list that was passed to setData, because both hold the same list.
        mData.clear();
    }
}
