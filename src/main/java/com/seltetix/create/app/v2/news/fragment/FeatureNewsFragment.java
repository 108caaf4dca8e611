/*
 * Shows one featured news item as a pager page: the item at mPosition in the shared list is
 * rendered as a title and an asynchronously loaded image, and tapping the image opens the detail
 * activity with that item's news and category ids. When the image arrives it is scaled to the full
 * screen width at its own aspect ratio, and the FrameLayout handed in at creation is resized to
 * about half the screen height. The list, position and frame are set directly by newInstance
 * rather than through arguments, so a fragment built through the empty constructor holds an empty
 * list and takes the early return. The image loader, display options and screen size come from
 * BaseFragment.
 */
package com.seltetix.create.app.v2.news.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.news.NewsDetailActivity;
import com.seltetix.create.app.v2.news.model.LatestNews;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class FeatureNewsFragment extends BaseFragment {
    private int mPosition;
    private ImageView newsImage;
    private TextView newsTitle;
    private FrameLayout frameLayout;
    private ArrayList<LatestNews> featureNews = new ArrayList<>();
    private AVLoadingIndicatorView imageViewLoader;

    public FeatureNewsFragment() {
    }

    public static FeatureNewsFragment newInstance(ArrayList<LatestNews> featureNews, int position, FrameLayout frameLayout) {
        FeatureNewsFragment fragmentFirst = new FeatureNewsFragment();
        fragmentFirst.featureNews = featureNews;
        fragmentFirst.mPosition = position;
        fragmentFirst.frameLayout = frameLayout;
        return fragmentFirst;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feature_news_pager_item, container, false);
        newsImage = view.findViewById(R.id.newsImage);
        newsTitle = view.findViewById(R.id.newsTitle);
        newsTitle.setTypeface(TypefaceUtil.getTypeFace());
        imageViewLoader = view.findViewById(R.id.avi);
        // An empty list or an out-of-range position shows only the bare layout with the spinner
        // hidden.
        if (mPosition >= featureNews.size()) {
            imageViewLoader.hide();
            return view;
        }
        if (!TextUtils.isEmpty(featureNews.get(mPosition).getImage())) {
            imageLoader.displayImage(featureNews.get(mPosition).getImage().toString().trim(), newsImage, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    imageViewLoader.hide();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Height is width times the image's height-to-width ratio, multiplied before
                    // dividing to keep integer precision, e.g. an 800x600 image on a 1080 px
                    // screen becomes 1080x810.
                    Bitmap scaleBitMap = Bitmap.createScaledBitmap(loadedImage, deviceWidth, deviceWidth * loadedImage.getHeight() / loadedImage.getWidth(), true);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(deviceWidth, deviceWidth * loadedImage.getHeight() / loadedImage.getWidth());
                    // Screens wider than 1023 px give the frame half the screen height; narrower
                    // ones take 100 px off, e.g. a 1920 px tall screen gives 960 or 860.
                    if (deviceWidth > 1023) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(deviceWidth, deviceHeight / 2);
                        frameLayout.setLayoutParams(params);
                    } else {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(deviceWidth, (deviceHeight / 2) - 100);
                        frameLayout.setLayoutParams(params);
                    }
                    newsImage.setLayoutParams(layoutParams);
                    newsImage.setImageBitmap(scaleBitMap);
                    newsImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageViewLoader.hide();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    imageViewLoader.hide();
                }
            });
        } else {
            // With no image URL the default drawable is shown and no load is started.
            newsImage.setImageResource(R.drawable.default_image);
        }

        newsTitle.setText(featureNews.get(mPosition).getNewsTitle());
        newsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read from the list at click time, so it is whatever sits at
                // mPosition when the image is tapped.
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("news_id", featureNews.get(mPosition).getId());
                intent.putExtra("category_id", featureNews.get(mPosition).getCategoryId());
                startNewActivity(intent);
            }
        });
        return view;
    }

    @Override
    public String getTitle() {
        // Feature pages have no title.
        return null;
    }

    /**
     * Shrinks a bitmap to fit the screen, trying width first and height only if width needed no
     * change, and returns the input unchanged when it already fits, is null or scaling throws. For
     * a 1080x1920 screen, a 2000x1000 bitmap becomes 1080x540, while an 800x3000 bitmap takes the
     * height branch and becomes 512x1920.
     */
    public Bitmap scaleToActualAspectRatio(Bitmap bitmap) {
        if (bitmap != null) {
            int deviceWidth = this.deviceWidth;
            int deviceHeight = this.deviceHeight;
            int bitmapHeight = bitmap.getHeight();
            int bitmapWidth = bitmap.getWidth();
            boolean isResized = false;
            // first check if we need to scale width
            if (bitmapWidth > deviceWidth) {
                isResized = true;
                //scale width to fit
                int newWidth = deviceWidth;
                //scale height to maintain aspect ratio
                int newHeight = (newWidth * bitmapHeight) / bitmapWidth;
                //now check if we need to also scale height
                if (newHeight > deviceHeight) {
                    // Clamping here breaks the aspect ratio, but keeps the result no taller than
                    // the screen.
                    newHeight = deviceHeight;
                }
                try {
                    bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // check if we need to scale height
            if (!isResized && bitmapHeight > deviceHeight) {
                //scale height to fit
                int newHeight = deviceHeight;
                //scale width to maintain aspect ratio
                int newWidth = (newHeight * bitmapWidth) / bitmapHeight;
                //now check if we need to also scale width
                if (newWidth > deviceWidth) {
                    // Same clamp for width, again at the cost of the aspect ratio.
                    newWidth = deviceWidth;
                }
                try {
                    bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

}
