/*
 * Hosts a single YouTubeTabsFragment in fragment_container and closes with a slide-to-the-right
 * animation.
 */
package com.seltetix.create.app.v2.yt_live_streaming.activity;

import android.os.Bundle;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.yt_live_streaming.fragments.YouTubeTabsFragment;

/**
 * Screen of the YouTube live module: the channel's streams in tabs.
 */
public class YouTubeTabsActivity extends ModuleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_youtube_tabs, "");
        addFragment(R.id.fragment_container, new YouTubeTabsFragment());
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish() so the closing transition uses these slide animations
        // instead of the system default.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
