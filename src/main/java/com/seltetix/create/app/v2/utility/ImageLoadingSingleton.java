/*
 * Keeps one shared Universal Image Loader ImageLoader and supplies display options and a listener
 * for loading images into views. getInstance fetches the loader lazily and logs at debug level
 * when init had not been called. Each options method builds a new DisplayImageOptions with memory
 * and disk caching on; they differ in scaling and placeholders.
 */
package com.seltetix.create.app.v2.utility;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.staging.R;

public class ImageLoadingSingleton {

    /**
     * Holds the library's own singleton from ImageLoader.getInstance(); init here fetches it but
     * does not configure it.
     */
    private static ImageLoader imageLoadingSingleton;

    private ImageLoadingSingleton() {
    }

    public static void init() {
        if (imageLoadingSingleton == null) {
            imageLoadingSingleton = ImageLoader.getInstance();
        }
    }

    public static ImageLoader getInstance() {
        if (imageLoadingSingleton == null) {
            Log.d("" + ImageLoadingSingleton.class.getName(),
                    "ImageLoadingSingleton not initialize yet. Call ImageLoadingSingleton.init() to initialize it.");
            init();
        }
        return imageLoadingSingleton;
    }

    /**
     * EXACTLY scales images down to the target size, and RGB_565 uses two bytes per pixel with no
     * alpha channel, so transparent icons lose their transparency.
     */
    public static DisplayImageOptions getIconDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static ImageLoadingListener moduleIconLoadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // The view is cast without a check, so this listener works only with ImageView
            // targets; FIT_XY then stretches the bitmap to fill the view, ignoring its aspect
            // ratio.
            ImageView imageView = ((ImageView) view);
            imageView.setImageBitmap(loadedImage);
            imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };


    /**
     * EXACTLY_STRETCHED scales images up as well as down to match the target size.
     */
    public static DisplayImageOptions getNewOption() {
        return new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Shows the default_image drawable both for an empty URI and on failure, and
     * considerExifParams applies the EXIF orientation.
     */
    public static DisplayImageOptions getDefaultImageDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }
}
