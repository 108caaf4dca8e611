/*
 * Loads the "around us" categories for the current app and relation, then decides what to show. If
 * the server returns exactly one category, the category picker is skipped: its id and name are
 * kept and its outlets are fetched at once. One outlet opens its detail fragment, and several open
 * the outlet list. Several categories open the category list fragment, which gets this activity.
 * Server failures show the server's message in a dialog that closes the activity; transport or
 * parsing failures show the generic error dialog.
 */
package com.seltetix.create.app.v2.aroundus;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsCategoryListFragment;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsDetailFragment;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsOutletListFragment;
import com.seltetix.create.app.v2.aroundus.model.AroundUsCategoryListModel;
import com.seltetix.create.app.v2.aroundus.model.AroundUsCategoryModel;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletListModel;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the callback for the category request; the outlet request uses its own anonymous
 * callback.
 */
public class AroundUsCategoryListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {


    /**
     * Replaced, not appended to, when a successful category response arrives.
     */
    ArrayList<AroundUsCategoryModel> _objAroundUsDetailsList;
    ArrayList<AroundUsOutletDetailModel> _objAroundUsOutletList;
    /**
     * Set only when exactly one category comes back, and read by the outlet request and for the
     * screen title.
     */
    private String categoryID, categoryName;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, "");
        // Starts empty so that getAroundUsDetailsList returns a list even before the response
        // arrives.
        _objAroundUsDetailsList = new ArrayList<>();
        getCategoryList();

    }

    /**
     * Returns the field itself, so callers see the list from the latest successful response.
     */
    public ArrayList<AroundUsCategoryModel> getAroundUsDetailsList() {
        return _objAroundUsDetailsList;
    }

    @Override
    public void onBackPressed() {
        finish();
        // Plays the slide-back animation in place of the default finish transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void getCategoryList() {
        // Passes this activity as the completion callback, so the result arrives in onSuccess or
        // onError below.
        ApiClient.ModuleManagement.getAroundUsCategories(this, genericProgressDialog, ApiParameters.getAppId(this), GlobalSingleton.currentlyRelationId, this);
    }

    @Override
    public void onSuccess(Object result) {
        // Hidden first, so every branch below leaves the progress indicator hidden.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);

        if (result != null && result instanceof AroundUsCategoryListModel) {

            try {
                AroundUsCategoryListModel model = (AroundUsCategoryListModel) result;
                // Status "1" means success; any other value shows the server's message instead.
                if (model.getStatus().equals("1")) {
                    _objAroundUsDetailsList = model.getInfo();
                    // For example, one category loads its outlets directly, while zero or three
                    // categories show the picker fragment.
                    if (_objAroundUsDetailsList.size() == 1) {

                        categoryID = _objAroundUsDetailsList.get(0).getId().toString();
                        categoryName = _objAroundUsDetailsList.get(0).getName();

                        getAroundUsOutletListing();
                    } else {
                        addFragment(R.id.fragment_container, AroundUsCategoryListFragment.newInstance(this));
                    }
                } else {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    Bundle bundle = new Bundle();
                    bundle.putString("message", model.getMessage());
                    // Not cancelable, so the only way out is the positive button, which also
                    // closes the activity.
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment dialog = GenericDialogFragment.newInstance(bundle);

                    dialog.show(getFragmentManager(), "");
                    dialog.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            dialog.dismiss();
                            onBackPressed();
                        }
                    });
                }
            } catch (Exception e) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                e.printStackTrace();
                ApiClient.showErrorDialog(this);
            }
        } else {
            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError e) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    /**
     * Call Reference ApiParameters
     * As Parameter Added
     * (Activity Context,String CategoryId)
     */
    private void getAroundUsOutletListing() {

        // The request parameters are built from the single category id chosen above.
        HashMap<String, String> requestParamMap = ApiParameters.getAroundUsOutletMap(this, categoryID);

        ApiClient.ModuleManagement.getAroundUsOutletListing(this, genericProgressDialog, requestParamMap, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object result) {

                if (result != null) {
                    try {
                        // The cast is unchecked; a result of another type throws
                        // ClassCastException, which the catch below turns into the generic error
                        // dialog.
                        AroundUsOutletListModel model = (AroundUsOutletListModel) result;
                        if (model.getStatus().equals("1")) {

                            _objAroundUsOutletList = model.getInfo();

                            // A single outlet skips the list: its detail fragment is shown with
                            // the outlet name as the title.
                            if (_objAroundUsOutletList.size() == 1) {
                                setScreenTitle(_objAroundUsOutletList.get(0).getOutletName());
                                addFragment(R.id.fragment_container, AroundUsDetailFragment.newInstance(AroundUsCategoryListActivity.this, _objAroundUsOutletList.get(0)));
                            } else {
                                // Category id "0" keeps the current title, and any other id shows
                                // the category name.
                                if (!categoryID.equalsIgnoreCase("0"))
                                    setScreenTitle(categoryName);
                                addFragment(R.id.fragment_container, AroundUsOutletListFragment.newInstance(AroundUsCategoryListActivity.this, _objAroundUsOutletList));
                            }

                            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                        } else {
                            // A non-"1" status still shows the outlet list fragment, titled with
                            // the category name and given the field's current value.
                            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                            setScreenTitle(categoryName);
                            addFragment(R.id.fragment_container, AroundUsOutletListFragment.newInstance(AroundUsCategoryListActivity.this, _objAroundUsOutletList));
                        }
                    } catch (Exception e) {
                        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                        ApiClient.showErrorDialog(AroundUsCategoryListActivity.this);
                    }
                } else {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    ApiClient.showErrorDialog(AroundUsCategoryListActivity.this);
                }
            }

            @Override
            public void onError(RestError e) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(AroundUsCategoryListActivity.this);
            }

        });
    }
}
