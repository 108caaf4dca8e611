package com.seltetix.create.app.v2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.Utility;

/**
 * Base of the recycler-view adapters: the context, its inflater, the configuration, the screen size and the image loader.
 */
public abstract class GenericRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected LayoutInflater layoutInflater;
    protected GlobalSingleton globalSingleton;
    protected int deviceWidth;
    protected int deviceHeight;
    protected ImageLoader imageLoader;
    protected DisplayImageOptions options;

    public GenericRecyclerViewAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.globalSingleton = GlobalSingleton.getInstance();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.deviceWidth = displayMetrics.widthPixels;
        this.deviceHeight = displayMetrics.heightPixels;
        this.imageLoader = ImageLoadingSingleton.getInstance();
        this.options = ImageLoadingSingleton.getDefaultImageDisplayOptions();
    }

    /**
     * Shows the image at {@code image} (a URL; the default image when there is none), with the loader animation meanwhile.
     */
    public void setImageOnImageView(ImageView imageView, Object image) {
        Utility.displayImage(imageView, image == null ? null : image.toString(), imageLoader, options);
    }
}
