/*
 * Shows one event's detail fragment, but only once location permission (request code 105) is
 * granted. The event arrives through the static setEventDetail, which must be called before this
 * activity starts; with no event the activity closes at once. If permission is already held, the
 * fragment is added in onCreate. Otherwise onRequestPermissionsResult either adds it or closes the
 * screen. The pager position and gallery list are kept on the activity and reached through the
 * accessors.
 */
package com.seltetix.create.app.v2.event;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.event.fragment.EventDetailFragment;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.event.model.EventImageModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.DialogUtils;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;

public class EventDetailActivity extends ModuleBaseActivity {

    /**
     * Static, so every instance shares it and it keeps its value until it is set again. It is
     * written by setEventDetail and read in onCreate and in the permission callback.
     */
    private static EventDetailModel event;

    private int currentPosition = 0;

    private ArrayList<EventImageModel> imageUrls = new ArrayList<EventImageModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, "");
        // Without an event there is nothing to show, and event.getId() below would throw.
        if (event == null) {
            finish();
            return;
        }
        // When this returns false, the fragment is added later by onRequestPermissionsResult under
        // the same code 105.
        if (Utility.checkPermissionsInActivity(105, this)) {
            addFragment(R.id.fragment_container, EventDetailFragment.newInstance(event.getId(),event));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean permissionDenied = false;
        // An empty grantResults array leaves permissionDenied false, so a cancelled request is
        // handled the same way as a grant.
        for (int permissionResult : grantResults) {
            if (permissionResult == PackageManager.PERMISSION_DENIED) {
                // So some permissions have been denied
                permissionDenied = true;
                break;
            }
        }
        switch (requestCode) {
            case 105:
                if (!permissionDenied) {
                    // All permissions granted.
                    addFragment(R.id.fragment_container, EventDetailFragment.newInstance(event.getId(),event));
                } else { // The user has denied one or more permission(s)
                    // False here after a denial means the system will not prompt again, so the
                    // dialog offers this app's settings page. Either button closes the activity.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        DialogUtils.getConfirmationDialogWithConfirmAndCancelCallBack(this, getString(R.string.location_permission_required), new DialogUtils.SuccessAndCancelCallBack() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onClickCancel() {
                                finish();

                            }
                        });
                    } else {
                        // The system can still prompt next time, so the screen simply closes.
                        finish();

                    }
                }
                break;
        }
    }

    public static void setEventDetail(EventDetailModel eventDetail) {
        event = eventDetail;
    }

    public int getPagerCurrentPosition() {
        return currentPosition;
    }

    public void setPagerCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public ArrayList<EventImageModel> getGalleryImages() {
        return imageUrls;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setGalleryImages(ArrayList<EventImageModel> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public void onBackPressed() {
        // Back opens the event list as a new activity rather than returning to whatever started
        // this one.
        startActivity(new Intent(getApplicationContext(), EventsListActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }
}
