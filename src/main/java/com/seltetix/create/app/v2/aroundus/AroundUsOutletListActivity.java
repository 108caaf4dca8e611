/*
 * Lists the outlets of the category passed in the "category_id" and "category_name" intent extras,
 * with the category name as the title. It fetches the outlets as soon as it is created. A single
 * outlet opens its detail fragment directly, and any other count opens the outlet list fragment.
 * Failed or unreadable responses show the generic error dialog.
 */
package com.seltetix.create.app.v2.aroundus;

import android.os.Bundle;
import android.view.View;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsDetailFragment;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsOutletListFragment;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletListModel;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AroundUsOutletListActivity extends ModuleBaseActivity {

    ArrayList<AroundUsOutletDetailModel> _objAroundUsOutletList;
    private String categoryID, categoryName;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before the request, since the id feeds the request parameters and
        // the name feeds the title.
        categoryID = getIntent().getStringExtra("category_id");
        categoryName = getIntent().getStringExtra("category_name");
        setActionBar(false, R.layout.activity_about_us_container_layout, categoryName);
        // Starts empty, so a response with a non-"1" status, which never replaces it, shows an
        // empty outlet list.
        _objAroundUsOutletList = new ArrayList<>();
        getAroundUsOutletListing();
    }

    /**
     * Call Reference ApiParameters
     * As Parameter Added
     * (Activity Context,String CategoryId)
     */
    private void getAroundUsOutletListing() {

        HashMap<String, String> requestParamMap = ApiParameters.getAroundUsOutletMap(AroundUsOutletListActivity.this, categoryID);

        ApiClient.ModuleManagement.getAroundUsOutletListing(AroundUsOutletListActivity.this, genericProgressDialog, requestParamMap, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object result) {

                if (result != null) {
                    try {
                        // The cast is unchecked; a result of another type throws
                        // ClassCastException, caught below.
                        AroundUsOutletListModel model = (AroundUsOutletListModel) result;
                        if (model.getStatus().equals("1")) {

                            _objAroundUsOutletList = model.getInfo();

                            // For example, one outlet shows its detail with the outlet name as the
                            // title, while zero or five outlets show the list fragment.
                            if (_objAroundUsOutletList.size() == 1) {
                                setScreenTitle(_objAroundUsOutletList.get(0).getOutletName());
                                addFragment(R.id.fragment_container, AroundUsDetailFragment.newInstance(AroundUsOutletListActivity.this, _objAroundUsOutletList.get(0)));
                            } else {
                                addFragment(R.id.fragment_container, AroundUsOutletListFragment.newInstance(AroundUsOutletListActivity.this, _objAroundUsOutletList));
                            }

                            // Hidden only after the fragment is added, so the indicator stays up
                            // while the screen is built.
                            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                        } else {
                            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                            // The list still held here is the empty list from onCreate.
                            addFragment(R.id.fragment_container, AroundUsOutletListFragment.newInstance(AroundUsOutletListActivity.this, _objAroundUsOutletList));
                        }
                    } catch (Exception e) {
                        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                        ApiClient.showErrorDialog(AroundUsOutletListActivity.this);
                    }
                } else {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    ApiClient.showErrorDialog(AroundUsOutletListActivity.this);
                }
            }

            @Override
            public void onError(RestError e) {
                // Network or server errors hide the progress indicator and show the generic error
                // dialog.
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(AroundUsOutletListActivity.this);
            }

        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // The slide animation is set right after finish and before the base class handles the back
        // press.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

}
