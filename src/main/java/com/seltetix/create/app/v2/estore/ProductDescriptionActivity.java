/*
 * Shows one e-store product, with an image pager, an HTML description in a WebView, price and
 * discount, and buttons to add to cart or purchase. The product is read from a static field that
 * callers fill through setProductDetailModel before the screen opens; if it is null, onCreate
 * binds nothing. Cart membership lives in the shared CreateAppApplication.selected_cart_list. When
 * the app user id is not empty, the code syncs with the server through the add-to-cart and
 * cart-list calls; when it is empty, it stores items in the local CartItemTable. Links tapped in
 * the description are routed by scheme to the dialer, mail, a browser or a chooser. Local
 * broadcasts named clear_estore or clear_estore_product close the screen.
 */
package com.seltetix.create.app.v2.estore;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.gc.materialdesign.widgets.SnackBar;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.car.adapter.CarFragmentAdapter;
import com.seltetix.create.app.v2.estore.model.AddCartRequest;
import com.seltetix.create.app.v2.estore.model.EstoreImageListModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.estore.model.GetCartResponse;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.MixPanelAnalytics;
import com.seltetix.create.app.v2.utility.PermissionChecker;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import com.startapp.android.publish.ads.banner.Banner;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ProductDescriptionActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Static, so it outlives any single activity instance and keeps pointing at the last product
     * passed to setProductDetailModel until it is replaced; onCreate and both button paths read
     * it.
     */
    private static EstoreProductModel productDetail;

    /**
     * Raw cart rows from the server, replaced on each callCartItemApi success.
     */
    private ArrayList<GetCartResponse.Datum> cartItemsList;
    /**
     * Product models unwrapped from cartItemsList, each reset to quantity 1 and tagged with its
     * server cart id.
     */
    private ArrayList<EstoreProductModel> cartItems;

    private Button purchase_button,add_to_cart_button;
    private WebView product_description_text_view;
    TextView productNameTextView, productPriceTextView, productDiscountTextView;
    private TextView mWeightTV;
    private ViewPager mPager;

    /**
     * Last URL reported to onPageStarted by the description WebView.
     */
    public String starturl = null;
    public static String _deviceReferenceToken;
    /**
     * Last link tapped in the description; kept so onRequestPermissionsResult can dial it once
     * CALL_PHONE is granted.
     */
    private String url;
    /**
     * Image entries for the pager, replaced by the server list in onSuccess.
     */
    private ArrayList<ZoomImageModel> productImagesArrayList;

    public static void setProductDetailModel(EstoreProductModel productDetailModel) {
        productDetail = productDetailModel;
    }

    public static EstoreProductModel getProductDetail() {
        return productDetail;
    }

    /**
     * Registered for both clear actions at the end of doFunctioningWhenPhoneStatePermissionGranted
     * and closes this screen on either one.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("clear_estore") || action.equals("clear_estore_product"))
                ProductDescriptionActivity.this.finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no product set, no layout is inflated and no views are bound; onResume then returns
        // early because add_to_cart_button stays null.
        if (productDetail != null) {
            // Mirrors the product into EstoreUtils so code reading that static field sees the same
            // product as this screen.
            EstoreUtils.productDetail = productDetail;
            setActionBarEstore(false, R.layout.activity_product_description, productDetail.getProductName());

            // The ad service code picks between two banner helpers; codes other than "1" and "3"
            // show neither of them.
            if (globalSingleton.getAdService().equals("1")) {
                Utility.showAdmobBannerAdInActivity(globalSingleton, findViewById(R.id.adMobView), this);
            } else if (globalSingleton.getAdService().equals("3")) {
                Utility.showInMobiBannerAdInActivity(globalSingleton, (RelativeLayout) findViewById(R.id.containerForAdView), this);
            }
            // The start-app banner helper is called whatever the ad service code is.
            Utility.showHideStartAdBannerInActivity(globalSingleton, (Banner) findViewById(R.id.startAppBanner));
            doFunctioningWhenPhoneStatePermissionGranted();
        }
    }

    /**
     * Binds and styles the views, wires the add-to-cart tap behind the permission check, fills the
     * price and description, starts the image request and registers the close receiver. Views must
     * be bound before checkPhoneStatePermissions, because its accept callback uses
     * add_to_cart_button.
     */
    private void doFunctioningWhenPhoneStatePermissionGranted() {
        productNameTextView = (TextView) findViewById(R.id.product_name_text_view);
        product_description_text_view = (WebView) findViewById(R.id.product_description_text_view);
        product_description_text_view.setBackgroundColor(Color.TRANSPARENT);
        // JavaScript is enabled so scripts inside the product description HTML run.
        product_description_text_view.getSettings().setJavaScriptEnabled(true);
        productPriceTextView = (TextView) findViewById(R.id.product_price_text_view);
        productDiscountTextView = (TextView) findViewById(R.id.product_dicount_text_view);
        mWeightTV = (TextView) findViewById(R.id.weight_text_view);

        purchase_button = (Button) findViewById(R.id.purchase_button);
        // Every dimension is a fraction of the screen, truncated to int; on a 1000x2000 px screen
        // the arguments are 60, 10, 10, 0 and 140.
        ViewUtility.setButtonDimension(purchase_button, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.01f), (int) (deviceWidth * 0.01f), 0, (int) (deviceHeight * 0.07f));
        // The text is sized to fit a target height of 3% of the screen height, which is 60 px on a
        // 2000 px tall screen.
        purchase_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(purchase_button.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        purchase_button.setTypeface(TypefaceUtil.getTypeFace());

        add_to_cart_button = (Button) findViewById(R.id.add_to_cart_button);
        ViewUtility.setButtonDimension(add_to_cart_button, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.01f), (int) (deviceWidth * 0.01f), 0, (int) (deviceHeight * 0.07f));
        add_to_cart_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(add_to_cart_button.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        add_to_cart_button.setTypeface(TypefaceUtil.getTypeFace());

        // The click listener is attached only inside accept, so taps do nothing until the check
        // passes; deny closes the screen.
        checkPhoneStatePermissions(new PermissionChecker() {
            @Override
            public void accept() {
                add_to_cart_button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Out of stock products cannot be added
                        if (productDetail.getAvailableQuantity() == 0) {

                            showDialogAlreadySold();
                            return;
                        }

                        boolean productAlreadyExist = false;
                        // The label switches to update cart on every tap, before any of the checks
                        // below.
                        add_to_cart_button.setText(R.string.update_cart);
                        if (add_to_cart_button.isEnabled()) {


                            // Matches by product id and stops at the first hit, so duplicate
                            // entries in the list do not matter here.
                            for (EstoreProductModel selected_cart : CreateAppApplication.selected_cart_list) {
                                if (selected_cart.getProductId() == productDetail.getProductId()) {
                                    productAlreadyExist = true;
                                    break;
                                }
                            }
                            // A product already in the cart is not added twice; the tap opens the
                            // cart screen instead.
                            if (productAlreadyExist) {
                                Intent intent = new Intent(getApplicationContext(), ShoppingCartActivity.class);
                                startActivity(intent);
                                //for animation set, it should be after the activity start and before finish()
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else {




                                // The analytics event is sent before the add, on both the
                                // signed-in and guest paths, whatever the server later answers.
                                MixPanelAnalytics.submitEStoreATCData(productDetail.getProductName(),getString(com.wang.avi.R.string.app_name),productDetail.getPrice(),
                                        MixPanelAnalytics.getCurrentDate(),true,null);



                                // A new cart entry starts at quantity 1, and its price is added to
                                // the running grand total held on the shared product object.
                                productDetail.setSelectedQuantity(1);
                                // Updation for Grand Total
                                productDetail.setGrandTotal(productDetail.getGrandTotal() + Double.parseDouble((productDetail.getPrice())));
                                // A non-empty app user id means the server owns the cart, and the
                                // in-memory list is updated only after the server answers with
                                // status "1". Otherwise the item is added locally at once.
                                if (!TextUtils.isEmpty(ApiParameters.getAppUserId(ProductDescriptionActivity.this))) {
                                    // The request item copies the product fields; numeric ones
                                    // such as ids and quantities are sent as strings.
                                    AddCartRequest addCartRequest = new AddCartRequest();
                                    AddCartRequest.Item addItem = addCartRequest.new Item();
                                    addItem.setProductName(productDetail.getProductName());
                                    addItem.setPrice(productDetail.getPrice());
                                    addItem.setTotalQuantity(productDetail.getTotalQuantity());
                                    addItem.setAvailableQuantity(String.valueOf(productDetail.getAvailableQuantity()));
                                    addItem.setCustomerGroupDiscount(productDetail.getCutomerGroupDiscount());
                                    addItem.setDeliveryCharges(String.valueOf(productDetail.getDeliveryCharges()));
                                    addItem.setDescription(productDetail.getDescription());
                                    addItem.setExpressDeliveryCharges(String.valueOf(productDetail.getDeliveryCharges()));
                                    addItem.setProductCategory(productDetail.getProductCategory());
                                    addItem.setProductId(String.valueOf(productDetail.getProductId()));
                                    addItem.setProductImage(productDetail.getProductImage());
                                    addItem.setWeight(productDetail.getWeight());
                                    addItem.setSoldQuantity(productDetail.getSoldQuantity());
                                    addItem.setSortOrder(productDetail.getSortOrder());
                                    addItem.setSelectedQuantity(String.valueOf(1));

                                    // Application, user, device and relation ids tell the server
                                    // which cart the item belongs to.
                                    addCartRequest.setApplicationId(ApiParameters.getAppId(ProductDescriptionActivity.this));
                                    addCartRequest.setAppUserId(ApiParameters.getAppUserId(ProductDescriptionActivity.this));
                                    addCartRequest.setDeviceId(FoodOrderUtil.getInstance().getDeviceId(ProductDescriptionActivity.this));
                                    addCartRequest.setRelationId(GlobalSingleton.currentlyRelationId);
                                    addCartRequest.setItem(addItem);

                                    callAddToCartApi(addCartRequest, productDetail);
                                } else {
                                    // Guest carts are kept both in memory and in CartItemTable, so
                                    // that onResume can reload them after the app restarts.
                                    CreateAppApplication.selected_cart_list.add(productDetail);
                                    CartItemTable cartItemTable = new CartItemTable();
                                    cartItemTable.insertData(productDetail);
                                    setBadgeIcon();
                                }
                            }
                        } else {
                            // Shown only when the button is disabled; a titleless dialog whose OK
                            // button just dismisses it.
                            final Dialog dialog = new Dialog(ProductDescriptionActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_layout);
                            TextView baloonMessage = (TextView) dialog.findViewById(R.id.textView1);
                            Button baloonOkButton = (Button) dialog.findViewById(R.id.button1);
                            baloonOkButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            baloonMessage.setText(getString(R.string.no_more_checkin_available));
                            dialog.show();
                        }
                        // The badge is refreshed after every tap; on the signed-in path the server
                        // callback refreshes it again once the answer arrives.
                        setBadgeIcon();
                    }
                });
            }

            @Override
            public void deny() {
                ProductDescriptionActivity.this.finish();
            }
        });

        productPriceTextView.setTypeface(TypefaceUtil.getTypeFace());
        productPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(productPriceTextView.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        productDiscountTextView.setTypeface(TypefaceUtil.getTypeFace());
        productDiscountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(productDiscountTextView.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        productNameTextView.setTypeface(TypefaceUtil.getTypeFace());
        // Routes link taps inside the description through the inner WebViewClient instead of
        // letting the WebView navigate.
        product_description_text_view.setWebViewClient(new WebViewClient());
        productNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(productNameTextView.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        // A US currency format with an empty symbol gives grouping and two decimals, so 1234.5
        // becomes "1,234.50".
        final DecimalFormat formatter = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        symbols.setCurrencySymbol("");
        formatter.setDecimalFormatSymbols(symbols);

        // With a null description, nothing is loaded into the WebView.
        if (productDetail.getDescription() != null) {
            // When the shipping type is 3 and a weight is present, a weight line is appended to
            // the description HTML. For example, weight "2.5" with weight type "KG" ends in " :
            // 2.50kg", after the uppercased total and weight labels. A weight that is not a number
            // throws from parseDouble.
            if (EstoreCategoryListActivity.SHIPPING_TYPE == 3) {
                if (!TextUtils.isEmpty(productDetail.getWeight())) {
                    String mBoldWeight = productDetail.getDescription() + " " + getString(R.string.total).toUpperCase() + " " + getString(R.string.estore_weight).toUpperCase() + " : " +
                            formatter.format(Double.parseDouble(productDetail.getWeight())) + EstoreCategoryListActivity.WEIGHT_TYPE.toLowerCase();
                    product_description_text_view.loadData(mBoldWeight, "text/html; charset=utf-8", "UTF-8");
                } else
                    product_description_text_view.loadData(productDetail.getDescription(), "text/html; charset=utf-8", "UTF-8");
            } else
                product_description_text_view.loadData(productDetail.getDescription(), "text/html; charset=utf-8", "UTF-8");
        }
        // The discount string is parsed as a float. Exactly 0 (for example "0.00") hides the
        // discount view and shows the plain price; any other value strikes through the price and
        // shows the discount value next to it. A null or non-numeric discount throws here.
        if (0.0f == Float.parseFloat(productDetail.getCutomerGroupDiscount())) {
            productDiscountTextView.setVisibility(View.GONE);
            productPriceTextView.setText(globalSingleton.getCurrency() + " " + productDetail.getPrice());
        } else {
            productDiscountTextView.setVisibility(View.VISIBLE);
            EstoreUtils.setStrikeThroughText(productPriceTextView, globalSingleton.getCurrency() + " " + productDetail.getPrice());
            productDiscountTextView.setText(globalSingleton.getCurrency() + " " + productDetail.getCutomerGroupDiscount());
        }
        productNameTextView.setText(productDetail.getProductName().toString().trim());
        // The weight view is always hidden; the weight appears only inside the description text.
        mWeightTV.setVisibility(View.GONE);
        mPager = (ViewPager) findViewById(R.id.pager);
        RelativeLayout.LayoutParams rP = (RelativeLayout.LayoutParams) mPager.getLayoutParams();
        // The pager height is 65% of the screen width, so a 1080 px wide screen gives a 702 px
        // tall pager.
        rP.height = (int) (deviceWidth * 0.65f);
        mPager.setLayoutParams(rP);
        ParallaxScrollView productDescParallaxScrollView = (ParallaxScrollView) findViewById(R.id.productDescParallaxScrollView);
        RelativeLayout pager_relative_layout_root = (RelativeLayout) findViewById(R.id.pager_relative_layout_root);
        RelativeLayout pager_relative_layout = (RelativeLayout) findViewById(R.id.pager_relative_layout);
        // A View can belong to only one parent, so the pager container is detached before it is
        // handed to the parallax scroll view.
        pager_relative_layout_root.removeView(pager_relative_layout);
        productDescParallaxScrollView.setParallaxView(pager_relative_layout);
        // Asynchronous; the result comes back through this activity's own onSuccess or onError.
        getProductImages();

        // The same receiver is registered under two filters; the single unregisterReceiver call in
        // onDestroy removes both registrations.
        IntentFilter intentFilter = new IntentFilter("clear_estore");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);

        IntentFilter intentFilter1 = new IntentFilter("clear_estore_product");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter1);

    }

    /**
     * Resets the label to add to cart, then switches it to update cart if the current product id
     * is in the shared list; with a null product it stays add to cart.
     */
    private void setUpdateCartTextOnButton() {
        add_to_cart_button.setText(R.string.add_to_cart);
        for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {
            if (productDetail != null && productDetail.getProductId() == CreateAppApplication.selected_cart_list.get(i).getProductId()) {
                add_to_cart_button.setText(R.string.update_cart);
                break;
            }
        }
    }

    /**
     * @description Add Item to Cart
     */
    private void callAddToCartApi(AddCartRequest addCartRequest, final EstoreProductModel productModel) {
        // Status "1" adds the product to the in-memory list and refreshes the badge. Status "0"
        // reloads the whole cart from the server, which also updates the label and badge. Any
        // other status changes nothing, and a network error shows the generic error dialog.
        ApiClient.ModuleManagement.addToCart(this, null, addCartRequest, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object data) {
                SuccessResponseModel successResponseModel = (SuccessResponseModel) data;
                if (successResponseModel.getStatus().equals("1")) {
                    CreateAppApplication.selected_cart_list.add(productModel);
                    setBadgeIcon();
                } else if (successResponseModel.getStatus().equals("0")) {
                    callCartItemApi();
                }
            }

            @Override
            public void onError(RestError error) {
                ApiClient.showErrorDialog(ProductDescriptionActivity.this);
            }
        });
    }

    /**
     * Fetches the signed-in user's cart and rebuilds cartItems from it. A response that is null or
     * not a GetCartResponse is ignored without a dialog.
     */
    private void callCartItemApi() {
        ApiClient.ModuleManagement.getCartItemsList(this, null, ApiParameters.getAppId(this), ApiParameters.getAppUserId(this), new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object data) {
                if (data != null && data instanceof GetCartResponse) {
                    try {
                        cartItemsList = ((GetCartResponse) data).getData();
                        if (cartItemsList != null) {
                            cartItems = new ArrayList<EstoreProductModel>();
                            int size = cartItemsList.size();
                            for (int i = 0; i < size; i++) {
                                cartItems.add(cartItemsList.get(i).getItems());
                                // Indexing by i works because each loop pass adds exactly one item
                                // before reading it back.
                                cartItems.get(i).setSelectedQuantity(1);
                                cartItems.get(i).setCartId(cartItemsList.get(i).getCartId());
                            }
                            // The button label and badge that follow read
                            // CreateAppApplication.selected_cart_list, not cartItems.
                            Utility.getFilteredList(cartItems);
                            setUpdateCartTextOnButton();
                            setBadgeIcon();
                        } else {
                            setBadgeIcon();
                        }
                    } catch (Exception e) {
                        // Any exception while unwrapping the rows, such as a null item, ends in
                        // the generic error dialog.
                        ApiClient.showErrorDialog(ProductDescriptionActivity.this);
                    }
                }
            }

            @Override
            public void onError(RestError error) {

                ApiClient.showErrorDialog(ProductDescriptionActivity.this);
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered for both clear actions.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * Re-syncs the button label and badge whenever the screen returns, since the cart may have
     * changed on the cart screen. Guests reload from CartItemTable and signed-in users from the
     * server; both branches of the null check make the same label and badge calls.
     */
    public void onResume() {
        super.onResume();
        if (add_to_cart_button == null) {
            return;
        }
        if (TextUtils.isEmpty(ApiParameters.getAppUserId(this))) {
            CartItemTable cartItemDb = new CartItemTable();
            if (cartItemDb.getDataFromDb() != null) {
                Utility.getFilteredList(cartItemDb.getDataFromDb());
                setUpdateCartTextOnButton();
                setBadgeIcon();
            } else {
                setUpdateCartTextOnButton();
                setBadgeIcon();
            }
        } else {
            callCartItemApi();
        }
        // Resumes the WebView that onPause and onStop paused.
        if (product_description_text_view != null) {
            product_description_text_view.onResume();
        }
    }

    /**
     * badgeIconText comes from the base activity; an empty list hides it, otherwise it shows the
     * list size, for example "3".
     */
    public void setBadgeIcon() {

        if (CreateAppApplication.selected_cart_list.size() <= 0) {
            badgeIconText.setVisibility(View.GONE);
        } else {
            badgeIconText.setVisibility(View.VISIBLE);
            badgeIconText.setText(CreateAppApplication.selected_cart_list.size() + "");
        }
    }

    public void onBackPressed() {
        // Finishes first, then plays the reverse slide so that leaving mirrors the slide used on
        // entry.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Purchase tap: out-of-stock products only get the snackbar. Otherwise the product is added to
     * the in-memory list if absent, and the cart screen always opens. Unlike the add-to-cart tap,
     * this path neither calls the server nor writes CartItemTable.
     */
    public void purchase_button_listener(View view) {

        // Out of stock products cannot be purchased
        if (productDetail.getAvailableQuantity() == 0) {

            showDialogAlreadySold();
            return;
        }
        boolean productAlreadyExist = false;
        for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {
            if (CreateAppApplication.selected_cart_list.get(i).getProductId() == productDetail.getProductId()) {
                productAlreadyExist = true;
                break;
            }
        }

        if (!productAlreadyExist) {
            productDetail.setSelectedQuantity(1);
            //for grand total purpose
            productDetail.setGrandTotal(Double.parseDouble((productDetail.getPrice())));
            CreateAppApplication.selected_cart_list.add(productDetail);
            setBadgeIcon();
            add_to_cart_button.setText(R.string.update_cart);
        }

        setBadgeIcon();
        startActivity(new Intent(ProductDescriptionActivity.this, ShoppingCartActivity.class));
        //for animation set, it should be after the activity start and before finish()
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    private void showDialogAlreadySold() {

        // The OK action has an empty listener, so tapping it only does whatever the SnackBar does
        // by default.
        SnackBar mSnackBar = new SnackBar(ProductDescriptionActivity.this, ProductDescriptionActivity.this.getString(R.string.already_sold), ProductDescriptionActivity.this.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The snackbar stays up until this dismiss timer runs out.
        mSnackBar.setDismissTimer(20000);
        mSnackBar.show();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The WebView is paused in both onStop and onPause, and resumed only in onResume.
        if (product_description_text_view != null) {
            product_description_text_view.onPause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (product_description_text_view != null) {
            product_description_text_view.onPause();
        }
    }

    /**
     * Every link tap returns true, so the WebView never loads links itself; each URL is handed to
     * another app based on its scheme, and anything that is not tel, mailto or ftp goes to the
     * chooser.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Stored before branching so that a tel link can still be dialed after an asynchronous
            // permission prompt.
            ProductDescriptionActivity.this.url = url;
            if (url.startsWith("tel:")) {
                // If CALL_PHONE is missing, checkPermissions requests it and returns false; the
                // dial then happens in onRequestPermissionsResult.
                if (checkPermissions())
                    callNumber(url);
            } else if (url.startsWith("mailto:")) {
                openEmail(url);
            } else if (url.startsWith("ftp:")) {
                openView(url);
            } else {
                try {
                    showPdf(url);
                } catch (ActivityNotFoundException e) {
                    // Raised when no app can handle the chooser intent; the user sees a toast
                    // instead of a crash.
                    Toast.makeText(ProductDescriptionActivity.this, getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            starturl = url;

            // For tel and mailto URLs the base class callback is skipped; only starturl is
            // recorded.
            if (url.startsWith("tel:") || url.startsWith("mailto:")) {

            } else {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }

    /**
     * Wraps an ACTION_VIEW for any URL in a chooser titled "Open with..."; the NEW_TASK flag lets
     * the chosen app open in its own task. ActivityNotFoundException is left to the caller.
     */
    public void showPdf(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        Intent intentChooser = Intent.createChooser(intent, "Open with...");
        intentChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentChooser);
    }


    /**
     * Requests the image list for the current product id, sent as a string; the progress dialog
     * passed here is hidden again in onSuccess and onError.
     */
    private void getProductImages() {
        productImagesArrayList = new ArrayList<ZoomImageModel>();
        final HashMap<String, String> parameters = ApiParameters.getEstoreProductImageMap(this, productDetail.getProductId() + "");
        ApiClient.ModuleManagement.getEstoreProductImageList(this, genericProgressDialog, parameters, this);
    }

    /**
     * Receives the image list for the pager; any other response type shows the error dialog.
     */
    @Override
    public void onSuccess(Object data) {

        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        if (data != null && data instanceof EstoreImageListModel) {
            try {
                productImagesArrayList = ((EstoreImageListModel) data).getInfo();
                // The static CONTENT array must match the image count before the adapter is built;
                // a null list throws and is caught below.
                CarFragmentAdapter.CONTENT = new String[productImagesArrayList.size()];
                for (int i = 0; i < productImagesArrayList.size(); i++)
                    CarFragmentAdapter.CONTENT[i] = "";
                CarFragmentAdapter adapter = new CarFragmentAdapter(getSupportFragmentManager(), productImagesArrayList);
                mPager.setAdapter(adapter);
                CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
                mIndicator.setViewPager(mPager);
                // The indicator is hidden only for exactly one image; with zero images it stays
                // visible.
                if (productImagesArrayList.size() == 1) {
                    mIndicator.setVisibility(View.GONE);
                }
                // Colors are ARGB ints, so the fill and stroke are partly transparent.
                mIndicator.setFillColor(0x90006699);
                mIndicator.setStrokeColor(0x88000000);
                mIndicator.setUnselectedColor(Color.WHITE);
            } catch (Exception e) {
                ApiClient.showErrorDialog(ProductDescriptionActivity.this);
            }
        } else {
            ApiClient.showErrorDialog(ProductDescriptionActivity.this);
        }
    }

    @Override
    public void onError(RestError error) {

        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(ProductDescriptionActivity.this);
    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    private void callNumber(String url) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse(url));
        startActivity(dialIntent);
    }

    /**
     * Returns true when a package with this name is found, and false when the lookup throws
     * NameNotFoundException.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Tries a fixed list of browser packages in order and opens the URL in the first one
     * installed; if none are found, a toast is shown.
     */
    private void openView(String url) {
        if (appInstalledOrNot("com.android.chrome")) {
            Intent intentforchrome = new Intent(getPackageManager().getLaunchIntentForPackage("com.android.chrome"));
            intentforchrome.setData(Uri.parse(url));
            startActivity(intentforchrome);
        } else if (appInstalledOrNot("org.mozilla.firefox")) {
            Intent intentfirefox = new Intent(getPackageManager().getLaunchIntentForPackage("org.mozilla.firefox"));
            intentfirefox.setData(Uri.parse(url));
            startActivity(intentfirefox);
        } else if (appInstalledOrNot("com.UCMobile.intl")) {
            Intent intentfirefox = new Intent(getPackageManager().getLaunchIntentForPackage("com.UCMobile.intl"));
            intentfirefox.setData(Uri.parse(url));
            startActivity(intentfirefox);
        } else if (appInstalledOrNot("com.opera.mini.native")) {
            Intent intentfirefox = new Intent(getPackageManager().getLaunchIntentForPackage("com.opera.mini.native"));
            intentfirefox.setData(Uri.parse(url));
            startActivity(intentfirefox);
        } else {
            Toast.makeText(ProductDescriptionActivity.this, getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when CALL_PHONE is already granted; otherwise it requests the permission
     * with code 100 and returns false, so the current tap does not dial.
     */
    public boolean checkPermissions() {
        boolean boolvalue = true;
        String[] permission = {Manifest.permission.CALL_PHONE};
        List<String> neededPermissions = new ArrayList<>();
        for (String p : permission) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(p);
            }
        }
        if (!neededPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, neededPermissions.toArray(new String[neededPermissions.size()]), 100);
            boolvalue = false;
        }
        return boolvalue;
    }


    private void openEmail(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * For request code 100, dials the stored url only when none of the results is a denial; other
     * request codes are ignored here.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: {
                boolean permissionDenied = false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        permissionDenied = true;
                        break;
                    }
                }
                if (!permissionDenied)
                    callNumber(url);
                break;
            }
        }
    }
}
