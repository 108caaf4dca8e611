/*
 * Shows the contact-us screen. On creation it requests the category listing, and when the server
 * returns exactly one category it skips the category screen and requests that category's contacts
 * directly. Category results arrive in an anonymous callback, while contact results come back
 * through the activity's own onSuccess and onError, so those two methods only ever see the second
 * request. Depending on the counts returned, one of three fragments fills the shared fragment
 * container: the category list, the contact list, or a single contact's detail.
 */
package com.seltetix.create.app.v2.contactus;

import android.os.Bundle;
import android.view.View;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.contactus.adapter.ContactListAdapter;
import com.seltetix.create.app.v2.contactus.fragment.ContactCategoryListFragment;
import com.seltetix.create.app.v2.contactus.fragment.ContactDetailFragment;
import com.seltetix.create.app.v2.contactus.fragment.ContactListFragment;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryListModel;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryModel;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.contactus.model.ContactListModel;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactCategoryListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Set to an empty list when the category request is issued and replaced by the server's list
     * when the status is 1.
     */
    private ArrayList<ContactCategoryModel> categoryList;
    /**
     * Assigned only when the single-category path fetches contacts, so getContactListAdapter
     * returns null before then or when several categories come back.
     */
    private ContactListAdapter contactListAdapter;
    private ArrayList<ContactDetailModel> contactList;
    /**
     * Copied from the sole category when the listing holds exactly one; onSuccess relies on
     * categoryId being set, which holds because contacts are requested only on that path.
     */
    private String categoryId, categoryName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.contactus_sub_category, "");
        getContactUsCategoryListing();
    }

    public ContactListAdapter getContactListAdapter() {
        return contactListAdapter;
    }

    public ArrayList<ContactCategoryModel> getCategoryList() {
        return categoryList;
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling the base back handling, then replaces the default exit
        // transition with a left-to-right slide.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * Call Api to get list of Contact US listing category wise.
     */
    private void getContactUsCategoryListing() {

        categoryList = new ArrayList<>();

        HashMap<String, String> contactCategoryMap = ApiParameters.getContactCategoryMap(ContactCategoryListActivity.this);

        // Uses its own anonymous callback so the category response never reaches the activity's
        // onSuccess, which only accepts a ContactListModel.
        ApiClient.ModuleManagement.getContactUsCategoryListing(ContactCategoryListActivity.this, genericProgressDialog, contactCategoryMap, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object result) {
                // The spinner is hidden first on every success path, including those that end in
                // the error dialog.
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                if (result != null && result instanceof ContactCategoryListModel) {
                    try {
                        ContactCategoryListModel contactCategoryListModel = (ContactCategoryListModel) result;

                        // A status of "1", compared case-insensitively, marks success; any other
                        // status falls back to the category list fragment.
                        if (contactCategoryListModel.getStatus().equalsIgnoreCase("1")) {
                            categoryList = contactCategoryListModel.getInfo();
                            // Example: a listing with one category, say id 5, skips the category
                            // screen and requests contacts for 5; two or more categories show the
                            // category list fragment instead.
                            if (categoryList.size() == 1) {
                                categoryId=categoryList.get(0).getCategoryId();
                                categoryName=categoryList.get(0).getCategoryName();
                                getContactUsListing();
                            } else {
                                addFragment(R.id.fragment_container, ContactCategoryListFragment.newInstance(ContactCategoryListActivity.this));
                            }

                        } else {
                            addFragment(R.id.fragment_container, ContactCategoryListFragment.newInstance(ContactCategoryListActivity.this));
                        }
                    } catch (Exception exception) {
                        // Any exception while reading the model, such as a null status or list,
                        // ends in the generic error dialog.
                        ApiClient.showErrorDialog(ContactCategoryListActivity.this);
                    }
                } else {
                    ApiClient.showErrorDialog(ContactCategoryListActivity.this);
                }
            }

            @Override
            public void onError(RestError restError) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(ContactCategoryListActivity.this);
            }
        });
    }

    /**
     * Call Api to get list of Contact US listing.
     */
    private void getContactUsListing() {

        // A fresh empty list backs a new adapter; the downloaded contacts are later added through
        // addObjects, while contactList itself is reassigned to the server's list.
        contactList = new ArrayList<>();
        contactListAdapter = new ContactListAdapter(ContactCategoryListActivity.this, contactList);

        // Builds the request with "all" and the id of the sole category picked above.
        HashMap<String, String> contactUsMap = ApiParameters.getContactUsMap(ContactCategoryListActivity.this,
                "all", categoryId+"");

        // Passes the activity itself as the callback, so the reply lands in onSuccess or onError
        // below.
        ApiClient.ModuleManagement.getContactListing(ContactCategoryListActivity.this, genericProgressDialog, contactUsMap, this);
    }

    @Override
    public void onSuccess(Object result) {

        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        if (result != null && result instanceof ContactListModel) {
            try {
                ContactListModel contactListModel = (ContactListModel) result;

                if (contactListModel.getStatus().equalsIgnoreCase("1")) {
                    contactList = contactListModel.getInfo();
                    // One contact goes straight to its detail fragment with the outlet name as the
                    // title; zero or several contacts use the list fragment.
                    if (contactList.size() == 1) {
                        setScreenTitle(contactList.get(0).getOutletName());
                        addFragment(R.id.fragment_container, ContactDetailFragment.newInstance(ContactCategoryListActivity.this, contactList.get(0)));
                    } else {
                        // A category id of "0" keeps the current title; any other id shows the
                        // category name.
                        if(!categoryId.equalsIgnoreCase("0")){
                            setScreenTitle(categoryName);
                        }

                        // The contacts are added to the adapter before the list fragment is
                        // attached.
                        contactListAdapter.addObjects(contactList);
                        addFragment(R.id.fragment_container, ContactListFragment.newInstance(ContactCategoryListActivity.this));
                    }
                } else {
                    // A status other than 1 still shows the list fragment, with the adapter left
                    // empty.
                    addFragment(R.id.fragment_container, ContactListFragment.newInstance(ContactCategoryListActivity.this));
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                ApiClient.showErrorDialog(ContactCategoryListActivity.this);
            }
        } else {
            ApiClient.showErrorDialog(ContactCategoryListActivity.this);
        }
    }

    @Override
    public void onError(RestError restError) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(ContactCategoryListActivity.this);
    }
}
