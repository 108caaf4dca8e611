/*
 * Loads the current app's real estate categories when the screen opens and picks the first screen
 * from how many come back. onSuccess fills categoryAdapter and then either adds the category list
 * fragment or, with exactly one category, goes straight to that category's properties through
 * getPropertyList. That request has its own callback: it fills propertyAdapter and then shows
 * either the single property's description or the property list. Each fragment is given this
 * activity in newInstance, and the filled adapters are exposed through getCategoryAdapter and
 * getPropertyAdapter. Both requests hide the shared progress dialog and show the error dialog when
 * the answer fails or is not the expected model.
 */
package com.seltetix.create.app.v2.realestate;

import android.os.Bundle;
import android.view.View;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.realestate.adapter.RealEstateCategoryAdapter;
import com.seltetix.create.app.v2.realestate.adapter.RealEstatePropertyAdapter;
import com.seltetix.create.app.v2.realestate.fragment.PropertyCategoryFragment;
import com.seltetix.create.app.v2.realestate.fragment.PropertyDescriptionFragment;
import com.seltetix.create.app.v2.realestate.fragment.PropertyListingFragment;
import com.seltetix.create.app.v2.realestate.model.RealEstateCategoryListModel;
import com.seltetix.create.app.v2.realestate.model.RealEstateCategoryModel;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyListModel;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

/**
 * The real estate module: its categories; with only one category, that category's properties; with only one
 * property, its description.
 */
public class PropertyCategoryListing extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Created in onCreate before the request is sent, so it is non-null by the time any callback
     * or fragment reads it.
     */
    private RealEstateCategoryAdapter categoryAdapter;
    /**
     * Stays null until getPropertyList runs, which happens only when exactly one category came
     * back, so getPropertyAdapter returns null on the multi-category path.
     */
    private RealEstatePropertyAdapter propertyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, "");

        categoryAdapter = new RealEstateCategoryAdapter(this);
        // The answer arrives at this activity's onSuccess or onError; the property request uses a
        // separate callback so that this onSuccess only ever sees category answers.
        ApiClient.ModuleManagement.getRealEstateCategoryListing(this, genericProgressDialog, ApiParameters.getAppId(this),
                GlobalSingleton.currentlyRelationId, this);
    }

    public RealEstateCategoryAdapter getCategoryAdapter() {
        return categoryAdapter;
    }

    public RealEstatePropertyAdapter getPropertyAdapter() {
        return propertyAdapter;
    }

    @Override
    public void onSuccess(Object result) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        if (!(result instanceof RealEstateCategoryListModel)) {
            ApiClient.showErrorDialog(this);
            return;
        }
        RealEstateCategoryListModel model = (RealEstateCategoryListModel) result;
        // Categories are added only when the status is "1" and the list is present; otherwise the
        // adapter stays empty, its count is 0, and the else branch shows the category fragment
        // over an empty list.
        if ("1".equals(model.getStatus()) && model.getInfo() != null) {
            categoryAdapter.addObjects(model.getInfo());
        }
        // When the adapter holds one category, the first element of the answer is taken as that
        // category and its list is skipped.
        if (categoryAdapter.getCount() == 1) {
            RealEstateCategoryModel category = model.getInfo().get(0);
            // Category id 0 is titled with the localized "others" string instead of its name, so
            // an answer with one category whose id is 0 opens getPropertyList(0, that string).
            getPropertyList(category.getCategoryId(), category.getCategoryId() == 0 ? getString(R.string.others) : category.getName());
        } else {
            addFragment(R.id.fragment_container, PropertyCategoryFragment.newInstance(this));
        }
    }

    @Override
    public void onError(RestError restError) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    /**
     * A new adapter is made for each call, so properties from an earlier request are never mixed
     * in.
     */
    private void getPropertyList(final int categoryId, final String categoryName) {
        propertyAdapter = new RealEstatePropertyAdapter(this);
        ApiClient.ModuleManagement.getRealEstatePropertyListing(this, genericProgressDialog,
                ApiParameters.getRealEstatePropertyMap(this, "" + categoryId), new ApiInterface.OnComplete() {
                    @Override
                    public void onSuccess(Object result) {
                        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                        if (!(result instanceof RealEstatePropertyListModel)) {
                            ApiClient.showErrorDialog(PropertyCategoryListing.this);
                            return;
                        }
                        RealEstatePropertyListModel model = (RealEstatePropertyListModel) result;
                        if ("1".equals(model.getStatus()) && model.getInfo() != null) {
                            propertyAdapter.addObjects(model.getInfo());
                        }
                        // A single property skips the list and opens its description, with the
                        // property's name as the title.
                        if (propertyAdapter.getCount() == 1) {
                            RealEstatePropertyModel property = model.getInfo().get(0);
                            setScreenTitle(property.getName());
                            addFragment(R.id.fragment_container,
                                    PropertyDescriptionFragment.newInstance(PropertyCategoryListing.this, property.getRealEstateId()));
                        } else {
                            // With zero or several properties, the title is the category name and
                            // the list fragment is added, even when the list is empty.
                            setScreenTitle(categoryName);
                            addFragment(R.id.fragment_container, PropertyListingFragment.newInstance(PropertyCategoryListing.this));
                        }
                    }

                    @Override
                    public void onError(RestError restError) {
                        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                        ApiClient.showErrorDialog(PropertyCategoryListing.this);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back finishes the whole activity rather than popping fragments, and the exit animation
        // slides the screen out to the right.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
