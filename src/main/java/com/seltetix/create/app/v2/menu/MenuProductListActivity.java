/*
 * Requests the products of the category whose id arrives in the "menuId" extra, for the current
 * relation id, and titles the screen with "menuName". The reply fills the product adapter before
 * the product fragment is added; the getter exposes that same adapter.
 */
package com.seltetix.create.app.v2.menu;

import android.os.Bundle;
import android.view.View;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.menu.adapter.MenuProductListAdapter;
import com.seltetix.create.app.v2.menu.fragment.MenuProductListFragment;
import com.seltetix.create.app.v2.menu.model.MenuProductListModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

/**
 * The products of one menu category (extras "menuId", "menuName").
 */
public class MenuProductListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private MenuProductListAdapter productAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, getIntent().getStringExtra("menuName"));
        productAdapter = new MenuProductListAdapter(this);
        // The menuId extra is passed as is, so a missing extra sends null as the category id.
        ApiClient.ModuleManagement.getMenuProducts(this, genericProgressDialog, ApiParameters.getAppId(this),
                GlobalSingleton.currentlyRelationId, getIntent().getStringExtra("menuId"), this);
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
        if (response instanceof MenuProductListModel) {
            MenuProductListModel model = (MenuProductListModel) response;
            // Products are added only for status "1" with a non-null list, but the fragment is
            // added either way, so a failed load shows an empty list.
            if ("1".equals(model.getStatus()) && model.getInfo() != null) {
                productAdapter.addObjects(model.getInfo());
            }
            addFragment(R.id.fragment_container, MenuProductListFragment.newInstance(this));
        } else {
            // A reply of another type shows the error dialog and adds no fragment.
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }
}
