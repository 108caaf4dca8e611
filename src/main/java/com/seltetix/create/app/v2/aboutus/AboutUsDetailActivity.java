/*
 * Shows one about us entry full screen. The intent's "name" extra goes to setActionBar with the
 * container layout, and its "description" and "image" extras go to an AboutUsDetailFragment placed
 * in the fragment container; a missing extra arrives as null. Back closes the screen with a slide
 * to the right.
 */
package com.seltetix.create.app.v2.aboutus;

import android.os.Bundle;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.aboutus.fragment.AboutUsDetailFragment;
import com.seltetix.create.app.v2.staging.R;

/**
 * One about us page chosen from the list: its title, image and description.
 */
public class AboutUsDetailActivity extends ModuleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, getIntent().getStringExtra("name"));

        addFragment(R.id.fragment_container, AboutUsDetailFragment.newInstance(AboutUsDetailActivity.this,
                getIntent().getStringExtra("description"), getIntent().getStringExtra("image")));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
