/*
 * Loads the properties of one category and picks the screen to show from the result. onCreate sets
 * the title, builds the adapter and reads the category id, then getPropertyList starts the request
 * with this activity as callback. onSuccess fills the adapter exposed through getPropertyAdapter
 * and attaches either the listing fragment or, for a single property, its description directly.
 * onError and malformed replies hide the progress and show the error dialog.
 */
package com.seltetix.create.app.v2.realestate;

import android.os.Bundle;
import android.view.View;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.realestate.adapter.RealEstatePropertyAdapter;
import com.seltetix.create.app.v2.realestate.fragment.PropertyDescriptionFragment;
import com.seltetix.create.app.v2.realestate.fragment.PropertyListingFragment;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyListModel;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyModel;
import com.seltetix.create.app.v2.staging.R;

import java.util.HashMap;

public class PropertyListingActivity extends ModuleBaseActivity implements ApiInterface.OnComplete{

    public static final String CATEGORY_ID = "categoryId";
    public static final String CATEGORY_NAME = "categoryName";

    /**
     * Created in onCreate before the request starts, so it exists when onSuccess fills it.
     */
    private RealEstatePropertyAdapter propertyAdapter;
    private int categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBar(false, R.layout.activity_about_us_container_layout,
                getIntent().getStringExtra(CATEGORY_NAME));

        propertyAdapter = new RealEstatePropertyAdapter(PropertyListingActivity.this);

        // Falls back to category 1 when the intent carries no int under CATEGORY_ID.
        categoryId = getIntent().getIntExtra(CATEGORY_ID, 1);

        getPropertyList();
    }

    public RealEstatePropertyAdapter getPropertyAdapter(){
        return this.propertyAdapter;
    }

    private void getPropertyList(){
        // The id is passed as a string in the parameter map, e.g. 7 becomes "7".
        HashMap<String, String> params = ApiParameters.getRealEstatePropertyMap(PropertyListingActivity.this, "" + categoryId);

        ApiClient.ModuleManagement.getRealEstatePropertyListing(PropertyListingActivity.this, genericProgressDialog, params, PropertyListingActivity.this);
    }

    @Override
    public void onSuccess(Object object) {
        // A null reply or one of another type is handled the same as onError.
        if (object == null || !(object instanceof RealEstatePropertyListModel)) {
            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(PropertyListingActivity.this);
            return;
        }
        try {
            RealEstatePropertyListModel model = (RealEstatePropertyListModel) object;
            // A status other than "1" still shows the listing fragment over whatever the adapter
            // holds; a null status or null info list throws and lands in the catch.
            if(model.getStatus().equalsIgnoreCase("1")){
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                propertyAdapter.addObjects(model.getInfo());

                // With exactly one property the list is skipped: e.g. info of size 1 sets the
                // title to that property's name and puts its description fragment in the
                // container.
                if(propertyAdapter.getCount() == 1){
                   RealEstatePropertyModel propertyModel = model.getInfo().get(0);
                    setScreenTitle(propertyModel.getName());
                    addFragment(R.id.fragment_container,
                            PropertyDescriptionFragment.newInstance(PropertyListingActivity.this, propertyModel.getRealEstateId()));
                }else {
                    addFragment(R.id.fragment_container, PropertyListingFragment.newInstance(PropertyListingActivity.this));
                }
            }else{
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                addFragment(R.id.fragment_container, PropertyListingFragment.newInstance(PropertyListingActivity.this));
            }

        } catch (Exception e) {
            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(PropertyListingActivity.this);
        }
    }

    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(PropertyListingActivity.this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
