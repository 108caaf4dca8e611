/*
 * Shows the image list of one category, using the id and name the caller puts in the intent extras
 * under CATEGORY_ID_KEY and CATEGORY_NAME_KEY. An absent extra reads as null and is passed on
 * unchanged.
 */
package com.seltetix.create.app.v2.gallery;

import android.os.Bundle;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.gallery.fragments.GalleryImagesListFragment;
import com.seltetix.create.app.v2.staging.R;

public class GalleryImageListActivity extends ModuleBaseActivity {

    public static final String CATEGORY_ID_KEY = "category_id";
    public static final String CATEGORY_NAME_KEY = "category_name";
    public static final float BIG_SCALE = 1.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String categoryId = getIntent().getStringExtra(CATEGORY_ID_KEY);
        setActionBar(false, R.layout.activity_gallery, getIntent().getStringExtra(CATEGORY_NAME_KEY));
        addFragment(R.id.fragment_container, GalleryImagesListFragment.newInstance(this, categoryId));
    }

    @Override
    public void onBackPressed() {
        // Finishing first and then overriding the transition gives back navigation its slide-out
        // animation.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
