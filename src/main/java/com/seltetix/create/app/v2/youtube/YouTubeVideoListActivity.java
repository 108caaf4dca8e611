/*
 * Shows the videos of one category. It reads the category id and name from the launching intent,
 * uses the name as the screen title, and places a video list fragment for that category in the
 * container. Back closes it with a slide-out transition.
 */
package com.seltetix.create.app.v2.youtube;

import android.os.Bundle;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.youtube.fragment.YouTubeVideoListFragment;



public class YouTubeVideoListActivity extends ModuleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String categoryId = getIntent().getStringExtra("categoryId");
        String categoryName = getIntent().getStringExtra("categoryName");
        setActionBar(false, R.layout.activity_you_tube_sub_category, categoryName);
        addFragment(R.id.fragment_container, YouTubeVideoListFragment.newInstance(this,categoryId,categoryName));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
