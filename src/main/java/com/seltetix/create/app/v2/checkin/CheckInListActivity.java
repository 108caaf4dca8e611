/*
 * Loads the check-in list and shows either a single check-in or the whole list. The device id is
 * read only after the phone-state permission is granted; if permission is denied, the activity
 * finishes. The list request then fills the adapter, which the list fragment reads through
 * getCheckInAdapter. Exactly one result opens the detail fragment directly and sets the shared
 * single-item flag. Any other successful result shows the list fragment. Failures hide the
 * progress indicator and show an error dialog.
 */
package com.seltetix.create.app.v2.checkin;

import android.os.Bundle;
import android.view.View;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.checkin.fragment.CheckinDetailFragment;
import com.seltetix.create.app.v2.checkin.fragment.CheckinListFragment;
import com.seltetix.create.app.v2.checkin.model.CheckInDetailModel;
import com.seltetix.create.app.v2.checkin.model.CheckInListModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.PermissionChecker;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.HashMap;

public class CheckInListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {


    private CheckInAdapter checkInAdapter;
    /**
     * Static flag read by CheckInDetailActivity.onBackPressed. In this document it is only ever
     * set to true, here and in CheckInDetailActivity.
     */
    public static boolean isSingleItemAvailable = false;
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBar(false, R.layout.activity_about_us_container_layout, "");
        // A new adapter is created for each onCreate, so results from an earlier instance are not
        // carried over.
        checkInAdapter = new CheckInAdapter(this);

        // The request is deferred until permission is granted, because the device id needs that
        // permission.
        checkPhoneStatePermissions(new PermissionChecker() {
            @Override
            public void accept() {
                getDeviceIdANdShowList();
            }

            @Override
            public void deny() {
                finish();
            }
        });

    }

    private void getDeviceIdANdShowList() {
        deviceId = Utility.getDeviceId(this);
        getCheckInList();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public CheckInAdapter getCheckInAdapter() {
        return checkInAdapter;
    }

    //Get Check-In List
    private void getCheckInList()
    {
        HashMap<String, String> checkInListMap = ApiParameters.getCheckInListMap(this, deviceId);
        ApiClient.ModuleManagement.getCheckInList(this, genericProgressDialog, checkInListMap, this);
    }

    @Override
    public void onSuccess(Object response) {

        // instanceof is already false for null, so the non-null test adds no extra case.
        if (response != null && response instanceof CheckInListModel) {
            try {
                CheckInListModel checkInListObject = (CheckInListModel) response;
                // Status "1", in any letter case, means success. A null status throws
                // NullPointerException, which the catch block below turns into the error dialog.
                if (checkInListObject.getStatus().equalsIgnoreCase("1")) {

                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);

                    // addObjects appends to the adapter, so a second successful response would add
                    // its items after the first ones.
                    checkInAdapter.addObjects(checkInListObject.getInfo());

                    // A single item skips the list and opens its detail directly. The shared flag
                    // then stops the detail screen's back action from reopening the list.
                    if (checkInAdapter.getCount() == 1) {
                        CheckInDetailModel item = checkInListObject.getInfo().get(0);
                        isSingleItemAvailable = true;
                        addFragment(R.id.fragment_container, CheckinDetailFragment.newInstance(this, item));

                    } else {
                        addFragment(R.id.fragment_container, CheckinListFragment.newInstance(this));
                    }

                } else {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    // A status other than "1" still shows the list fragment, backed by the adapter
                    // as it currently stands.
                    addFragment(R.id.fragment_container, CheckinListFragment.newInstance(this));
                }

            } catch (Exception e) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(this);
            }

        } else {
            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(this);
        }

    }

    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }
}
