/*
 * Binds each ZoomImageModel to an ImageView cell. A non-empty image string is loaded through
 * Utility.setImageOnImageView; otherwise the default drawable is shown. The gallery layout id
 * decides the cell sizing once per holder in its constructor. With "2" the image is full width
 * with wrapped height, and with "3" it is full width, center-cropped, at a fixed height. Any other
 * value keeps the inflated layout params.
 */
package com.seltetix.create.app.v2.gallery.fragments.grid;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class GalleryImagesGridAdapter extends RecyclerView.Adapter<GalleryImagesGridAdapter.GridViewHolder> {
    private ArrayList<ZoomImageModel> mImageUrls;
    private Context mContext;
    private String mGalleryLayoutId;

    public GalleryImagesGridAdapter(Context context, ArrayList<ZoomImageModel> imageUrls, String mGalleryLayoutId) {
        mContext = context;
        // The list is kept by reference, so it is the same instance the fragment holds.
        this.mImageUrls = imageUrls;
        this.mGalleryLayoutId = mGalleryLayoutId;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the cell gets matching layout params. attachToRoot is false
        // because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.images_grid, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GridViewHolder holder, int position) {
        final ZoomImageModel model = mImageUrls.get(position);
        String image = model.getImage();
        // TextUtils.isEmpty is true for both null and an empty string, so either case falls
        // through to the placeholder.
        if (!(TextUtils.isEmpty(image))) {
            Utility.setImageOnImageView(holder.galleryImagesIMG, image);
        } else {
            // Both branches set an image. A recycled holder would otherwise keep showing the
            // previous item's picture.
            holder.galleryImagesIMG.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_image));
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it directly.
        return mImageUrls.size();
    }

    /**
     * This is an inner, non-static class so its constructor can read the adapter's
     * mGalleryLayoutId.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        public ImageView galleryImagesIMG;

        public GridViewHolder(View view) {
            super(view);
            galleryImagesIMG = view.findViewById(R.id.img_gallery_image);
            // A switch on a String throws NullPointerException if mGalleryLayoutId is null.
            switch (mGalleryLayoutId) {
                case "2":
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    galleryImagesIMG.setLayoutParams(layoutParams);
                    break;

                case "3":
                    // The height is half the device width. For example, a device width of 1080
                    // gives a fixed height of 540 px for every cell.
                    int height = HomeSelectorActivity.deviceWidth / 2;
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                    galleryImagesIMG.setLayoutParams(layoutParams1);
                    galleryImagesIMG.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
            }
        }
    }
}
