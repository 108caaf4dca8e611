package com.seltetix.create.app.v2.zoomimage;

import android.app.Activity;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.seltetix.create.app.v2.gallery.adapter.CustomGalleryPagerAdapter;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;

/**
 * Shows a list of images full screen, one per page with its caption, starting at the extra "position".
 * The opening screen hands the list over with {@link #setImageList(ArrayList)}.
 */
public class ShowGalleryImageActivity extends Activity {

    private static ArrayList<ZoomImageModel> imageList = new ArrayList<>();

    public static void setImageList(ArrayList<ZoomImageModel> images) {
        imageList = images == null ? new ArrayList<ZoomImageModel>() : images;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_gallery_image);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new CustomGalleryPagerAdapter(this, imageList));
        int position = getIntent().getIntExtra("position", 0);
        if (position > 0 && position < imageList.size()) {
            pager.setCurrentItem(position);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
