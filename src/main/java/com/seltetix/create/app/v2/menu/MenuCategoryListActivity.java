/*
 * Requests the menu's categories for the current relation id. This reply and any product reply
 * both come back to onSuccess, told apart by type. Zero or several categories fill the category
 * adapter and add the category fragment. Exactly one category skips that list, requests its
 * products, and adds the product fragment when they arrive. The adapters are filled before their
 * fragment is added, and the getters give out those same adapters.
 */
package com.seltetix.create.app.v2.menu;

import android.os.Bundle;
import android.view.View;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.menu.adapter.MenuCategoryListAdapter;
import com.seltetix.create.app.v2.menu.adapter.MenuProductListAdapter;
import com.seltetix.create.app.v2.menu.fragment.MenuCategoryListFragment;
import com.seltetix.create.app.v2.menu.fragment.MenuProductListFragment;
import com.seltetix.create.app.v2.menu.model.MenuCategoryListModel;
import com.seltetix.create.app.v2.menu.model.MenuCategoryModel;
import com.seltetix.create.app.v2.menu.model.MenuProductListModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

/**
 * The menu module: its categories; a menu of one category shows that category's products directly.
 */
public class MenuCategoryListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private MenuCategoryListAdapter categoryAdapter;
    private MenuProductListAdapter productAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.activity_about_us_container_layout, "");
        categoryAdapter = new MenuCategoryListAdapter(this);
        productAdapter = new MenuProductListAdapter(this);
        // The relation id is read from the static GlobalSingleton.currentlyRelationId, so it must
        // be set before this screen opens.
        ApiClient.ModuleManagement.getMenuCategories(this, genericProgressDialog, ApiParameters.getAppId(this),
                GlobalSingleton.currentlyRelationId, this);
    }

    public MenuCategoryListAdapter getCategoryAdapter() {
        return categoryAdapter;
    }

    public MenuProductListAdapter getProductAdapter() {
        return productAdapter;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onSuccess(Object response) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        try {
            if (response instanceof MenuCategoryListModel) {
                MenuCategoryListModel model = (MenuCategoryListModel) response;
                // Only exactly one category with status "1" takes this path, e.g. a menu whose
                // only category has id 7 requests products with "7".
                if ("1".equals(model.getStatus()) && model.getInfo().size() == 1) {
                    MenuCategoryModel category = model.getInfo().get(0);
                    // A category id of 0 leaves the screen title as it is.
                    if (category.getId() != 0) {
                        setScreenTitle(category.getItemName());
                    }
                    ApiClient.ModuleManagement.getMenuProducts(this, genericProgressDialog, ApiParameters.getAppId(this),
                            GlobalSingleton.currentlyRelationId, String.valueOf(category.getId()), this);
                } else {
                    // Zero or several categories, or a status other than "1", still add the
                    // category fragment, over an adapter that stays empty unless the status was
                    // "1".
                    if ("1".equals(model.getStatus())) {
                        categoryAdapter.addObjects(model.getInfo());
                    }
                    addFragment(R.id.fragment_container, MenuCategoryListFragment.newInstance(this));
                }
            } else if (response instanceof MenuProductListModel) {
                MenuProductListModel model = (MenuProductListModel) response;
                if ("1".equals(model.getStatus())) {
                    productAdapter.addObjects(model.getInfo());
                }
                // The product fragment is added even when the status is not "1", so it then shows
                // an empty list.
                addFragment(R.id.fragment_container, MenuProductListFragment.newInstance(this));
            } else {
                ApiClient.showErrorDialog(this);
            }
        } catch (Exception e) {
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }
}
