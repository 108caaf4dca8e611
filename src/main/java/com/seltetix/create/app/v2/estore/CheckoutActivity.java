/*
 * Runs the store checkout screen, where the shopper enters contact and delivery details, sees the
 * cart with its totals, and picks a payment method. On start it asks for merchant payment
 * credentials and weight-shipping rates, and it asks for a saved address when a user id is stored;
 * the first two answers, and the later item verification, all arrive in the shared onSuccess and
 * are told apart by their model type. A payment button checks the form, stores the chosen mode,
 * and calls the verify-items API. If every item is available in the wanted amount, the order is
 * placed and then either a payment web view or the bank-transfer screen opens. Shop settings live
 * in static fields of EstoreCategoryListActivity and ShoppingCartActivity, and the cart lives in
 * CreateAppApplication.selected_cart_list. Both are read and rewritten here, so the settings in
 * force when a row is built decide what it shows.
 */
package com.seltetix.create.app.v2.estore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gc.materialdesign.views.MaterialSpinner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.dialog.GenericEditDialogFragment;
import com.seltetix.create.app.v2.estore.adapter.EstoreCountryAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreOrderDetailModel;
import com.seltetix.create.app.v2.estore.model.EstorePaymentDetailModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.estore.model.EstoreVerifyItemsModel;
import com.seltetix.create.app.v2.estore.model.WeightShippingModel;
import com.seltetix.create.app.v2.restaurant.model.EstoreAutoFillAddModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.DividerItemDecoration;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.MixPanelAnalytics;
import com.seltetix.create.app.v2.utility.PermissionChecker;
import com.seltetix.create.app.v2.utility.SoftKeyboardStateWatcher;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.startapp.android.publish.ads.banner.Banner;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The activity itself is the callback for the merchant-account, weight-shipping and verify-items
 * requests. The auto-fill address request and the order request use their own anonymous callbacks
 * instead.
 */
@SuppressLint("NewApi")
public class CheckoutActivity extends ModuleBaseActivity implements
        ApiInterface.OnComplete {

    /**
     * Values for mode. launchPayPalWeb matches COD, 2C2P, EGHL and PayPal by name and sends any
     * other value down its final Vmoney path. getProductDetail sends bank transfer to
     * BankTransferActivity before launchPayPalWeb is reached.
     */
    private final int PAYMENT_COD = 0;
    private final int PAYMENT_PAYPAL = 1;
    private final int PAYMENT_2C2P = 2;
    private final int PAYMENT_EGHL = 3;
    private final int PAYMENT_VMONEY = 4;
    private final int PAYMENT_BANK_TRANSFER = 5;

    /**
     * These form fields are assigned only in ViewHolder1's constructor, so they are set once the
     * RecyclerView has created the header row. valid_data, setDataOnViews, checkout and
     * getProductDetail all read them.
     */
    EditText buy_now_email_edit_text, buy_now_phone_edit_text, buy_now_name_edit_text,
            buy_now_address_edit_text, remarkET;

    private TextView cod_remarks, cod_remark_text;
    /**
     * Holds the payment method chosen by the last button press. It is read later, when the verify
     * response leads to getProductDetail and launchPayPalWeb.
     */
    private int mode = PAYMENT_COD;
    /**
     * Comma-joined per-item values built from the cart in onCreate. getProductDetail sends
     * products_ids and product_quantities as product_id and quantity.
     */
    private String product_names;
    private String products_ids;
    private String product_quantities;
    private String product_shippings;
    private String product_prices;

    /**
     * The shared store formatter, used for the discount line and for the weight-price update in
     * CalculateWeight. The item rows and the footer build their own US-locale formatter locally.
     */
    private DecimalFormat formatter;
    private DisplayImageOptions options;
    /**
     * Set from the order response in callOrderInfoApi and put into the payment path by
     * launchPayPalWeb.
     */
    private String order_id;
    /**
     * Filled from the merchant-account response. The 2C2P and eGHL strings start empty and
     * paypal_business_id starts null, so their buttons show an error dialog until a response with
     * those values has arrived; TextUtils.isEmpty treats null as empty.
     */
    private String paypal_business_id;
    private String merchant_2c2p_id = "";
    private String merchant_2c2p_secret = "";
    private boolean payUMoneyFlag = true;
    /**
     * Read from the launching intent. It selects which cart-total and delivery-total variant
     * EstoreUtils returns, and whether the express charge is shown instead of the normal shipping
     * charge.
     */
    private boolean isExpress = false;
    /**
     * Cart total taken from EstoreUtils in onCreate. The displayed grand total is this value plus
     * weightPrice plus handlingFee; it is also passed to BankTransferActivity and to the analytics
     * event when an order is placed.
     */
    double total = 0.0;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Delivery total from EstoreUtils, shown as the delivery line in the footer for item-based
     * shipping (type 1).
     */
    private double shippingCharges = 0.0;
    private String merchantEghlId = "";
    private String merchantEghlPassword = "";
    /**
     * Country code of the selected spinner entry, written by CalculateWeight. It stays empty when
     * nothing is picked, and valid_data rejects an empty value when SHIPPING_TYPE is 3.
     */
    private String countryCode = "";
    /**
     * Weight-based shipping charge found by CalculateWeight; 0 until a country is picked or when
     * no rate applies. It is added to the grand total and sent as weight_price.
     */
    private double weightPrice = 0.0;
    /**
     * Handling fee chosen by ViewHolder3 from the shipping type and the free-delivery rule, then
     * added to the grand total there and again in CalculateWeight.onPostExecute.
     */
    private float handlingFee = 0.0f;

    private Button paypalButton;
    private Button codButton;
    private Button eghlButton;
    private Button vmoneyButton;
    TextView checkout_grand_total_text_view;
    MaterialSpinner buy_now_citySpinner;
    /**
     * Last verify-items response. getProductDetail reads its bank details, so bank transfer relies
     * on verification having run first.
     */
    private EstoreVerifyItemsModel verifiedDataModel;
    private RecyclerView recyclerView;

    /**
     * Taken from the intent and sent unchanged as delivery_type.
     */
    String deliveryType = "";
    /**
     * Isdelivery is set to "yes" in onCreate, which makes ViewHolder3 show the address field; it
     * is sent as is_delivered.
     */
    String Isdelivery, address;
    TextView settingTypeTV, handlingTV, handlingTitleTV;
    private TextView subTotalTV;
    private TextView subTotalTitleTV;
    private TextView taxTitleTV;
    private TextView taxTV;
    private TextView deliveryTV, deliveryTitleTV;
    private TextView grandTotalLabel;
    private TextView discountLabel;
    private TextView discountTextView;
    private LinearLayout discountLayout;
    private Button bankTransferButton;
    RelativeLayout codRemarkLayout;

    /**
     * Stored app user id. The saved-address lookup only runs when this is non-empty.
     */
    private String appUserId;
    private LinearLayout weightLL;
    private TextView weightTV;
    private TextView weightTitleTV;

    /**
     * All setup waits for the phone-state permission; if it is denied, the screen closes without
     * building any views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_checkout, getString(R.string.check_out));

        checkPhoneStatePermissions(new PermissionChecker() {
            @Override
            public void accept() {
                doFunctioningWhenPermissionGranted();
            }

            @Override
            public void deny() {
                finish();
            }
        });
    }

    private void doFunctioningWhenPermissionGranted() {
        // Picks a banner provider by the configured ad-service code. The third banner call after
        // this runs whatever the code is.
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInActivity(globalSingleton, findViewById(R.id.adMobView), this);
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInActivity(globalSingleton, (RelativeLayout) findViewById(R.id.containerForAdView), this);
        }
        Utility.showHideStartAdBannerInActivity(globalSingleton, (Banner) findViewById(R.id.startAppBanner));

        // Pan mode keeps the focused form field visible above the soft keyboard without resizing
        // the list.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        codRemarkLayout = (RelativeLayout) findViewById(R.id.codRemarkLayout);
        cod_remarks = (TextView) findViewById(R.id.cod_remarks_textview);
        cod_remark_text = (TextView) findViewById(R.id.cod_remark_text);
        // Text size is derived from screen height: 2.7% of a 1920-px-tall screen gives a 51 px
        // target, which is passed to ViewUtility.determineTextSize.
        cod_remarks.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(cod_remarks.getTypeface(), (int) (deviceHeight * 0.027f)));
        cod_remark_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(cod_remarks.getTypeface(), (int) (deviceHeight * 0.027f)));
        cod_remarks.setMovementMethod(new ScrollingMovementMethod());
        // Reads the checkout options passed by the cart screen; address here is later replaced by
        // the form's address field in checkout.
        Intent intent = getIntent();
        address = intent.getStringExtra("address");
        isExpress = intent.getBooleanExtra("isExpress", false);
        Isdelivery = "yes";
        deliveryType = intent.getStringExtra("deliveryType");
        // The image loader is started with its default configuration before any cart row asks it
        // to show a product image.
        imageLoader.init(ImageLoaderConfiguration.createDefault(CheckoutActivity.this));
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        // Variant 2 gives the normal totals and variant 3 the express totals from EstoreUtils.
        if (!isExpress) {

            total = EstoreUtils.getCartTotal(2);
            shippingCharges = EstoreUtils.getProductDeliveryTotal(2);

        } else {

            total = EstoreUtils.getCartTotal(3);
            shippingCharges = EstoreUtils.getProductDeliveryTotal(3);
        }

        // Builds the per-item strings so their entries line up by cart position.
        StringBuilder products_ids_builder = new StringBuilder();
        StringBuilder product_quantities_builder = new StringBuilder();
        StringBuilder product_names_builder = new StringBuilder();
        StringBuilder product_prices_builder = new StringBuilder();
        StringBuilder product_shipping_builder = new StringBuilder();


        // The first item is written without a leading comma and the rest with one. For example,
        // ids 4 and 7 with quantities 2 and 1 give "4,7" and "2,1".
        for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {
            if (i == 0) {
                products_ids_builder.append(CreateAppApplication.selected_cart_list.get(i).getProductId());
                product_quantities_builder.append(CreateAppApplication.selected_cart_list.get(i).getSelectedQuantity());
                product_names_builder.append(CreateAppApplication.selected_cart_list.get(i).getProductName());
                product_prices_builder.append(EstoreUtils.getActualPrice(CreateAppApplication.selected_cart_list.get(i)));
                product_shipping_builder.append(CreateAppApplication.selected_cart_list.get(i).getDeliveryCharges());
            } else {
                products_ids_builder.append(",");
                products_ids_builder.append(CreateAppApplication.selected_cart_list.get(i).getProductId());
                product_quantities_builder.append(",");
                product_quantities_builder.append(CreateAppApplication.selected_cart_list.get(i).getSelectedQuantity());
                product_names_builder.append(",");
                product_names_builder.append(CreateAppApplication.selected_cart_list.get(i).getProductName());
                product_prices_builder.append(",");
                product_prices_builder.append(EstoreUtils.getActualPrice(CreateAppApplication.selected_cart_list.get(i)));
                product_shipping_builder.append(",");
                product_shipping_builder.append(CreateAppApplication.selected_cart_list.get(i).getDeliveryCharges());
            }
        }
        formatter = EstoreUtils.getDecimalFormatter();
        products_ids = products_ids_builder.toString();
        product_quantities = product_quantities_builder.toString();
        product_names = product_names_builder.toString();
        product_prices = product_prices_builder.toString();
        product_shippings = product_shipping_builder.toString();

        paypalButton = (Button) findViewById(R.id.paypal_button);
        codButton = (Button) findViewById(R.id.cod_button);
        eghlButton = (Button) findViewById(R.id.eghl_button);
        vmoneyButton = (Button) findViewById(R.id.vmoney_button);
        bankTransferButton=(Button) findViewById(R.id.bank_Transfer_button);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two empty placeholder models wrap the cart so that row 0 becomes the form header and the
        // last row becomes the totals footer. A 3-item cart gives 5 rows, with item i at row i+1.
        ArrayList<EstoreProductModel> productModels = new ArrayList<>();
        EstoreProductModel layout1Model = new EstoreProductModel();
        EstoreProductModel layout2Model = new EstoreProductModel();
        productModels.add(layout1Model);
        productModels.addAll(CreateAppApplication.selected_cart_list);
        productModels.add(layout2Model);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setAdapter(new ComplexRecyclerViewAdapter(productModels));
        paypalButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        // The COD and bank-transfer buttons take the app's configured tab colours;
        // Color.parseColor needs valid colour strings here.
        codButton.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        codButton.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        codButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        bankTransferButton.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        bankTransferButton.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        bankTransferButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

        eghlButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        vmoneyButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        Button editCartButton = (Button) findViewById(R.id.edit_cart_button);
        // The edit-cart button is sized from screen size. On a 1080×1920 screen: height 115, width
        // 324, top margin 38 and side padding 21 px, with each value truncated to an int.
        LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) editCartButton
                .getLayoutParams();
        buttonParams.height = (int) ((float) deviceHeight * 0.06f);
        buttonParams.width = (int) ((float) deviceWidth * 0.3f);
        buttonParams.topMargin = (int) ((float) deviceHeight * 0.02f);
        editCartButton.setLayoutParams(buttonParams);
        editCartButton.setPadding((int) ((float) deviceWidth * 0.02f), 0, (int) ((float) deviceWidth * 0.02f), 0);
        editCartButton.setTypeface(TypefaceUtil.getTypeFace());
        editCartButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                editCartButton.getTypeface(), (int) (deviceHeight * 0.027f)));

        // Each payment button is shown only when its flag in the current PAYMENT_METHOD equals "1"
        // (any case). The COD remark box is shown only when the shop has a remark text.
        if(ShoppingCartActivity.PAYMENT_METHOD.getIsCOD().equalsIgnoreCase("1")){
            codButton.setVisibility(View.VISIBLE);
            if(!EstoreCategoryListActivity.remarkString.isEmpty()) {
                codRemarkLayout.setVisibility(View.VISIBLE);
                cod_remarks.setText(EstoreCategoryListActivity.remarkString.trim());
                cod_remarks.setTextColor(Color.BLACK);
            } else {
                cod_remarks.setVisibility(View.GONE);
            }
        } else {

            codButton.setVisibility(View.GONE);
            codRemarkLayout.setVisibility(View.GONE);
        }

        // The eGHL, Vmoney and bank-transfer flags are null-checked, so a missing flag hides those
        // buttons.
        if (ShoppingCartActivity.PAYMENT_METHOD.getIsEGHL() != null
                && ShoppingCartActivity.PAYMENT_METHOD.getIsEGHL().equalsIgnoreCase("1")) {
            eghlButton.setVisibility(View.VISIBLE);
        } else
            eghlButton.setVisibility(View.GONE);

        if (ShoppingCartActivity.PAYMENT_METHOD.getIsVmoney() != null
                && ShoppingCartActivity.PAYMENT_METHOD.getIsVmoney().equalsIgnoreCase("1")) {
            vmoneyButton.setVisibility(View.VISIBLE);
        } else
            vmoneyButton.setVisibility(View.GONE);

        if(ShoppingCartActivity.PAYMENT_METHOD.getIsPaypal().equalsIgnoreCase("1")){
            paypalButton.setVisibility(View.VISIBLE);

        }else
            paypalButton.setVisibility(View.GONE);

        if (ShoppingCartActivity.PAYMENT_METHOD.getIsBAnkTransfer() != null
                && ShoppingCartActivity.PAYMENT_METHOD.getIsBAnkTransfer().equalsIgnoreCase("1")) {
            bankTransferButton.setVisibility(View.VISIBLE);
        } else
            bankTransferButton.setVisibility(View.GONE);

        // Both requests report back to this activity's onSuccess: the merchant-account request as
        // EstorePaymentDetailModel and the weight-shipping request as WeightShippingModel.
        getMerchantBusinessAccount();
        getWeightShipping();

        // The auto-fill lookup needs a stored user id; guests get an empty form.
        appUserId = sp.getStringValue("app_user_id");

        if (!TextUtils.isEmpty(appUserId)) {
            getEstoreAutoFillAddressData();
        }
    }

    //Auto-Fill Address Api Start
    private HashMap<String, String> getEstoreAutoFillAddressMap() {

        // Uses the currently clicked app icon, the stored user id and the stored app id as request
        // parameters.
        String appIcon = GlobalSingleton.currentlyClicked;
        int appId = sp.getIntValue("app_id");
        return ApiParameters.getEstoreAutoFillAddressMap(appIcon, appUserId,
                String.valueOf(appId));
    }

    /**
     * Has its own callback, so its reply never reaches the shared onSuccess dispatcher. A null
     * reply leaves the form unchanged, and any error opens the fragment error dialog.
     */
    private void getEstoreAutoFillAddressData() {

        ApiClient.ModuleManagement.getEstoreAutoFillAddress(this, genericProgressDialog,
                getEstoreAutoFillAddressMap(), new ApiInterface.OnComplete() {

                    @Override
                    public void onSuccess(Object obj) {

                        if (obj != null) {

                            EstoreAutoFillAddModel autoFillAddModel = (EstoreAutoFillAddModel) obj;

                            setDataOnViews(autoFillAddModel);
                        }

                        genericProgressDialog.cancel();
                    }

                    @Override
                    public void onError(RestError re) {

                        ApiClient.showErrorDialogOnFragment(CheckoutActivity.this, true);
                    }
                });

    }

    /**
     * Copies the saved name, phone, address and email into the form. It relies on the header row
     * already being created, because that is where the EditText fields are assigned. A missing
     * info block leaves the form as it was.
     */
    private void setDataOnViews(EstoreAutoFillAddModel autoFillModelObject) {

        EstoreAutoFillAddModel.Info infoInstance = autoFillModelObject.getInfoInstance();

        if (infoInstance != null) {

            buy_now_name_edit_text.setText(infoInstance.getUsername());
            buy_now_phone_edit_text.setText(infoInstance.getContactNumber());
            buy_now_address_edit_text.setText(infoInstance.getAddress());

            buy_now_email_edit_text.setText(infoInstance.getEmail());
        }
    }

    //Auto-Fill Address Api End

    public void handleKeyboard() {

        // Hides the PayPal button while the soft keyboard is open and shows it again when the
        // keyboard closes; the watcher is attached to that button's view.
        SoftKeyboardStateWatcher stateWatcher = new SoftKeyboardStateWatcher(paypalButton);
        // register the listener
        stateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                paypalButton.setVisibility(View.GONE);
            }

            @Override
            public void onSoftKeyboardClosed() {
                paypalButton.setVisibility(View.VISIBLE);
                // Keyboard has been closed- handle this layout change

            }
        });
    }

    private void verifyDataApi() {
        // Joins the cart's product ids with commas and no trailing comma; for example, ids 4, 7
        // and 9 give "4,7,9".
        StringBuilder productIds = new StringBuilder();
        ArrayList<EstoreProductModel> productList = CreateAppApplication.selected_cart_list;
        for (int i = 0; i < productList.size(); i++) {
            productIds.append(productList.get(i).getProductId() + "");
            if (i != (productList.size() - 1))
                productIds.append(",");
        }

        // Passes this activity as the callback, so the reply arrives in onSuccess as an
        // EstoreVerifyItemsModel and drives the rest of checkout.
        ApiClient.ModuleManagement.getEstoreVerifyItems(this, CheckoutActivity.this.genericProgressDialog, ApiParameters.getAppUserId(CheckoutActivity.this),
                GlobalSingleton.getInstance().getAppConfigModel().getApplicationId(), GlobalSingleton.currentlyRelationId, productIds.toString(), this);
    }

    private void getMerchantBusinessAccount() {

        HashMap<String, String> map = ApiParameters.getMerchantAccountMap(this);
        ApiClient.ModuleManagement.getMerchantBusinessAccount(this, this.genericProgressDialog, map, this);
    }

    private void getWeightShipping() {

        ApiClient.ModuleManagement.getEstoreWeightShipping(this, this.genericProgressDialog, ApiParameters.getAppId(CheckoutActivity.this), this);
    }

    @Override
    public void onSuccess(Object obj) {
        // Every reply to the shared callback first hides the progress indicator, whatever its
        // type.
        CheckoutActivity.this.genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        // Dispatches on the reply type. A null or unexpected object falls through to the generic
        // error dialog at the end.
        if (obj != null && obj instanceof EstorePaymentDetailModel) {
            try {
                EstorePaymentDetailModel paymentDetailModel = (EstorePaymentDetailModel) obj;
                // Credentials are taken only when status is "1"; otherwise the defaults stay and
                // the payment buttons keep showing their error dialogs. Any exception while
                // reading the reply shows the error dialog.
                if (paymentDetailModel.getStatus().equalsIgnoreCase("1")) {
                    paypal_business_id = paymentDetailModel.getInfo().getPaypalBusinessId();
                    if (paymentDetailModel.getInfo().getMerchant2C2PId() != null)
                        merchant_2c2p_id = paymentDetailModel.getInfo().getMerchant2C2PId();
                    if (paymentDetailModel.getInfo().getMerchant2C2PSecret() != null)
                        merchant_2c2p_secret = paymentDetailModel.getInfo().getMerchant2C2PSecret();

                    if (paymentDetailModel.getInfo().getEghlMerchantId() != null)
                        merchantEghlId = paymentDetailModel.getInfo().getEghlMerchantId();
                    if (paymentDetailModel.getInfo().getEghlMerchantPassword() != null)
                        merchantEghlPassword = paymentDetailModel.getInfo().getEghlMerchantPassword();

                }
            } catch (Exception e) {
                ApiClient.showErrorDialog(this);
            }
        } else if (obj != null && obj instanceof EstoreVerifyItemsModel) {
            // Overwrites the static shop settings before the checks. Cart rows and footers built
            // later then use the values the server just sent.
            verifiedDataModel = (EstoreVerifyItemsModel) obj;
            if (verifiedDataModel.getEstoreSettings().getShippingType() != null) {
                EstoreCategoryListActivity.SHIPPING_TYPE = verifiedDataModel.getEstoreSettings().getShippingType();
            } else
                EstoreCategoryListActivity.SHIPPING_TYPE = 0;

            // If the server sends no payment-method block, a default allowing PayPal only (COD and
            // eGHL set to "0") is used.
            if (verifiedDataModel.getEstoreSettings().getPaymentMethod() != null) {

                ShoppingCartActivity.PAYMENT_METHOD = verifiedDataModel.getEstoreSettings().getPaymentMethod();
            } else {

                ShoppingCartActivity.PAYMENT_METHOD = verifiedDataModel.new PaymentMethod();
                ShoppingCartActivity.PAYMENT_METHOD.setIsPaypal("1");
                ShoppingCartActivity.PAYMENT_METHOD.setIsCOD("0");
                ShoppingCartActivity.PAYMENT_METHOD.setIsEGHL("0");
            }

            // The server sends these settings as strings and they are parsed here; a missing value
            // becomes 0.
            if (verifiedDataModel.getEstoreSettings().getShippingPrice() != null)
                EstoreCategoryListActivity.SHIPPING_PRICE = Float.parseFloat(verifiedDataModel.getEstoreSettings().getShippingPrice());
            else
                EstoreCategoryListActivity.SHIPPING_PRICE = 0f;
            if (verifiedDataModel.getEstoreSettings().getIsFree() != null)
                EstoreCategoryListActivity.IS_FREE = Integer.parseInt(verifiedDataModel.getEstoreSettings().getIsFree());
            else
                EstoreCategoryListActivity.IS_FREE = 0;

            if (verifiedDataModel.getEstoreSettings().getMinimumCartValue() != null)
                EstoreCategoryListActivity.MINIMUM_CART_VALUE = Float.parseFloat(verifiedDataModel.getEstoreSettings().getMinimumCartValue());
            else
                EstoreCategoryListActivity.MINIMUM_CART_VALUE = 0f;


            //--------------------setting TAX Percentage here-----------------
            if (verifiedDataModel.getEstoreSettings().getGstPercentage() != null)
                EstoreCategoryListActivity.TAX_PERCENTAGE = Double.parseDouble(verifiedDataModel.getEstoreSettings().getGstPercentage());
            else
                EstoreCategoryListActivity.TAX_PERCENTAGE = 0;

            GlobalSingleton.getInstance().setCurrency(verifiedDataModel.getCurrency());

            // Refreshes the cart items from the verified data before the availability checks run
            // on the same lists.
            updateDataFromServer();

            // Checkout goes ahead only when every verified item is available and no cart item asks
            // for more than the server's available quantity.
            if (getCheckoutStatus() && getQuantityCheckoutStatus()) {
                if (getPricesChangedStatus())
                    checkout();
                else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(CheckoutActivity.this);
                    alertDialog.setMessage(getString(R.string.prices_changed));
                    alertDialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            checkout();
                        }

                    });
                    alertDialog.setCancelable(false);
                    alertDialog.create().show();
                }
            } else {
                // Otherwise a non-cancelable dialog reports unavailable products, and its OK
                // button closes the checkout screen.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage(R.string.products_not_available);
                alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        CheckoutActivity.this.finish();
                    }
                });
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.create().show();
            }
        } else if (obj != null && obj instanceof WeightShippingModel) {
            // Fills the country spinner from the selected countries. Choosing a country starts a
            // CalculateWeight task with that position and the rate and default lists from this
            // same reply.
            WeightShippingModel model = (WeightShippingModel) obj;
            WeightShippingModel.Info info = model.getInfo();
            ArrayList<WeightShippingModel.SelectedCountry> selectedCountryList = info.getSelectedCountries();
            ArrayList<WeightShippingModel.RateShipping> rateShippingList = info.getRateShipping();
            ArrayList<WeightShippingModel.DefaultShipping> defaultShipList = info.getDefaultShipping();
            if (selectedCountryList != null) {
                EstoreCountryAdapter countryAdapter = new EstoreCountryAdapter(CheckoutActivity.this, selectedCountryList);
                buy_now_citySpinner.setAdapter(countryAdapter);
                buy_now_citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // A negative position clears countryCode, so valid_data blocks checkout
                        // under weight shipping (type 3) until a country is picked.
                        if (position > -1){
                            new CalculateWeight(selectedCountryList, rateShippingList, defaultShipList, position).execute();
                        } else {

                            countryCode = "";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        } else
            ApiClient.showErrorDialog(this);
    }

    private void checkout() {
        // The address typed in the form replaces the one passed in the intent.
        address = buy_now_address_edit_text.getText().toString();

        String remark = "";

        // The trimmed remark is passed to getProductDetail, and an empty remark is sent as an
        // empty string.
        if (!TextUtils.isEmpty(remarkET.getText().toString().trim())) {
            remark = remarkET.getText().toString().trim();

            getProductDetail(remark);

        } else {
            remark = remarkET.getText().toString().trim();
            getProductDetail(remark);
        }
    }

    /**
     * Asks for a remark in an editable dialog. A non-empty remark from the positive button, or an
     * empty one from the negative button, goes to getProductDetail; a positive click with an empty
     * remark only dismisses the dialog.
     */
    private void showRemarkDialog() {

        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.remark_title));
        bundle.putString("message", getString(R.string.remark_message));
        bundle.putBoolean("cancelable", true);

        GenericEditDialogFragment dialogFragment = GenericEditDialogFragment.newInstance(bundle);
        dialogFragment.show(getFragmentManager(), "");
        dialogFragment.setDialogPositiveButtonClickListener(new GenericEditDialogFragment.DialogPositiveButtonClickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialogInterface, String remark) {

                dialogInterface.dismiss();
                if (!TextUtils.isEmpty(remark)) {
                    getProductDetail(remark);
                }
            }
        });

        dialogFragment.setDialogNegativeButtonClickListener(new GenericEditDialogFragment.DialogNegativeButtonClickListener() {
            @Override
            public void onNegativeClick(DialogInterface dialogInterface, String remark) {
                dialogInterface.dismiss();
                getProductDetail("");
            }
        });
    }

    @Override
    public void onError(RestError re) {

        // Any failure of the shared requests hides progress and shows the generic error dialog.
        CheckoutActivity.this.genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    /**
     * Returns true only when the verified list is non-empty and every entry is marked available. A
     * null availability counts as unavailable, since Boolean.TRUE.equals(null) is false. An empty
     * list returns false, which leads to the unavailable-products dialog.
     */
    private boolean getCheckoutStatus() {

        boolean status = false;
        for (int i = 0; i < verifiedDataModel.getInfo().size(); i++) {
            if (!Boolean.TRUE.equals(verifiedDataModel.getInfo().get(i).getAvailable()))
                return false;
            else
                status = true;
        }
        return status;
    }

    /**
     * Compares every verified entry with every cart item that has the same product id. For
     * example, server quantity 2 and selected quantity 3 returns false at once. The method returns
     * true once any pair has been checked without a shortfall, and false when either list is
     * empty.
     */
    private boolean getQuantityCheckoutStatus() {

        ArrayList<EstoreProductModel> productList = CreateAppApplication.selected_cart_list;
        boolean status = false;
        for (int i = 0; i < verifiedDataModel.getInfo().size(); i++) {
            EstoreVerifyItemsModel.Info info = verifiedDataModel.getInfo().get(i);
            for (int j = 0; j < productList.size(); j++) {
                if (productList.get(j).getProductId() == Integer.parseInt(info.getProductId())
                        && Integer.parseInt(info.getAvailableQuantity()) < productList.get(j).getSelectedQuantity())
                    return false;
                else
                    status = true;
            }
        }

        return status;
    }

    private boolean getPricesChangedStatus() {

        return true;
    }

    /**
     * Copies the server's prices, charges, stock, images and names into each cart item that has a
     * matching available entry. Unavailable or unmatched items keep their old values, and the
     * nested loop compares every pair.
     */
    private void updateDataFromServer() {
        ArrayList<EstoreProductModel> productList = CreateAppApplication.selected_cart_list;
        for (int i = 0; i < productList.size(); i++) {
            for (int j = 0; j < verifiedDataModel.getInfo().size(); j++) {
                if (productList.get(i).getProductId() == Integer.parseInt(verifiedDataModel.getInfo().get(j).getProductId()) && Boolean.TRUE.equals(verifiedDataModel.getInfo().get(j).getAvailable())) {
                    productList.get(i).setDeliveryCharges(verifiedDataModel.getInfo().get(j).getDeliveryCharges());
                    productList.get(i).setAvailableQuantity(verifiedDataModel.getInfo().get(j).getAvailableQuantity());
                    productList.get(i).setDescription(verifiedDataModel.getInfo().get(j).getDescription());
                    productList.get(i).setExpressDeliveryCharges(verifiedDataModel.getInfo().get(j).getExpressDeliveryCharges());
                    productList.get(i).setIsNotAvailable(!verifiedDataModel.getInfo().get(j).getAvailable());
                    productList.get(i).setPrice(verifiedDataModel.getInfo().get(j).getPrice());
                    productList.get(i).setCutomerGroupDiscount(verifiedDataModel.getInfo().get(j).getCutomerGroupDiscount());
                    productList.get(i).setProductImage(verifiedDataModel.getInfo().get(j).getProductImage());
                    productList.get(i).setProductCategory(verifiedDataModel.getInfo().get(j).getProductCategory());
                    productList.get(i).setProductName(verifiedDataModel.getInfo().get(j).getProductName());
                }
            }
        }
    }

    /**
     * Leaving to edit the cart logs an analytics event, hides the keyboard and closes this screen
     * with a slide-out animation.
     */
    public void editCartListener(View v) {
        MixPanelAnalytics.submitEditCartData(getString(R.string.app_name), MixPanelAnalytics.getCurrentDate(), true, null);
        Utility.hideSoftKeypad(CheckoutActivity.this);
        finish();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    public void paypalListener(View v) {
        Utility.hideSoftKeypad(CheckoutActivity.this);
        // PayPal needs both a valid form and a business id from the merchant-account reply;
        // without the id a non-cancelable error dialog is shown instead.
        if (valid_data()) {
            if (!TextUtils.isEmpty(paypal_business_id)) {
                verifyDataApi();
                mode = PAYMENT_PAYPAL;
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("message", getString(R.string.paypal_error));
                bundle.putBoolean("cancelable", false);
                GenericDialogFragment.newInstance(bundle).show(getFragmentManager(), "");
            }
        }
    }

    public void bankTranferListener(View v) {

        Utility.hideSoftKeypad(CheckoutActivity.this);
        // Bank transfer sets mode before verification; after a successful check, getProductDetail
        // opens BankTransferActivity instead of placing the order.
        if (valid_data()) {

            mode = PAYMENT_BANK_TRANSFER;
            verifyDataApi();
        }
    }

    public void codListener(View v) {
        Utility.hideSoftKeypad(CheckoutActivity.this);
        // COD needs no merchant credentials, only a valid form.
        if (valid_data()) {
            verifyDataApi();
            mode = PAYMENT_COD;
        }
    }

    public void payment2C2PListener(View v) {
        Utility.hideSoftKeypad(CheckoutActivity.this);
        if (valid_data()) {
            // 2C2P needs both its merchant id and secret from the merchant-account reply.
            if (!TextUtils.isEmpty(merchant_2c2p_id) && !TextUtils.isEmpty(merchant_2c2p_secret)) {
                verifyDataApi();
                mode = PAYMENT_2C2P;
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("message", getString(R.string.payment_2c2p_error));
                bundle.putBoolean("cancelable", false);
                GenericDialogFragment.newInstance(bundle).show(getFragmentManager(), "");
            }
        }
    }

    public void eghlListener(View v) {
        Utility.hideSoftKeypad(CheckoutActivity.this);
        if (valid_data()) {
            // eGHL needs both its merchant id and password from the merchant-account reply.
            if (!TextUtils.isEmpty(merchantEghlId) && !TextUtils.isEmpty(merchantEghlPassword)) {
                verifyDataApi();
                mode = PAYMENT_EGHL;
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("message", getString(R.string.payment_eghl_error));
                bundle.putBoolean("cancelable", false);
                GenericDialogFragment.newInstance(bundle).show(getFragmentManager(), "");
            }
        }
    }

    public void vmoneyListener(View v) {
        // Unlike the other buttons, the keyboard is hidden only after the form passes validation.
        if (valid_data()) {
            Utility.hideSoftKeypad(CheckoutActivity.this);
            verifyDataApi();
            mode = PAYMENT_VMONEY;
        }
    }

    /**
     * Checks every field without stopping at the first failure, so each invalid field gets its
     * error text and the last failing one keeps focus. Email and phone are first checked for
     * presence and then for format.
     */
    public boolean valid_data() {

        boolean valid = true;

        if (!Common.isValidData(buy_now_email_edit_text.getText().toString().trim())) {
            buy_now_email_edit_text.setError(getString(R.string.emailRequired));
            buy_now_email_edit_text.requestFocus();
            recyclerView.scrollTo((int) buy_now_email_edit_text.getX(), (int) buy_now_email_edit_text.getY());
            valid = false;
        } else if (!Common.isValidEmailAddress(buy_now_email_edit_text.getText().toString()
                .trim())) {
            buy_now_email_edit_text.setError(getString(R.string.valid_email_required));
            buy_now_email_edit_text.requestFocus();
            recyclerView.scrollTo((int) buy_now_email_edit_text.getX(), (int) buy_now_email_edit_text.getY());
            valid = false;
        }

        if (!Common.isValidData(buy_now_phone_edit_text.getText().toString().trim())) {
            buy_now_phone_edit_text.setError(getString(R.string.phoneNumRequired));
            buy_now_phone_edit_text.requestFocus();
            recyclerView.scrollTo((int) buy_now_phone_edit_text.getX(), (int) buy_now_phone_edit_text.getY());
            valid = false;

        } else if (!Common.isValidContactNumber(buy_now_phone_edit_text
                .getText().toString().trim())) {
            buy_now_phone_edit_text.setError(getString(R.string.phone_number_invalid));
            buy_now_phone_edit_text.requestFocus();
            recyclerView.scrollTo((int) buy_now_phone_edit_text.getX(), (int) buy_now_phone_edit_text.getY());
            valid = false;

        }

        if (!Common.isValidData(buy_now_name_edit_text.getText().toString().trim())) {
            buy_now_name_edit_text.setError(getString(R.string.nameRequired));
            buy_now_name_edit_text.requestFocus();
            recyclerView.scrollTo((int) buy_now_name_edit_text.getX(), (int) buy_now_name_edit_text.getY());
            valid = false;
        }

        if (!Common.isValidData(buy_now_address_edit_text.getText().toString().trim())) {
            buy_now_address_edit_text.setError(getString(R.string.addressRequired));
            buy_now_address_edit_text.requestFocus();
            recyclerView.scrollTo((int) buy_now_address_edit_text.getX(), (int) buy_now_address_edit_text.getY());
            valid = false;

        }
        // A country is required only for weight-based shipping (type 3), matching the header row
        // that shows the spinner only for that type.
        if ((EstoreCategoryListActivity.SHIPPING_TYPE == 3) && (TextUtils.isEmpty(countryCode))) {

            buy_now_citySpinner.setError(getString(R.string.countryRequired));
            buy_now_citySpinner.requestFocus();
            recyclerView.scrollTo((int) buy_now_citySpinner.getX(), (int) buy_now_citySpinner.getY());
            valid = false;
        }

        // All form fields sit in the header row, so a failure scrolls the list back to row 0.
        if (!valid) recyclerView.scrollToPosition(0);

        return valid;
    }

    private void getProductDetail(String remark) {

        // Collects the buyer details, the cart ids and quantities, the coupon and discount, and
        // the shipping values into the order request.
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("application_id", ApiParameters.getAppId(CheckoutActivity.this));
        parameters.put("app_user_id", ApiParameters.getAppUserId(CheckoutActivity.this));
        parameters.put("device_id", FoodOrderUtil.getInstance().getDeviceId(CheckoutActivity.this));
        parameters.put("username", buy_now_name_edit_text.getText().toString().trim());
        parameters.put("email", buy_now_email_edit_text.getText().toString().trim());
        parameters.put("contact_number", buy_now_phone_edit_text.getText().toString().trim());
        parameters.put("delivery_type", deliveryType);
        // Discount amount and coupon id come from the state EstoreUtils holds for the current
        // cart.
        parameters.put("discount", String.valueOf(EstoreUtils.getmDiscountAmount()));
        parameters.put("coupon_id", EstoreUtils.getCouponId());
        parameters.put("is_delivered", Isdelivery);
        parameters.put("address", buy_now_address_edit_text.getText().toString().trim());
        parameters.put("product_id", products_ids);
        parameters.put("quantity", product_quantities);
        parameters.put("redeem_email", sp.getUserEmail());
        parameters.put("relation_id", GlobalSingleton.currentlyRelationId);
        parameters.put("remark", remark);
        parameters.put("country_code", countryCode);
        // Total weight and handling fee are read from the static store settings; weight_price is
        // the value CalculateWeight last found.
        parameters.put("total_weight", String.valueOf(EstoreCategoryListActivity.TOTAL_WEIGHT));
        parameters.put("weight_price", String.valueOf(weightPrice));
        parameters.put("handling_fee", String.valueOf(EstoreCategoryListActivity.HANDLING_FEE));

        // Every mode except bank transfer places the order now. Bank transfer instead passes the
        // bank details, tab colour, cart total and the prepared parameters to
        // BankTransferActivity.
        if (mode != PAYMENT_BANK_TRANSFER) {

           callOrderInfoApi(parameters);
        } else {

            Intent intent = new Intent(this,BankTransferActivity.class);
            intent.putExtra("bank_detail",verifiedDataModel.getEstoreSettings().getBankDetail());
            intent.putExtra("color_code",globalSingleton.getAppConfigModel().getTabColorCode());
            intent.putExtra("total",total);
            intent.putExtra("place_order_detail", parameters);

            startActivity(intent);
        }
    }

    /**
     * On status "1" the order id is stored, an analytics event is logged and the payment web view
     * opens. Any other status, bad reply or error shows an error dialog that leaves the screen
     * open so the user can try again.
     */
    private void callOrderInfoApi(HashMap<String, String> parameters) {

        ApiClient.ModuleManagement.getEstoreProductOrderInfo(CheckoutActivity.this, genericProgressDialog, parameters, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object o) {
                CheckoutActivity.this.genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                if (o != null && o instanceof EstoreOrderDetailModel) {
                    try {
                        EstoreOrderDetailModel orderModel = (EstoreOrderDetailModel) o;
                        if (orderModel.getStatus().equalsIgnoreCase("1")) {
                            MixPanelAnalytics.submitEStorePlaceOrderData(orderModel.getInfo().getOrderId(), getString(R.string.app_name), String.valueOf(total), MixPanelAnalytics.getCurrentDate(), true, null);
                            CheckoutActivity.this.order_id = orderModel.getInfo().getOrderId();
                            launchPayPalWeb(mode);
                        } else {
                            MixPanelAnalytics.submitEStorePlaceOrderData(null, getString(R.string.app_name), String.valueOf(total), MixPanelAnalytics.getCurrentDate(), false, orderModel.getMessage());
                            ApiClient.showErrorDialogWithoutFinish(CheckoutActivity.this);
                        }
                    } catch (Exception e) {
                        ApiClient.showErrorDialogWithoutFinish(CheckoutActivity.this);
                    }
                } else
                    ApiClient.showErrorDialogWithoutFinish(CheckoutActivity.this);
            }

            @Override
            public void onError(RestError re) {
                CheckoutActivity.this.genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialogWithoutFinish(CheckoutActivity.this);
            }
        });
    }

    private void launchPayPalWeb(int mode) {
        // Builds the payment path from the order id and the mode. For example, COD for order 55
        // and user 9 appends "55/payment_method/COD/app_user_id/9" after the order_id segment.
        StringBuilder postData = new StringBuilder();
        try {
            postData.append("http://payments.example/payment/create/order_id/");
            postData.append(order_id);
            if (mode == PAYMENT_COD) {
                postData.append("/");
                postData.append("payment_method/");
                postData.append("COD");
                postData.append("/app_user_id/" + ApiParameters.getAppUserId(CheckoutActivity.this));
            } else if (mode == PAYMENT_2C2P) {
                postData.append("/");
                postData.append("payment_method/");
                postData.append("2C2P");
                postData.append("/app_user_id/" + ApiParameters.getAppUserId(CheckoutActivity.this));
            } else if (mode == PAYMENT_EGHL) {
                postData.append("/");
                postData.append("payment_method/");
                postData.append("EGHL");
                postData.append("/app_user_id/" + ApiParameters.getAppUserId(CheckoutActivity.this));
            } else if (mode == PAYMENT_PAYPAL) {
                postData.append("/");
                postData.append("payment_method/");
                postData.append("paypal");
                postData.append("/");
                postData.append("business_id/");
                postData.append(paypal_business_id);
                postData.append("/app_user_id/" + ApiParameters.getAppUserId(CheckoutActivity.this));
            } else {

                postData.append("/");
                postData.append("payment_method/");
                postData.append("Vmoney");
                postData.append("/application_id/" + ApiParameters.getAppId(CheckoutActivity.this));
                postData.append("/app_user_id/" + ApiParameters.getAppUserId(CheckoutActivity.this));
            }
            // Request code 100 is matched in onActivityResult to detect a finished payment.
            Intent intent = new Intent(CheckoutActivity.this, PaypalWebViewActivity.class);
            intent.putExtra("postData", postData.toString());
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the payment web view clears the order state; a cancelled
        // payment keeps the cart for another try.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            // Guests have their locally stored cart rows deleted; for signed-in users only the
            // in-memory cart is cleared.
            if (TextUtils.isEmpty(ApiParameters.getAppUserId(this)))
                new CartItemTable().deleteAllItems();

            CreateAppApplication.selected_cart_list.clear();
            CreateAppApplication.isExpress = false;
            CreateAppApplication.delivery_address = "";
            // Tells other store screens to clear their cart state before going home.
            BroadcastUtils.send(this, "clear_estore", null);
            navigateToHome();

            finish();

            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public void onBackPressed() {
        // Restores the express flag the screen was opened with and clears the stored delivery
        // address before closing.
        CreateAppApplication.isExpress = getIntent().getBooleanExtra("isExpress", false);
        CreateAppApplication.delivery_address = "";
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    ////----------------------------------------------------------------------
    ////---------------------------From Here Adapter--------------------------
    ////----------------------------------------------------------------------
    public class ComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Row kinds: VIEW1 is the form header, VIEW2 a cart item, VIEW3 the totals footer.
         */
        private final int VIEW1 = 0;
        private final int VIEW2 = 1;
        private final int VIEW3 = 2;
        private List<EstoreProductModel> items;

        public ComplexRecyclerViewAdapter(List<EstoreProductModel> items) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            // With 5 items, row 0 is the header, rows 1 to 3 are items and row 4 is the footer.
            // With an empty cart there are only a header at 0 and a footer at 1.
            if (position == 0) {
                return VIEW1;
            } else if (position == items.size() - 1) {
                return VIEW3;
            } else {
                return VIEW2;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            Context context = viewGroup.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = null;
            switch (viewType) {
                case VIEW1:
                    view = inflater.inflate(R.layout.activity_checkout_layout1, viewGroup, false);
                    return new ViewHolder1(view);
                case VIEW2:
                    view = inflater.inflate(R.layout.checkout_cart_item, viewGroup, false);
                    return new ViewHolder2(view);
                case VIEW3:
                    view = inflater.inflate(R.layout.activity_checkout_layout_2, viewGroup, false);
                    return new ViewHolder3(view);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            // The header and footer do all their work in their holder constructors, so binding
            // them does nothing. Their totals therefore reflect the state at the time the footer
            // is created.
            switch (viewHolder.getItemViewType()) {
                case VIEW1:
                    break;

                case VIEW2:
                    // Shifts past the header row so the index matches selected_cart_list. For
                    // example, row 1 shows cart item 0.
                    position = position - 1;
                    ViewHolder2 holder2 = (ViewHolder2) viewHolder;

                    // A US currency formatter with an empty symbol gives grouped two-decimal
                    // amounts; 1234.5 is shown as "1,234.50".
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);
                    DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
                    symbols.setCurrencySymbol("");
                    formatter.setDecimalFormatSymbols(symbols);

                    // The product image is sized from screen size: 10% of height by 20% of width,
                    // with 1% of height as top and bottom margin.
                    RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder2.cart_product_image_view.getLayoutParams();
                    imageParams.height = (int) ((float) CheckoutActivity.this.deviceHeight * 0.1f);
                    imageParams.topMargin = (int) ((float) CheckoutActivity.this.deviceHeight * 0.01f);
                    imageParams.bottomMargin = (int) ((float) CheckoutActivity.this.deviceHeight * 0.01f);
                    imageParams.width = (int) ((float) CheckoutActivity.this.deviceWidth * 0.2f);
                    holder2.cart_product_image_view.setLayoutParams(imageParams);

                    // The frame animation runs as a placeholder and is stopped when loading fails
                    // or completes.
                    holder2.cart_product_image_view.setImageResource(R.drawable.loader_animation);
                    final AnimationDrawable frameAnimation = (AnimationDrawable) holder2.cart_product_image_view.getDrawable();
                    frameAnimation.setVisible(true, true);

                    imageLoader.displayImage(CreateAppApplication.selected_cart_list.get(position).getProductImage(),
                            holder2.cart_product_image_view, options, new ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {

                                    if (frameAnimation.isRunning())
                                        frameAnimation.stop();
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                    holder2.cart_product_image_view.setImageBitmap(loadedImage);
                                    if (frameAnimation.isRunning())
                                        frameAnimation.stop();
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                }
                            });
                    holder2.cart_product_desc_text_view.setText(CreateAppApplication.selected_cart_list.get(position).getProductName());

                    // Items with a positive quantity show quantity, unit price and a total whose
                    // meaning depends on the shipping settings.
                    if (CreateAppApplication.selected_cart_list.get(position).getSelectedQuantity() > 0) {
                        holder2.cartQtyTextView.setText(CreateAppApplication.selected_cart_list.get(position).getSelectedQuantity() + "");
                        String price = EstoreUtils.getActualPrice(CreateAppApplication.selected_cart_list.get(position));
                        holder2.priceTextView
                                .setText(getString(R.string.shopping_cart_price) + " "
                                        + globalSingleton.getCurrency() + " "
                                        + price);

                        // Without free delivery, item-based shipping (type 1) shows the per-item
                        // normal or express charge and a total that includes it. Types 2 to 4 hide
                        // the charge and show the price without charges.
                        if (EstoreCategoryListActivity.IS_FREE == 0) {
                            switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                                case 1:/*-----------------------For Item Based Deliver--------------*/
                                    holder2.shippingChargesTextview.setVisibility(View.VISIBLE);
                                    if (isExpress) {
                                        holder2.shippingChargesTextview.setTextColor(getResources().getColor(R.color.black));
                                        holder2.shippingChargesTextview.setText(getString(R.string.shopping_cart_express_charges) + " " + globalSingleton.getCurrency() + " " + CreateAppApplication.selected_cart_list.get(position).getExpressDeliveryCharges());
                                    } else {
                                        holder2.shippingChargesTextview.setTextColor(getResources().getColor(R.color.black));
                                        holder2.shippingChargesTextview.setText(getString(R.string.shopping_cart_shipping_charges) + " " + globalSingleton.getCurrency() + " " + CreateAppApplication.selected_cart_list.get(position).getDeliveryCharges());
                                    }
                                    holder2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemTotal(position, isExpress)));
                                    break;
                                case 2:/*----------------------For Order Based Deliver--------------*/
                                    holder2.shippingChargesTextview.setVisibility(View.GONE);
                                    holder2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemPriceWithoutCharges(position)));
                                    break;
                                case 3:
                                    holder2.shippingChargesTextview.setVisibility(View.GONE);
                                    holder2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemPriceWithoutCharges(position)));
                                    break;
                                case 4:
                                    holder2.shippingChargesTextview.setVisibility(View.GONE);
                                    holder2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemPriceWithoutCharges(position)));
                                    break;
                            }

                        }/*-------------------------For Free Delivery---------------------------------*/
                        else if (EstoreUtils.getDiscountedSubTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE) {
                            holder2.shippingChargesTextview.setVisibility(View.GONE);
                            holder2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemPriceWithoutCharges(position)));
                        } else /*--------------------------For Minimum Value Limit------------------------*/ {
                            // Below the free-delivery minimum, the rows look the same as when free
                            // delivery is off.
                            switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                                case 1:/*-----------------------For Item Based Deliver--------------*/
                                    holder2.shippingChargesTextview.setVisibility(View.VISIBLE);
                                    if (isExpress) {
                                        holder2.shippingChargesTextview.setTextColor(getResources().getColor(R.color.black));
                                        holder2.shippingChargesTextview.setText(getString(R.string.shopping_cart_express_charges) + " " + globalSingleton.getCurrency() + " " + CreateAppApplication.selected_cart_list.get(position).getExpressDeliveryCharges());
                                    } else {
                                        holder2.shippingChargesTextview.setTextColor(getResources().getColor(R.color.black));
                                        holder2.shippingChargesTextview.setText(getString(R.string.shopping_cart_shipping_charges) + " " + globalSingleton.getCurrency() + " " + CreateAppApplication.selected_cart_list.get(position).getDeliveryCharges());
                                    }
                                    holder2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemTotal(position, isExpress)));
                                    break;
                                case 2:/*----------------------For Order Based Deliver--------------*/
                                    holder2.shippingChargesTextview.setVisibility(View.GONE);
                                    holder2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemPriceWithoutCharges(position)));
                                    break;
                                case 3:
                                    holder2.shippingChargesTextview.setVisibility(View.GONE);
                                    holder2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemPriceWithoutCharges(position)));
                                    break;
                                case 4:
                                    holder2.shippingChargesTextview.setVisibility(View.GONE);
                                    holder2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemPriceWithoutCharges(position)));
                                    break;
                            }
                        }
                    } else {
                        // A zero quantity shows "0" and the parsed actual price, formatted without
                        // currency.
                        holder2.cartQtyTextView.setText("0");
                        String price = EstoreUtils.getActualPrice(CreateAppApplication.selected_cart_list.get(position));
                        holder2.cartTotalTextView.setText(formatter.format(Double.parseDouble(price)));
                    }
                    break;

                case VIEW3:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ViewHolder1 extends RecyclerView.ViewHolder {

            /**
             * Assigns the activity's form fields from this header view, so they always refer to
             * the most recently created header.
             */
            public ViewHolder1(View viewLayout1) {
                super(viewLayout1);
                buy_now_email_edit_text = (EditText) viewLayout1.findViewById(R.id.buy_now_email_edit_text);
                buy_now_phone_edit_text = (EditText) viewLayout1.findViewById(R.id.buy_now_phone_edit_text);
                buy_now_name_edit_text = (EditText) viewLayout1.findViewById(R.id.buy_now_name_edit_text);
                buy_now_address_edit_text = (EditText) viewLayout1.findViewById(R.id.buy_now_address_edit_text);
                remarkET = (EditText) viewLayout1.findViewById(R.id.remark_et);
                buy_now_citySpinner = (MaterialSpinner) viewLayout1.findViewById(R.id.country_spinner);

                // The country spinner is shown only for weight-based shipping (type 3).
                if (EstoreCategoryListActivity.SHIPPING_TYPE != 3) {
                    buy_now_citySpinner.setVisibility(View.GONE);
                } else
                    buy_now_citySpinner.setVisibility(View.VISIBLE);

            }
        }

        public class ViewHolder3 extends RecyclerView.ViewHolder {

            /**
             * Builds the totals footer once, from the shipping settings, discount and taxes
             * present when the holder is created.
             */
            public ViewHolder3(View viewLayout3) {
                super(viewLayout3);

                checkout_grand_total_text_view = (TextView) viewLayout3.findViewById(R.id.checkout_grand_total_text_view);
                settingTypeTV = (TextView) viewLayout3.findViewById(R.id.settingTypeTV);
                subTotalTV = (TextView) viewLayout3.findViewById(R.id.subTotalTypeTV);
                subTotalTitleTV = (TextView) viewLayout3.findViewById(R.id.subTotalTitleTV);
                taxTitleTV = (TextView) viewLayout3.findViewById(R.id.taxTitleTV);
                taxTV = (TextView) viewLayout3.findViewById(R.id.taxTypeTV);
                weightLL = (LinearLayout) viewLayout3.findViewById(R.id.ll_weight);
                weightTitleTV = (TextView) viewLayout3.findViewById(R.id.weightTitleTV);
                weightTV = (TextView) viewLayout3.findViewById(R.id.weightTV);
                handlingTitleTV = (TextView) viewLayout3.findViewById(R.id.handlingTitleTV);
                handlingTV = (TextView) viewLayout3.findViewById(R.id.handlingTV);
                deliveryTV = (TextView) viewLayout3.findViewById(R.id.deliveryTypeTV);
                deliveryTitleTV = (TextView) viewLayout3.findViewById(R.id.deliveryTitleTV);
                grandTotalLabel = (TextView) viewLayout3.findViewById(R.id.grand_total_label);
                discountTextView = (TextView) viewLayout3.findViewById(R.id.discount_text_view);
                discountLayout = (LinearLayout) viewLayout3.findViewById(R.id.discount_layout);
                discountLabel = (TextView) viewLayout3.findViewById(R.id.discount_label);

                if (Isdelivery.equalsIgnoreCase("yes")) {
                    buy_now_address_edit_text.setVisibility(View.VISIBLE);
                }

                // The discount line appears only for a positive discount and is shown as a
                // negative amount.
                if (EstoreUtils.getmDiscountAmount() > 0.0) {
                    discountLayout.setVisibility(View.VISIBLE);
                    discountTextView.setText("(" + globalSingleton.getAppConfigModel().getCurrency() + ") " + "-" + formatter.format(EstoreUtils.getmDiscountAmount()), TextView.BufferType.SPANNABLE);
                    discountLabel.setText(getResources().getString(R.string.discount) + " :");
                } else {
                    discountLayout.setVisibility(View.GONE);
                }
                checkout_grand_total_text_view.setTypeface(TypefaceUtil.getTypeFace());
                checkout_grand_total_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(checkout_grand_total_text_view.getTypeface(), (int) (deviceHeight * 0.027f)));

                settingTypeTV.setTypeface(TypefaceUtil.getTypeFace());
                settingTypeTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(checkout_grand_total_text_view.getTypeface(), (int) (deviceHeight * 0.023f)));

                // This local formatter shadows the activity's formatter for the rest of the
                // constructor.
                DecimalFormat formatter = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);
                DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
                symbols.setCurrencySymbol("");
                formatter.setDecimalFormatSymbols(symbols);

                // Without free delivery: type 1 shows the item-based delivery total, type 2 the
                // flat order shipping price, type 3 the weight price with handling, and type 4 no
                // delivery line.
                if (EstoreCategoryListActivity.IS_FREE == 0) {
                    switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                        case 1:/*-----------------------For Item Based Deliver--------------*/
                            handlingFee = 0;
                            weightTitleTV.setVisibility(View.GONE);
                            weightTV.setVisibility(View.GONE);
                            if (shippingCharges > 0.0) {
                                deliveryTitleTV.setVisibility(View.VISIBLE);
                                deliveryTV.setVisibility(View.VISIBLE);
                                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(shippingCharges), TextView.BufferType.SPANNABLE);
                            } else {
                                deliveryTitleTV.setVisibility(View.GONE);
                                deliveryTV.setVisibility(View.GONE);
                            }
                            deliveryTV.setVisibility(View.VISIBLE);
                            handlingTitleTV.setVisibility(View.GONE);
                            handlingTV.setVisibility(View.GONE);
                            settingTypeTV.setVisibility(View.GONE);
                            break;
                        case 2:/*----------------------For Order Based Deliver--------------*/
                            handlingFee = 0;
                            weightTitleTV.setVisibility(View.GONE);
                            weightTV.setVisibility(View.GONE);
                            settingTypeTV.setVisibility(View.VISIBLE);
                            deliveryTV.setVisibility(View.VISIBLE);
                            deliveryTitleTV.setVisibility(View.VISIBLE);
                            handlingTitleTV.setVisibility(View.GONE);
                            handlingTV.setVisibility(View.GONE);
                            deliveryTitleTV.setText(getString(R.string.shopping_cart_shipping_charges));
                            deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreCategoryListActivity.SHIPPING_PRICE), TextView.BufferType.SPANNABLE);
                            settingTypeTV.setTextColor(getResources().getColor(R.color.black));
                            break;
                        // Weight shipping shows the weight and handling lines. The delivery amount
                        // here is weightPrice as it stands now, and CalculateWeight replaces it
                        // once a country is chosen.
                        case 3:
                            handlingFee = EstoreCategoryListActivity.HANDLING_FEE;
                            weightTitleTV.setVisibility(View.VISIBLE);
                            weightTV.setVisibility(View.VISIBLE);
                            handlingTitleTV.setVisibility(View.VISIBLE);
                            handlingTV.setVisibility(View.VISIBLE);
                            deliveryTV.setVisibility(View.VISIBLE);
                            deliveryTitleTV.setVisibility(View.VISIBLE);
                            deliveryTitleTV.setText(getString(R.string.shopping_cart_shipping_charges));
                            deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(weightPrice), TextView.BufferType.SPANNABLE);
                            break;
                        case 4:
                            handlingFee = 0;
                            weightTitleTV.setVisibility(View.GONE);
                            weightTV.setVisibility(View.GONE);
                            deliveryTitleTV.setVisibility(View.GONE);
                            deliveryTV.setVisibility(View.GONE);
                            handlingTitleTV.setVisibility(View.GONE);
                            handlingTV.setVisibility(View.GONE);
                            settingTypeTV.setVisibility(View.GONE);
                            break;

                    }
                }
                /*-------------------------For Free Delivery---------------------------------*/
                else if (EstoreCategoryListActivity.IS_FREE != 0) {
                    // Free delivery is reached: handling is zeroed and the message shows the
                    // threshold, for example "… at USD 50.0 & above".
                    if (EstoreUtils.getDiscountedSubTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE) {
                        handlingFee = 0;
                        settingTypeTV.setVisibility(View.VISIBLE);
                        deliveryTV.setVisibility(View.GONE);
                        handlingTitleTV.setVisibility(View.GONE);
                        handlingTV.setVisibility(View.GONE);
                        deliveryTitleTV.setVisibility(View.GONE);
                        settingTypeTV.setText(getString(R.string.shopping_cart_free_delivery) + " at " + globalSingleton.getCurrency() + " " + EstoreCategoryListActivity.MINIMUM_CART_VALUE + " & above");
                        settingTypeTV.setTextColor(getResources().getColor(R.color.green));

                    } else /*--------------------------For Minimum Value Limit------------------------*/ {
                        // Below the free-delivery threshold, the same per-type rules as in the
                        // non-free case apply.
                        switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                            case 1:/*-----------------------For Item Based Deliver--------------*/

                                handlingFee = 0;
                                weightTitleTV.setVisibility(View.GONE);
                                weightTV.setVisibility(View.GONE);
                                settingTypeTV.setVisibility(View.GONE);
                                handlingTitleTV.setVisibility(View.GONE);
                                handlingTV.setVisibility(View.GONE);
                                deliveryTV.setVisibility(View.VISIBLE);
                                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(shippingCharges), TextView.BufferType.SPANNABLE);
                                deliveryTitleTV.setVisibility(View.VISIBLE);
                                break;
                            case 2:/*----------------------For Order Based Deliver--------------*/
                                handlingFee = 0;
                                weightTitleTV.setVisibility(View.GONE);
                                weightTV.setVisibility(View.GONE);
                                settingTypeTV.setVisibility(View.GONE);
                                deliveryTitleTV.setVisibility(View.VISIBLE);
                                deliveryTV.setVisibility(View.VISIBLE);
                                handlingTitleTV.setVisibility(View.GONE);
                                handlingTV.setVisibility(View.GONE);
                                deliveryTitleTV.setText(getString(R.string.shopping_cart_shipping_charges));
                                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreCategoryListActivity.SHIPPING_PRICE), TextView.BufferType.SPANNABLE);
                                deliveryTV.setTextColor(getResources().getColor(R.color.black));
                                break;
                            case 3:
                                handlingFee = EstoreCategoryListActivity.HANDLING_FEE;
                                weightTitleTV.setVisibility(View.VISIBLE);
                                weightTV.setVisibility(View.VISIBLE);
                                handlingTitleTV.setVisibility(View.VISIBLE);
                                handlingTV.setVisibility(View.VISIBLE);
                                deliveryTV.setVisibility(View.VISIBLE);
                                deliveryTitleTV.setVisibility(View.VISIBLE);
                                deliveryTitleTV.setText(getString(R.string.shopping_cart_shipping_charges));
                                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(weightPrice), TextView.BufferType.SPANNABLE);
                                break;
                            case 4:
                                handlingFee = 0;
                                weightTitleTV.setVisibility(View.GONE);
                                weightTV.setVisibility(View.GONE);
                                deliveryTitleTV.setVisibility(View.GONE);
                                deliveryTV.setVisibility(View.GONE);
                                handlingTitleTV.setVisibility(View.GONE);
                                handlingTV.setVisibility(View.GONE);
                                settingTypeTV.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
                subTotalTV.setTypeface(TypefaceUtil.getTypeFace());
                subTotalTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                        subTotalTV.getTypeface(), (int) (deviceHeight * 0.028f)));
                discountTextView.setTypeface(TypefaceUtil.getTypeFace());
                discountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                        discountTextView.getTypeface(), (int) (deviceHeight * 0.028f)));
                discountLabel.setTypeface(TypefaceUtil.getTypeFace());
                discountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                        discountLabel.getTypeface(), (int) (deviceHeight * 0.028f)));
                subTotalTitleTV.setTypeface(TypefaceUtil.getTypeFace());
                subTotalTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                        subTotalTitleTV.getTypeface(), (int) (deviceHeight * 0.028f)));
                taxTitleTV.setTypeface(TypefaceUtil.getTypeFace());
                taxTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                        taxTitleTV.getTypeface(), (int) (deviceHeight * 0.028f)));
                taxTV.setTypeface(TypefaceUtil.getTypeFace());
                taxTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                        taxTV.getTypeface(), (int) (deviceHeight * 0.028f)));
                weightTitleTV.setTypeface(TypefaceUtil.getTypeFace());
                weightTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                        weightTitleTV.getTypeface(), (int) (deviceHeight * 0.028f)));
                weightTV.setTypeface(TypefaceUtil.getTypeFace());
                weightTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                        weightTV.getTypeface(), (int) (deviceHeight * 0.028f)));
                handlingTitleTV.setTypeface(TypefaceUtil.getTypeFace());
                handlingTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                        handlingTitleTV.getTypeface(), (int) (deviceHeight * 0.028f)));
                handlingTV.setTypeface(TypefaceUtil.getTypeFace());
                handlingTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                        handlingTV.getTypeface(), (int) (deviceHeight * 0.028f)));
                deliveryTitleTV.setTypeface(TypefaceUtil.getTypeFace());
                deliveryTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                        deliveryTitleTV.getTypeface(), (int) (deviceHeight * 0.028f)));
                deliveryTV.setTypeface(TypefaceUtil.getTypeFace());
                deliveryTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                        deliveryTV.getTypeface(), (int) (deviceHeight * 0.028f)));
                grandTotalLabel.setTypeface(TypefaceUtil.getTypeFace());
                grandTotalLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                        grandTotalLabel.getTypeface(), (int) (deviceHeight * 0.028f)));

                // The subtotal, the weight with its unit, and the tax line come from EstoreUtils
                // and the static settings; the tax line is hidden when there is no tax.
                double subTotal = EstoreUtils.getSubTotalAmount();
                subTotalTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(subTotal), TextView.BufferType.SPANNABLE);
                weightTV.setText(formatter.format(EstoreCategoryListActivity.TOTAL_WEIGHT) + " " + EstoreCategoryListActivity.WEIGHT_TYPE);
                if (EstoreUtils.getTotalTaxes() > 0.0f) {
                    taxTitleTV.setVisibility(View.VISIBLE);
                    taxTV.setVisibility(View.VISIBLE);
                    taxTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getTotalTaxes()), TextView.BufferType.SPANNABLE);
                } else {
                    taxTitleTV.setVisibility(View.GONE);
                    taxTV.setVisibility(View.GONE);
                }
                // Recomputes the handling fee for weight shipping. With free delivery on, a
                // discounted subtotal of 120 against a minimum of 100 gives 0, while 80 gives the
                // shop's handling fee; with free delivery off the fee always applies.
                if (EstoreCategoryListActivity.SHIPPING_TYPE == 3) {
                    if (EstoreCategoryListActivity.IS_FREE == 1) {
                        if (EstoreUtils.getDiscountedSubTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE) {
                            handlingFee = 0;
                        } else {
                            handlingFee = EstoreCategoryListActivity.HANDLING_FEE;
                        }
                    } else {
                        handlingFee = EstoreCategoryListActivity.HANDLING_FEE;
                    }
                    handlingTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(handlingFee), TextView.BufferType.SPANNABLE);
                } else {
                    handlingTitleTV.setVisibility(View.GONE);
                    handlingTV.setVisibility(View.GONE);
                }
                // Grand total is total plus weightPrice plus handlingFee; for example 100 + 12.5 +
                // 3 is shown as "(currency) 115.50".
                checkout_grand_total_text_view.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(total + weightPrice + (double) handlingFee), TextView.BufferType.SPANNABLE);

                // The delivery title finally switches to the express wording for express orders,
                // overriding the titles set above.
                if (isExpress) {
                    deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_express_charges));
                } else {
                    deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                }
            }
        }

        public class ViewHolder2 extends RecyclerView.ViewHolder {

            ImageView cart_product_image_view;
            TextView cart_product_desc_text_view, cartTotalTextView, cart_total_price__title_textview;
            TextView shippingChargesTextview, priceTextView, cartQtyTextView, quantity_textview;
            Button cart_item_delete_button;

            public ViewHolder2(View viewLayout2) {
                super(viewLayout2);
                cart_product_image_view = (ImageView) viewLayout2.findViewById(R.id.cart_product_image_view);
                cart_product_desc_text_view = (TextView) viewLayout2.findViewById(R.id.cart_product_desc_text_view);
                cartTotalTextView = (TextView) viewLayout2.findViewById(R.id.total_price_textview);
                cart_total_price__title_textview = (TextView) viewLayout2.findViewById(R.id.total_price__title_textview);
                priceTextView = (TextView) viewLayout2.findViewById(R.id.price_text_view);
                shippingChargesTextview = (TextView) viewLayout2.findViewById(R.id.shipping_charges_textview);
                cart_item_delete_button = (Button) viewLayout2.findViewById(R.id.cart_item_delete_button);
                // Checkout rows are read-only: the delete button is hidden and the quantity view
                // is disabled.
                cart_item_delete_button.setVisibility(View.GONE);
                cart_item_delete_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(cart_item_delete_button.getTypeface(), (int) (deviceHeight * 0.030f)));
                cartQtyTextView = (TextView) viewLayout2.findViewById(R.id.total_product_quantity_textview);
                cartQtyTextView.setEnabled(false);
                quantity_textview = (TextView) viewLayout2.findViewById(R.id.quantity_textview);

                // Typeface and size failures are only printed, so a bad font never stops a row
                // from being built.
                try {
                    cart_product_desc_text_view.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
                    cart_product_desc_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(cart_product_desc_text_view.getTypeface(), (int) (deviceHeight * 0.027f)));
                    cart_total_price__title_textview.setTypeface(TypefaceUtil.getTypeFace());
                    cart_total_price__title_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(cart_total_price__title_textview.getTypeface(), (int) (deviceHeight * 0.027f)));
                    cartTotalTextView.setTypeface(TypefaceUtil.getTypeFace());
                    cartTotalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(cartTotalTextView.getTypeface(), (int) (deviceHeight * 0.030f)));
                    priceTextView.setTypeface(TypefaceUtil.getTypeFace());
                    priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(priceTextView.getTypeface(), (int) (deviceHeight * 0.027f)));
                    shippingChargesTextview.setTypeface(TypefaceUtil.getTypeFace());
                    shippingChargesTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(shippingChargesTextview.getTypeface(), (int) (deviceHeight * 0.027f)));
                    cartQtyTextView.setTypeface(TypefaceUtil.getTypeFace());
                    quantity_textview.setTypeface(TypefaceUtil.getTypeFace());
                    quantity_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(cartQtyTextView.getTypeface(), (int) (deviceHeight * 0.027f)));
                } catch (Exception e) {
                    System.out.println("Exception in setting typeface WebsiteListArrayadapter " + e);
                }
            }
        }

    }

    /**
     * Finds the weight-shipping charge for the chosen country off the main thread and then updates
     * the footer.
     */
    class CalculateWeight extends AsyncTask<Void, Void, Double> {
        ArrayList<WeightShippingModel.SelectedCountry> selectedCountryList;
        ArrayList<WeightShippingModel.RateShipping> rateShippingList;
        ArrayList<WeightShippingModel.DefaultShipping> defaultShippingList;
        int position;
        ProgressDialog progressDialog;

        public CalculateWeight(ArrayList<WeightShippingModel.SelectedCountry> selectedCountryList,
                               ArrayList<WeightShippingModel.RateShipping> rateShippingList,
                               ArrayList<WeightShippingModel.DefaultShipping> defaultShippingList,
                               int position) {
            this.selectedCountryList = selectedCountryList;
            this.rateShippingList = rateShippingList;
            this.defaultShippingList = defaultShippingList;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable progress dialog blocks input until the charge is worked out and
            // shown.
            progressDialog = new ProgressDialog(CheckoutActivity.this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Double doInBackground(Void... voids) {
            try {
                WeightShippingModel.SelectedCountry countryModel = selectedCountryList.get(position);
                // countryCode and weightPrice are activity fields written from the background
                // thread; getProductDetail later sends them.
                countryCode = countryModel.getCountryCode();
                int size = rateShippingList.size();
                boolean status = false;
                // The first matching country with a non-empty weight list decides the charge. The
                // default rates are used only when no country entry matches at all.
                for (int i = 0; i < size; i++) {
                    if (countryCode.equals(rateShippingList.get(i).getCountryCode())) {
                        ArrayList<WeightShippingModel.WeightList> weightList = rateShippingList.get(i).getWeightList();
                        if (weightList != null && (weightList.size() > 0)) {
                            int listSize = weightList.size();
                            List<Double> weight = new ArrayList();
                            HashMap<Double, Double> weightMap = new HashMap<>();
                            for (int k = 0; k < listSize; k++) {
                                WeightShippingModel.WeightList model = weightList.get(k);
                                // Each rate's lower weight bound goes into the list and maps to
                                // its charge. With duplicate bounds the map keeps the last charge
                                // while the list holds both entries.
                                weight.add(Double.parseDouble(model.getWeightOver()));
                                weightMap.put(Double.parseDouble(model.getWeightOver()), Double.parseDouble(model.getShippingCharges()));
                            }
                            weightPrice = sortAndCalculateWeight(weight, weightMap);
                            status = true;
                            break;
                        }
                        else{
                            // a matching country without weight rates keeps scanning and skips the default rates
                            status = true;
                        }
                    }
                }
                // No matching country: use the default rate table if it has entries, otherwise
                // charge 0.
                if (!status) {
                    if (defaultShippingList != null && (defaultShippingList.size() > 0)) {
                        int listSize = defaultShippingList.size();
                        List<Double> weight = new ArrayList();
                        HashMap<Double, Double> weightMap = new HashMap<>();
                        for (int k = 0; k < listSize; k++) {
                            WeightShippingModel.DefaultShipping model = defaultShippingList.get(k);
                            weight.add(Double.parseDouble(model.getWeightOver()));
                            weightMap.put(Double.parseDouble(model.getWeightOver()), Double.parseDouble(model.getShippingCharges()));
                        }
                        weightPrice = sortAndCalculateWeight(weight, weightMap);
                    } else
                        weightPrice = 0;
                }
            } catch (Exception e) {
                // Any failure, such as an unparsable number, leaves the weight charge at 0.
                e.printStackTrace();
                weightPrice = 0;
            }
            return weightPrice;
        }

        @Override
        protected void onPostExecute(Double aDouble) {
            super.onPostExecute(aDouble);
            System.out.println(aDouble);
            if (deliveryTV != null && checkout_grand_total_text_view != null) {
                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(aDouble), TextView.BufferType.SPANNABLE);
                checkout_grand_total_text_view.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(total + aDouble + (double) handlingFee), TextView.BufferType.SPANNABLE);
            }
            progressDialog.dismiss();
        }
    }

    private Double sortAndCalculateWeight(List<Double> weight, HashMap<Double, Double> weightMap) {
        // Sorts the bounds in place and looks up TOTAL_WEIGHT among them; an exact match uses that
        // bracket's charge.
        System.out.println("" + EstoreCategoryListActivity.TOTAL_WEIGHT);
        double data = 0;
        Collections.sort(weight);
        int point = Collections.binarySearch(weight, EstoreCategoryListActivity.TOTAL_WEIGHT);
        if (point < 0) {
            // not found: take the highest weight bracket below the total weight
            point = -point - 2;
            // For example, with bounds [0, 5, 10] and total weight 7, binarySearch returns -3, so
            // -(-3) - 2 = 1 and the charge for bound 5 is used.
            data = weightMap.get(weight.get(point));
        } else
            data = weightMap.get(weight.get(point));
        return data;
    }
}
