/*
 * Lists the contacts of one category whose id and name arrive as intent extras, fetching them from
 * the server when the activity is created. The activity is its own OnComplete callback: a status-1
 * reply with a single contact shows that contact's detail fragment, otherwise the contacts are
 * added to the adapter and the list fragment is shown. The adapter is built in onCreate before the
 * request, so getContactListAdapter returns a non-null adapter from then on, even while the
 * request is pending.
 */
package com.seltetix.create.app.v2.contactus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.contactus.adapter.ContactListAdapter;
import com.seltetix.create.app.v2.contactus.fragment.ContactDetailFragment;
import com.seltetix.create.app.v2.contactus.fragment.ContactListFragment;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.contactus.model.ContactListModel;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {
    /**
     * Intent extra keys; callers must put the category id and name under these exact constants for
     * onCreate to find them.
     */
    public static final String CONTACT_CATEGORY_ID = "categoryId";
    public static final String CONTACT_CATEGORY_NAME = "categoryNAme";

    private ContactListAdapter contactListAdapter;
    private ArrayList<ContactDetailModel> contactList;
    private String contactCategoryId, contactCategoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Missing extras leave both values null; the name then goes to the action bar as the title
        // and the id goes unchanged into the request map.
        contactCategoryId = intent.getStringExtra(ContactListActivity.CONTACT_CATEGORY_ID);
        contactCategoryName = intent.getStringExtra(ContactListActivity.CONTACT_CATEGORY_NAME);

        setActionBar(true, R.layout.contactus_sub_category, contactCategoryName);

        // The adapter and its backing list exist before the request, so fragments can reach the
        // adapter as soon as onCreate returns.
        contactList = new ArrayList<>();
        contactListAdapter = new ContactListAdapter(ContactListActivity.this, contactList);

        // Call Api to Get List of Contact Number.
        getContactUsListing();
    }

    public ContactListAdapter getContactListAdapter() {
        return contactListAdapter;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Call Api to get list of Contact US listing.
     */
    private void getContactUsListing() {

        HashMap<String, String> contactUsMap = ApiParameters.getContactUsMap(ContactListActivity.this,
                "all", contactCategoryId);

        // The activity itself receives the reply through onSuccess or onError below.
        ApiClient.ModuleManagement.getContactListing(ContactListActivity.this, genericProgressDialog, contactUsMap, this);
    }

    @Override
    public void onSuccess(Object result) {

        // The spinner is hidden first, whatever the outcome.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        if (result != null && result instanceof ContactListModel) {
            try {
                ContactListModel contactListModel = (ContactListModel) result;

                if (contactListModel.getStatus().equalsIgnoreCase("1")) {
                    contactList = contactListModel.getInfo();
                    // Example: a reply with one contact replaces the category title with that
                    // contact's outlet name and shows its detail; a reply with two contacts adds
                    // both to the adapter and shows them as a list.
                    if (contactList.size() == 1) {
                        setScreenTitle(contactList.get(0).getOutletName());
                        addFragment(R.id.fragment_container, ContactDetailFragment.newInstance(ContactListActivity.this, contactList.get(0)));
                    } else {
                        contactListAdapter.addObjects(contactList);
                        addFragment(R.id.fragment_container, ContactListFragment.newInstance(ContactListActivity.this));
                    }
                } else {
                    // A status other than 1 shows the list fragment over an adapter that stays
                    // empty.
                    addFragment(R.id.fragment_container, ContactListFragment.newInstance(ContactListActivity.this));
                }

            } catch (Exception ex) {
                // Exceptions while reading the reply, such as a null status or list, are logged
                // and end in the generic error dialog.
                ex.printStackTrace();
                ApiClient.showErrorDialog(ContactListActivity.this);
            }
        } else {
            ApiClient.showErrorDialog(ContactListActivity.this);
        }
    }

    @Override
    public void onError(RestError restError) {
        // Network or server failures hide the spinner and show the same generic error dialog as a
        // malformed reply.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(ContactListActivity.this);
    }
}
