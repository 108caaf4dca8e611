/*
 * Hosts the e-store browsing screens in one fragment container and picks a product list, a
 * subcategory list or the full category list. On every resume it refreshes the cart badge, either
 * through Utility for a signed-in user or from the local CartItemTable for a guest. It then opens
 * the screen named in the launching intent, or fetches categories when the back stack is empty, or
 * rebuilds the fragment already shown. The category response also fills public static shipping,
 * fee, remark and weight-unit fields. A local "clear_estore" broadcast finishes the activity; the
 * receiver is registered in onCreate and removed in onDestroy.
 */
package com.seltetix.create.app.v2.estore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.estore.adapter.EstoreProductAdapter;
import com.seltetix.create.app.v2.estore.fragment.EstoreCategoryListFragment;
import com.seltetix.create.app.v2.estore.fragment.EstoreSubCategoryListFragment;
import com.seltetix.create.app.v2.estore.fragment.ProductListFragmentNew;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryListModel;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.estore.model.GetCartResponse;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class EstoreCategoryListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {
  /**
   * After a successful category response, both lists point to the same object returned by
   * model.getInfo().
   */
  private ArrayList<EstoreCategoryWrapper> categoryList = new ArrayList<>();
  private ArrayList<EstoreCategoryWrapper> tempCategoryList = new ArrayList<>();

  private EstoreProductAdapter productListAdapter;

  private ArrayList<EstoreProductModel> productList;
  /**
   * These settings are static, so they are shared by all instances and keep their last values
   * after the activity finishes.
   */
  public static float HANDLING_FEE;

  public static int SHIPPING_TYPE;
  public static float SHIPPING_PRICE;
  public static int IS_FREE;
  public static float MINIMUM_CART_VALUE;

  public static double TOTAL_WEIGHT;
  public static double TAX_PERCENTAGE;

  public static String WEIGHT_TYPE = "";
  /**
   * Shipping-type codes. When the response has no shipping type, SHIPPING_TYPE is set to 0, which
   * matches none of these codes.
   */
  public static final int PER_PRODUCT_DELIVERY_SETTING = 1;
  public static final int TOTAL_CART_DELIVERY_SETTING = 2;
  public static final int WEIGHT_PRICING_SETTING = 3;

  public static final int SHIPPING_NOT_REQUIRED = 4;

  private ArrayList<EstoreProductModel> cartItems;
  private List<GetCartResponse.Datum> cartItemsList;

  /**
   * Cash-on-delivery remarks from the last category response, trimmed, or "" when none were sent.
   */
  public static String remarkString = "";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setActionBarEstore(false ,R.layout.activity_about_us_container_layout, "E-Store");
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    //Initialize broadcast receiver to handle broadcasts
    IntentFilter filter = new IntentFilter("clear_estore");
    // Paired with the unregisterReceiver call in onDestroy, so the receiver lives exactly as long
    // as the activity.
    LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
  }

  public ArrayList<EstoreCategoryWrapper> getTempCategoryListItems() {
    return tempCategoryList;
  }

  public ArrayList<EstoreCategoryWrapper> getCategoryListItems() {
    return categoryList;
  }

  public EstoreProductAdapter getProductAdapter() {
    return productListAdapter;
  }

  public ArrayList<EstoreProductModel> getProductList() {
    return productList;
  }

  /**
   * Does nothing when there is no adapter. The chosen model goes to ProductDescriptionActivity
   * through a static setter, not intent extras, so it must be set before startActivity.
   */
  public void navigationToDescription(int position) {
    if (productListAdapter != null) {
      EstoreProductModel data = (EstoreProductModel) productListAdapter.getItem(position);
      Intent intent = new Intent(getApplicationContext(), ProductDescriptionActivity.class);
      ProductDescriptionActivity.setProductDetailModel(data);
      startActivity(intent);
      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
  }

  //Our Handler for received Intents.
  private BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      // The filter admits only "clear_estore", so this closes the screen whenever any component
      // sends that action.
      if (intent.getAction().equals("clear_estore")) {
        finish();
      }
    }
  };

  @Override public void onResume() {
    super.onResume();
    // refresh the cart here's
    if (!TextUtils.isEmpty(ApiParameters.getAppUserId(this))) {
      Utility.updateItemsApi(EstoreCategoryListActivity.this);
    } else {
      ArrayList<EstoreProductModel> list = new CartItemTable().getDataFromDb();
      if (list != null && list.size() > 0) {
        Utility.getFilteredList(list);
      }
      setBadgeIcon();
    }

    //Open Subcategory
    if (getIntent().getBooleanExtra("fromHome", false)) {
      // The first fragment is added only when the back stack is empty, so returning to this screen
      // does not stack a duplicate; otherwise the visible fragment is rebuilt.
      if (getSupportFragmentManager().getBackStackEntryCount() == 0) {

        // An empty subcategory list means the category holds products directly, so the product
        // list opens instead of a subcategory list.
        if(getIntent().getParcelableArrayListExtra("subCategoryList").size() == 0){
          //openProductList
          Bundle args = new Bundle();
          args.putString("categoryId", getIntent().getStringExtra("categoryId"));
          args.putString("categoryName", getIntent().getStringExtra("categoryName"));
          args.putBoolean("isChangeTitle", true);
          ProductListFragmentNew productListFragmentNew = (ProductListFragmentNew)ProductListFragmentNew.newInstance(this);
          productListFragmentNew.setArguments(args);
          addFragment( R.id.fragment_container, productListFragmentNew);
        } else {

          Bundle args = new Bundle();
          args.putString("categoryId", getIntent().getStringExtra("categoryId"));
          args.putString("categoryName", getIntent().getStringExtra("categoryName"));
          args.putParcelableArrayList("subCategoryList", getIntent().getParcelableArrayListExtra(
              "subCategoryList"));

          EstoreSubCategoryListFragment fragment = (EstoreSubCategoryListFragment) EstoreSubCategoryListFragment.newInstance(this);
          fragment.setArguments(args);
          addFragment( R.id.fragment_container, fragment );
        }
      } else {
        refreshCurrentFragment();
      }
    } else {
      // Without a "fromHome" intent and with nothing on the back stack, categories are fetched;
      // the screen to show is chosen later in onSuccess.
      if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
        getCategoryList();
      } else {
        refreshCurrentFragment();
      }
    }
    setBadgeIcon();
  }

  private void refreshCurrentFragment() {
    // Detaching and re-attaching in one transaction destroys and recreates the fragment's view, so
    // it is rebuilt from current data without replacing the fragment.
    Fragment me = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    ft.detach(me);
    ft.attach(me);
    ft.commit();
  }

  @Override public void onBackPressed() {
    // A count of 1 or less means the root screen is showing, so the activity finishes with a
    // reverse slide instead of popping to an empty container. For example, a count of 2 pops back
    // to 1.
    if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
      finish();
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    } else {
      getSupportFragmentManager().popBackStack();
    }
  }

  @Override protected void onStart() {
    super.onStart();
    if (productListAdapter != null) {
      productListAdapter.notifyDataSetChanged();
    }
  }

  private void getCategoryList() {
    // The lists are reset before the request. This activity is the callback, so the result arrives
    // in onSuccess or onError.
    categoryList = new ArrayList<>();
    tempCategoryList = new ArrayList<>();
    ApiClient.ModuleManagement.getEstoreCategoryList(this, genericProgressDialog,
                                                     ApiParameters.getAppId(this),
                                                     GlobalSingleton.currentlyRelationId, this);
  }

  private void getCartItems() {
    ApiClient.ModuleManagement.getCartItemsList(this, null, ApiParameters.getAppId(this),
                                                ApiParameters.getAppUserId(this),
                                                new ApiInterface.OnComplete() {
                                                  @Override public void onSuccess(Object response) {
                                                    if (response != null) {
                                                      if (response instanceof GetCartResponse) {
                                                        try {
                                                          // Each server entry wraps a product model. Its
                                                          // quantity is set to 1 and its cart id is copied on,
                                                          // then the list is filtered through Utility.
                                                          cartItemsList =
                                                              ((GetCartResponse) response).getData();
                                                          if (cartItemsList != null) {
                                                            cartItems = new ArrayList<>();
                                                            int itemListSize = cartItemsList.size();
                                                            for (int i = 0; i < itemListSize; i++) {
                                                              cartItems.add(
                                                                  cartItemsList.get(i).getItems());
                                                              // get(i) reads the item added just before, which
                                                              // relies on cartItems starting empty and growing by
                                                              // one per loop.
                                                              cartItems.get(i).setSelectedQuantity(1);
                                                              cartItems.get(i)
                                                                  .setCartId(
                                                                      cartItemsList.get(i).getCartId());
                                                            }
                                                            Utility.getFilteredList(cartItems);
                                                            // The badge follows
                                                            // CreateAppApplication.selected_cart_list, not
                                                            // cartItems, so it shows whatever count that list
                                                            // holds after filtering.
                                                            if (CreateAppApplication.selected_cart_list.size()
                                                                > 0) {
                                                              badgeIconText.setVisibility(
                                                                  View.VISIBLE);
                                                              badgeIconText.setText(String.valueOf(
                                                                  CreateAppApplication.selected_cart_list.size()));
                                                              setBadgeIcon();
                                                            } else {
                                                              badgeIconText.setVisibility(View.GONE);
                                                            }
                                                          } else {
                                                            badgeIconText.setVisibility(View.GONE);
                                                          }
                                                        } catch (Exception e) {
                                                          ApiClient.showErrorDialog(
                                                              EstoreCategoryListActivity.this);
                                                        }
                                                      }
                                                    }
                                                  }

                                                  @Override public void onError(RestError error) {
                                                    ApiClient.showErrorDialog(
                                                        EstoreCategoryListActivity.this);
                                                  }
                                                });
  }

  @Override public void onSuccess(Object response) {
    if (response != null) {
      if (response instanceof EstoreCategoryListModel) {
        try {
          genericProgressDialog.setProgressVisibility(View.INVISIBLE);
          EstoreCategoryListModel model = (EstoreCategoryListModel) response;
          // A status of "1" means success; any other status still shows the full category list,
          // but skips the settings updates.
          if (model.getStatus().equalsIgnoreCase("1")) {
            categoryList = new ArrayList<>();
           if (!TextUtils.isEmpty(model.getCodRemarks())) {
              remarkString = model.getCodRemarks().trim();
            } else {
              remarkString = "";
            }

            categoryList = model.getInfo();
            tempCategoryList = model.getInfo();
            // With exactly one category, the intermediate category screen is skipped. An empty
            // category list falls through to the else branch and shows the full category list.
            if (categoryList.size() == 1) {
              if (categoryList.get(0).getSubinfo().size() == 0) {
                EstoreUtils.categoryId = categoryList.get(0).getCategoryId();
                // Category id "0" is the catch-all bucket. Its title comes from globalSingleton,
                // or from the "others" string resource when that is empty.
                if (!EstoreUtils.categoryId.equalsIgnoreCase("0")) {
                  EstoreUtils.catName = categoryList.get(0).getCategoryName();
                } else {
                  EstoreUtils.catName = !TextUtils.isEmpty(globalSingleton.getOtherCategory())
                      ? globalSingleton.getOtherCategory() : getString(R.string.others);
                }
                setScreenTitle(EstoreUtils.catName);
                Bundle args = new Bundle();
                args.putString("categoryId", EstoreUtils.categoryId);
                args.putString("categoryName", EstoreUtils.catName);
                args.putBoolean("isChangeTitle", true);
                ProductListFragmentNew productListFragmentNew = (ProductListFragmentNew) ProductListFragmentNew.newInstance(
                    this);
                productListFragmentNew.setArguments(args);
                addFragment(R.id.fragment_container, productListFragmentNew);
              } else {
                EstoreUtils.categoryId = categoryList.get(0).getCategoryId();
                // In the subcategory case the catch-all title comes from this response's
                // other_category, not from globalSingleton.
                if (categoryList.get(0).getCategoryId().equals("0")) {
                  EstoreUtils.catName =
                      !TextUtils.isEmpty(model.getOther_category()) ? model.getOther_category()
                          : getString(R.string.others);
                } else {
                  EstoreUtils.catName = categoryList.get(0).getCategoryName();
                }

                Bundle args = new Bundle();
                args.putString("categoryId", categoryList.get(0).getCategoryId());
                args.putString("categoryName", EstoreUtils.catName);
                args.putParcelableArrayList("subCategoryList", categoryList.get(0).getSubinfo());
                EstoreSubCategoryListFragment subCategoryListFragment = (EstoreSubCategoryListFragment) EstoreSubCategoryListFragment.newInstance(
                    this);
                subCategoryListFragment.setArguments(args);
                addFragment(R.id.fragment_container, subCategoryListFragment);
              }
            } else {
              setScreenTitle("");
              addFragment(R.id.fragment_container,
                          EstoreCategoryListFragment.newInstance(this, model.getOther_category()));
            }

          /*
          Estore Setting Changes
           */
            SHIPPING_TYPE = model.getShippingType() != null ? model.getShippingType() : 0;
            // Shipping price and minimum cart value are checked only for null. A string that is
            // not a number makes parseFloat throw into the catch below, which shows the error
            // dialog after the fragment has already been added.
            SHIPPING_PRICE =
                model.getShippingPrice() != null ? Float.parseFloat(model.getShippingPrice())
                    : (float) 0.0;
            // Going through String.valueOf lets parseInt accept whatever numeric type getIsFree
            // returns, e.g. 1 becomes "1" and then 1.
            IS_FREE = model.getIsFree() != null ? Integer.parseInt(String.valueOf(model.getIsFree()))
                : 0;
            MINIMUM_CART_VALUE =
                model.getMinimumCartValue() != null ? Float.parseFloat(model.getMinimumCartValue())
                    : (float) 0.0;
            // Handling fee treats both null and empty text as 0.0.
            HANDLING_FEE = !TextUtils.isEmpty(model.getHandlingFee()) ? Float.parseFloat(
                model.getHandlingFee()) : (float) 0.0;
            if (!TextUtils.isEmpty(model.getWeightType())) {
              // The server unit code is turned into a localized label. An unknown code matches no
              // case, so WEIGHT_TYPE keeps its earlier value, which starts as "".
              switch (model.getWeightType()) {
                case "g":
                  WEIGHT_TYPE = getString(R.string.estore_gram);
                  break;
                case "kg":
                  WEIGHT_TYPE = getString(R.string.estore_kilogram);
                  break;
                case "mg":
                  WEIGHT_TYPE = getString(R.string.estore_milligram);
                  break;
                case "lbs":
                  WEIGHT_TYPE = getString(R.string.estore_pound);
                  break;
                case "oz":
                  WEIGHT_TYPE = getString(R.string.estore_ounce);
                  break;
              }
            }
          } else {
            setScreenTitle("");
            addFragment(R.id.fragment_container,
                        EstoreCategoryListFragment.newInstance(this, model.getOther_category()));
          }
          setBadgeIcon();
        } catch (Exception e) {
          ApiClient.showErrorDialog(this);
        }
      }
    }
  }

  /**
   * The progress view is hidden here too, so a failed request does not leave the spinner showing.
   */
  @Override public void onError(RestError error) {
    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
    ApiClient.showErrorDialog(this);
  }

  public void setBadgeIcon() {
    // The badge is hidden when the shared cart list is empty, and shows the item count otherwise.
    if (CreateAppApplication.selected_cart_list.size() <= 0) {
      badgeIconText.setVisibility(View.GONE);
    } else {
      badgeIconText.setVisibility(View.VISIBLE);
      badgeIconText.setText("" + CreateAppApplication.selected_cart_list.size());
    }
  }

  /**
   * Only the text changes here, so a badge hidden by setBadgeIcon stays hidden even after items
   * are added.
   */
  public void changeBadgeCount() {
    badgeIconText.setText("" + CreateAppApplication.selected_cart_list.size());
  }
}
