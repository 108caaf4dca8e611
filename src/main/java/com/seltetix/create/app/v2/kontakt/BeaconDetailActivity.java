/*
 * Popup screen for one beacon, opened with the beacon's id under BEACON_ID_KEY. When the global
 * app configuration isn't loaded, it sends the user to SplashActivity and finishes. Otherwise it
 * sizes its window as a dialog and shows BackgroundScanFragment. It also records in
 * CreateAppApplication that a popup is open for this id, until onDestroy clears it. Location
 * permission requests from the hosted code go through a single PermissionChecker, and the system's
 * results are routed back to it.
 */
package com.seltetix.create.app.v2.kontakt;

import android.content.Intent;
import android.os.Bundle;

import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.SplashActivity;
import com.seltetix.create.app.v2.kontakt.fragment.BackgroundScanFragment;
import com.seltetix.create.app.v2.kontakt.permission.PermissionChecker;
import com.seltetix.create.app.v2.kontakt.permission.PermissionCheckerHoster;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

public class BeaconDetailActivity extends ModuleBaseActivity implements PermissionCheckerHoster {

    public static final String BEACON_ID_KEY = "beacon_id";

    private String uniqueId;
    private PermissionChecker permissionChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GlobalSingleton.getInstance() == null || globalSingleton.getAppConfigModel().getHomeHeaderBackgroundColor() == null ) {
            Intent intent = new Intent(this,SplashActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        } else {
            setContentView(R.layout.activity_about_us_container_layout);
            // The window is 90% of the device width and height, for example 972 × 1728 px on a
            // 1080 × 1920 screen.
            getWindow().setLayout((int) (deviceWidth * 0.90F), (int) (deviceHeight * 0.90F));
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_background_drawable);
            // Touches outside the window do not close it.
            setFinishOnTouchOutside(false);
            permissionChecker = new PermissionChecker();
            uniqueId = getIntent().getStringExtra(BEACON_ID_KEY);
            addFragment(R.id.fragment_container, BackgroundScanFragment.newInstance());
            // These statics record that a popup is open and for which beacon; onDestroy resets
            // them to false and an empty id.
            CreateAppApplication.isBeaconPopupOpened = true;
            CreateAppApplication.popUpBeaconId = uniqueId;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermission(PermissionChecker.Callback callback) {
        permissionChecker.requestLocationPermission(this, callback);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also runs in the splash branch, so the flags are reset whether or not the popup was
        // shown.
        CreateAppApplication.isBeaconPopupOpened = false;
        CreateAppApplication.popUpBeaconId = "";
    }
}
