/*
 * Pages through a list of ZoomImageModel entries and inflates one full-screen page per position,
 * holding the image and an optional caption bar. The list is held by reference from the
 * constructor, so getCount follows its current size. Each page's root view is added to the
 * container and also returned as the page key. That is why isViewFromObject compares by identity
 * and destroyItem removes that same object.
 */
package com.seltetix.create.app.v2.gallery.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericPagerAdapter;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class CustomGalleryPagerAdapter extends GenericPagerAdapter {

    private ArrayList<ZoomImageModel> imageList;

    public CustomGalleryPagerAdapter(Context context, ArrayList<ZoomImageModel> imageList) {
        super(context);
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires the root of R.layout.mf to be a RelativeLayout; any other root type
        // throws ClassCastException here and in destroyItem.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageFullScreenView = layoutInflater.inflate(R.layout.mf, container, false);
        ImageView imageView = (ImageView) imageFullScreenView.findViewById(com.gc.materialdesign.R.id.content);

        setImageOnImageView(imageView, imageList.get(position).getImage());
        TextView imageTextView = (TextView) imageFullScreenView.findViewById(R.id.captiontext);
        String caption = imageList.get(position).getCaption();
        // A caption made only of spaces passes this test and is shown as an empty bar after trim.
        if (caption != null && !caption.equals("")) {
            imageTextView.setVisibility(View.VISIBLE);
            imageTextView.setText(imageList.get(position).getCaption().trim());
            imageTextView.setBackgroundColor(context.getResources().getColor(R.color.gray));
            // The alpha integer resource sets the background's transparency on the 0 to 255 scale.
            imageTextView.getBackground().setAlpha(context.getResources().getInteger(R.integer.alpha_value));
            imageTextView.setTextColor(context.getResources().getColor(R.color.white));
            imageTextView.setSelected(true);
            imageTextView.setEnabled(true);
            imageTextView.setFocusable(false);
            imageTextView.setTypeface(TypefaceUtil.getTypeFace());
            // The caption size is derived from 4% of deviceHeight. On a screen 1920 pixels tall
            // that is 76 pixels, which is passed as an int to determineTextSize and applied in raw
            // pixels.
            imageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(imageTextView.getTypeface(), (int) (deviceHeight * 0.040000003f)));

        } else {
            imageTextView.setText("");
            imageTextView.setVisibility(View.GONE);
        }
        container.addView(imageFullScreenView);
        return imageFullScreenView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}
