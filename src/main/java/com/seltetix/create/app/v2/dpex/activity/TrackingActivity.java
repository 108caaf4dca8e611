/*
 * Opens one of two screens, chosen by the boolean "volumetric" extra, and handles back presses so
 * stacked screens are popped before the activity closes.
 */
package com.seltetix.create.app.v2.dpex.activity;

import android.os.Bundle;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.dpex.fragment.TrackingFragment;
import com.seltetix.create.app.v2.dpex.fragment.VolumetricCalculator;
import com.seltetix.create.app.v2.staging.R;

/**
 * Parcel tracking ("tracking" extra: the reference form, then the tracking result) or the volumetric
 * weight calculator ("volumetric" extra).
 */
public class TrackingActivity extends ModuleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_tracking, "");
        // On recreation the fragment manager restores the fragment already shown, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra("volumetric", false)) {
                addFragment(R.id.fragment_container, VolumetricCalculator.newInstance(this));
            } else {
                addFragment(R.id.fragment_container, TrackingFragment.newInstance(this));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A pop happens only with more than one entry; otherwise the activity finishes and then
        // applies the slide-right exit animation.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
