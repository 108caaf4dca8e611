/*
 * Displays one contact's detail fragment, taking the contact from a static field that callers fill
 * through setContactDetailModel before starting the activity.
 */
package com.seltetix.create.app.v2.contactus;

import android.os.Bundle;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.contactus.fragment.ContactDetailFragment;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.staging.R;

public class ContactDetailActivity extends ModuleBaseActivity {


    /**
     * Static, so it is shared by all instances; when it is null at creation the title is empty and
     * no fragment is added.
     */
    private static ContactDetailModel contactDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set Action bar with screen title.
        setActionBar(false, R.layout.contactus_sub_category, contactDetail != null ? contactDetail.getOutletName() : "");

        if(contactDetail!=null) {
            addFragment(R.id.fragment_container, ContactDetailFragment.newInstance(ContactDetailActivity.this,contactDetail));
        }
    }


    public static void setContactDetailModel(ContactDetailModel contactDetailModel) {
        contactDetail = contactDetailModel;
    }

    /**
     * Exit Current active module on back pressed.
     */
    @Override
    public void onBackPressed() {
        // Runs the base back handling, then finishes and plays the right-sliding exit animation.
        super.onBackPressed();

        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
