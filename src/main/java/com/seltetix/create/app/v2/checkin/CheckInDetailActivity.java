/*
 * Shows one check-in's details in a fragment container. The data source is chosen by moduleViewId:
 * when that is set and not "0", the fragment receives the id; otherwise it receives the model
 * stored through setCheckInDetailModel. On back, the list screen is reopened unless the shared
 * single-item flag is set. The stored model is then cleared.
 */
package com.seltetix.create.app.v2.checkin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.checkin.fragment.CheckinDetailFragment;
import com.seltetix.create.app.v2.checkin.model.CheckInDetailModel;
import com.seltetix.create.app.v2.staging.R;

@SuppressLint("NewApi")
public class CheckInDetailActivity extends ModuleBaseActivity {

    /**
     * Static, so the model is passed in before the activity starts. It stays set until
     * onBackPressed clears it.
     */
    private static CheckInDetailModel checkInObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBar(false, R.layout.activity_about_us_container_layout, "");

        // moduleViewId comes from ModuleBaseActivity. Setting the shared flag here stops back
        // navigation from reopening the list.
        if (!TextUtils.isEmpty(moduleViewId) && !moduleViewId.equals("0")) {
            CheckInListActivity.isSingleItemAvailable = true;
            addFragment(R.id.fragment_container, CheckinDetailFragment.newInstance(this, moduleViewId));
        } else {
            // If there is no id and no stored model, no fragment is added and the container stays
            // empty.
            if(checkInObject!=null){
                addFragment(R.id.fragment_container, CheckinDetailFragment.newInstance(this, checkInObject));
            }
        }

    }

    public static void setCheckInDetailModel(CheckInDetailModel checkInObject) {
        CheckInDetailActivity.checkInObject = checkInObject;
    }

    @Override
    public void onBackPressed() {
        if (!CheckInListActivity.isSingleItemAvailable) {
            Intent checkInIntent = new Intent(getApplicationContext(), CheckInListActivity.class);
            startActivity(checkInIntent);
        }
        // Cleared so that a later launch without a new model does not show this check-in again.
        checkInObject = null;
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
