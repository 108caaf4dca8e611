/*
 * Shows the detail fragment for an outlet held in a static field, which callers must set before
 * starting this activity. It first checks for Google Play services and finishes if they are
 * missing.
 */
package com.seltetix.create.app.v2.aroundus;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsDetailFragment;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;
import com.seltetix.create.app.v2.staging.R;

public class AroundUsDetailActivity extends ModuleBaseActivity {

    /**
     * Static, so it is shared by every instance and keeps the last assigned outlet until it is
     * replaced.
     */
    public static AroundUsOutletDetailModel aroundUsOutletDetails;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title falls back to an empty string when no outlet has been set.
        setActionBar(false, R.layout.activity_about_us_container_layout, aroundUsOutletDetails != null ? aroundUsOutletDetails.getOutletName() : "");

        // Check if Google Play Service is available or not
        if (!isGooglePlayServicesAvailable()) {
            finish();
        }

        // With no outlet set, the container stays empty.
        if (aroundUsOutletDetails != null) {
            addFragment(R.id.fragment_container, AroundUsDetailFragment.newInstance(AroundUsDetailActivity.this, aroundUsOutletDetails));
        }
    }

    /**
     * Method to verify google play services on the device
     */
    private boolean isGooglePlayServicesAvailable() {
        // Any status other than SUCCESS shows the Play services error dialog for that status and
        // reports false.
        int statusCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (statusCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            GoogleApiAvailability.getInstance().getErrorDialog(this, statusCode, 0).show();
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
