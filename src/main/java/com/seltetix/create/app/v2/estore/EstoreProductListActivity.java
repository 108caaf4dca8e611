/*
 * Lists the products of the chosen e-store category and keeps the cart badge in step with the
 * app-wide selected cart list. Each resume requests the product list for EstoreUtils.categoryId.
 * onSuccess copies cart quantities and cart ids onto matching products, refills the adapter and
 * adds the list fragment, which reads the data through getProductAdapter and getProductList. A
 * local "clear_estore" broadcast closes the screen, and a tap on the badge opens the shopping
 * cart.
 */
package com.seltetix.create.app.v2.estore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.estore.adapter.EstoreProductAdapter;
import com.seltetix.create.app.v2.estore.fragment.EstoreProductListFragment;
import com.seltetix.create.app.v2.estore.model.EstoreProductListModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.EstoreUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EstoreProductListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

  /**
   * Created in onCreate and shared with the list fragment. It is cleared and refilled on each
   * successful fetch whose status is "1".
   */
  private EstoreProductAdapter productListAdapter;

  /**
   * Rebuilt empty at the start of each fetch and filled only in onSuccess. It stays empty when the
   * status is not "1" or the request fails.
   */
  private ArrayList<EstoreProductModel> productList;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setActionBarEstore(false, R.layout.activity_about_us_container_layout, EstoreUtils.catName);
    productListAdapter = new EstoreProductAdapter(this);

    cartBadgeIconLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(getApplicationContext(), ShoppingCartActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      }
    });

    // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as the
    // activity.
    IntentFilter intentFilter = new IntentFilter("clear_estore");
    LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    productListAdapter.clearlist();
  }

  public EstoreProductAdapter getProductAdapter() {
    return productListAdapter;
  }

  public ArrayList<EstoreProductModel> getProductList() {
    return productList;
  }

  /**
   * Any local "clear_estore" broadcast finishes this screen, whatever it is showing.
   */
  private BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, final Intent intent) {
      if (intent.getAction().equals("clear_estore")) {
        finish();
      }
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (productListAdapter != null) {
      productListAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Fetching on every resume lets cart changes made on other screens show up on return, because
   * onSuccess re-reads the selected cart list.
   */
  @Override public void onResume() {
    super.onResume();
    getEstoreProductList();
    setBadgeIcon();
    changeBadgeCount();
    productListAdapter.notifyDataSetChanged();
  }

  /**
   * Hides the badge when the cart list is empty and otherwise shows the entry count; for example,
   * three entries display "3".
   */
  public void setBadgeIcon() {

    if (CreateAppApplication.selected_cart_list.size() <= 0) {
      badgeIconText.setVisibility(View.GONE);
    } else {
      badgeIconText.setVisibility(View.VISIBLE);
      badgeIconText.setText("" + CreateAppApplication.selected_cart_list.size());
    }
  }

  /**
   * Updates only the text, so the badge keeps whatever visibility setBadgeIcon last gave it.
   */
  public void changeBadgeCount() {

    badgeIconText.setText("" + CreateAppApplication.selected_cart_list.size());
  }

  @Override public void onBackPressed() {
    if (getIntent().getBooleanExtra("fromHome", false)) {
      finish();
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    } else {
      productListAdapter.clearlist();
      finish();
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
  }

  public void navigationToDescription(int position) {

    // The product reaches the description screen through a static setter rather than an intent
    // extra. It is set before that activity is started.
    EstoreProductModel product = (EstoreProductModel) productListAdapter.getItem(position);
    Intent intent = new Intent(getApplicationContext(), ProductDescriptionActivity.class);
    ProductDescriptionActivity.setProductDetailModel(product);
    startActivity(intent);
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  /**
   * Earlier results in productList are dropped before the request, and the response comes back to
   * onSuccess or onError on this activity.
   */
  private void getEstoreProductList() {
    productList = new ArrayList<>();
    HashMap<String, String> param =
        ApiParameters.getEstoreProductListMap(this, EstoreUtils.categoryId, "", "");
    ApiClient.ModuleManagement.getEstoreProductList(this, genericProgressDialog, param, this);
  }

  @Override public void onSuccess(Object response) {
    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
    if (response != null && response instanceof EstoreProductListModel) {
      try {
        EstoreProductListModel model = (EstoreProductListModel) response;
        // Only status "1" carries products. Any other status still adds the list fragment, and the
        // adapter keeps whatever it held before.
        if (model.getStatus().equalsIgnoreCase("1")) {
          ArrayList<EstoreProductModel> productModelList = model.getInfo();
          productListAdapter.clearlist();
          for (int i = 0; i < productModelList.size(); i++) {
            EstoreProductModel product = productModelList.get(i);
            // For each product, the first cart entry with the same product id wins. For example, a
            // cart entry for product 7 with quantity 2 makes the listed product 7 show quantity 2
            // and carry that entry's cart id.
            for (int j = 0, size = CreateAppApplication.selected_cart_list.size(); j < size; j++) {
              if (CreateAppApplication.selected_cart_list.get(j).getProductId() == product.getProductId()) {
                product.setSelectedQuantity(CreateAppApplication.selected_cart_list.get(j).getSelectedQuantity());
                product.setCartId(CreateAppApplication.selected_cart_list.get(j).getCartId());
                break;
              }
            }
            productList.add(product);
          }
          setBadgeIcon();
          // The adapter receives the same product objects that were just updated with cart data,
          // so the adapter and productList show the merged quantities.
          productListAdapter.addObjects(productModelList);

          addFragment(R.id.fragment_container, EstoreProductListFragment.newInstance(this));
        } else {
          addFragment(R.id.fragment_container, EstoreProductListFragment.newInstance(this));
        }
      } catch (Exception e) {
        ApiClient.showErrorDialog(EstoreProductListActivity.this);
      }
    } else {
      genericProgressDialog.setProgressVisibility(View.INVISIBLE);
      ApiClient.showErrorDialog(EstoreProductListActivity.this);
    }
    setBadgeIcon();
  }

  @Override public void onError(RestError error) {
    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
    ApiClient.showErrorDialog(EstoreProductListActivity.this);
  }
}
