/*
 * Signs an app user in with email and password, then reconciles the server cart with the cart
 * stored on the device before leaving the screen. A login tap validates the fields, asks for
 * phone-state permission, reads the device id and posts the credentials. onSuccess and onError
 * re-enable the form that getLogin disabled. On a successful login the user id and email are
 * saved, and getAddedItemInCart fetches the server cart and merges it with the rows in
 * CartItemTable. Device-only items are pushed back through addToCartApi and callAddToCartApi, and
 * the merged list is stored in CreateAppApplication.selected_cart_list. The launch extras read in
 * onCreate then decide where the activity goes next.
 */
package com.seltetix.create.app.v2.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.estore.CartItemTable;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.model.AddCartRequest;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.estore.model.GetCartResponse;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.settings.model.LoginRegisterModel;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.MixPanelAnalytics;
import com.seltetix.create.app.v2.utility.PermissionChecker;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class LoginActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {


    EditText user_name_edit_text;
    EditText password_edit_text;

    /**
     * Empty until the permission callback fills it in getDeviceIdAndLogin, just before getLogin
     * sends it as device_id.
     */
    private String deviceId = "";
    String app_user_id;
    private boolean isFromHome;
    private boolean isFromEstore;
    private boolean isFromLayout5;
    private boolean isFromFoodOrder;
    private ArrayList<EstoreProductModel> cartItems;

    /**
     * Raw server cart rows. cartItems holds the product of each row, with that row's quantity and
     * cart id copied onto it.
     */
    private ArrayList<GetCartResponse.Datum> cartItemsList;
    /**
     * Lets a status "0" reply from addToCart trigger only one extra cart fetch for the life of
     * this activity.
     */
    private boolean isCartSyncRetried;

    View.OnClickListener register_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Registration opens with the default transition, unlike forgot-password, which slides
            // in from the right.
            Intent intent = new Intent(getApplicationContext(), UserRegistrationActivity.class);
            startActivity(intent);
        }
    };

    View.OnClickListener forgot_password_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), ForgotPasswordActivity.class);
            intent.putExtra("title", "forgot");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };


    View.OnClickListener login_click_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Utility.hideSoftKeypad(LoginActivity.this);
            if (is_valid()) {
                // The login request runs only from accept. A denied permission does nothing, so
                // the form stays as it is and no request is sent.
                checkPhoneStatePermissions(new PermissionChecker() {
                    @Override
                    public void accept() {
                        getDeviceIdAndLogin();
                    }

                    @Override
                    public void deny() {

                    }
                });

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set through setActionBar before the findViewById calls below, or they
        // find no views.
        setActionBar(false, R.layout.activity_login, getString(R.string.loginTitle));
        user_name_edit_text = (EditText) findViewById(R.id.user_name_edit_text);
        password_edit_text = (EditText) findViewById(R.id.password_edit_text);

        final Button login_button = (Button) findViewById(R.id.login_button);
        final Button fogot_password_button = (Button) findViewById(R.id.fogot_password_button);
        final Button register_button = (Button) findViewById(R.id.register_button);

        login_button.setOnClickListener(login_click_listener);
        fogot_password_button.setOnClickListener(forgot_password_listener);
        register_button.setOnClickListener(register_listener);

        Intent extras = getIntent();

        // Every origin flag defaults to false when the extra is missing. Together they pick the
        // exit route after the cart merge in getAddedItemInCart.
        isFromHome = extras.getBooleanExtra("IS_FROM_HOME_TAG", false);
        isFromLayout5 = getIntent().getBooleanExtra("isFromLayout5", false);
        isFromFoodOrder  =  getIntent().getBooleanExtra("from_Food_Order",false);
        isFromEstore = getIntent().getBooleanExtra("from_estore",false);

        // When the screen is opened from home, the home button is hidden.
        if (isFromHome) {
            homeButton.setVisibility(View.GONE);
        } else {
            homeButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        // Finishes with the reverse of the forward slide animation.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void getDeviceIdAndLogin() {
        deviceId = Utility.getDeviceId(LoginActivity.this);
        getLogin();
    }

    /**
     * Checks every rule rather than stopping at the first failure, so both fields can show errors
     * at once. If the username also fails the email check, that later setError replaces the
     * required message. Values are trimmed before checking, so input made only of spaces counts as
     * empty.
     */
    public boolean is_valid() {
        boolean isValid = true;

        if (TextUtils.isEmpty(user_name_edit_text.getText().toString().trim())) {
            user_name_edit_text.setError(getString(R.string.usernameRequired));
            isValid = false;
        }
        if (TextUtils.isEmpty(password_edit_text.getText().toString().trim())) {
            password_edit_text.setError(getString(R.string.passwordRequired));
            isValid = false;
        }
        if (!(Common.isValidEmailAddress(user_name_edit_text.getText().toString().trim()))) {
            user_name_edit_text.setError(getString(R.string.validEmailRequired));
            isValid = false;
        }

        return isValid;
    }

    private void getLogin() {

        // The password is trimmed before sending, just as it was when validated. device_token is
        // always sent empty and device_type is always "Android".
        HashMap<String, String> postArgumentsList = new HashMap<String, String>();
        postArgumentsList.put("application_id", ApiParameters.getAppId(LoginActivity.this));
        postArgumentsList.put("email", user_name_edit_text.getText().toString().trim());
        postArgumentsList.put("password", password_edit_text.getText().toString().trim());
        postArgumentsList.put("device_id", deviceId);
        postArgumentsList.put("device_type", "Android");
        postArgumentsList.put("registration_id", Utility.GCMIntentRegister());
        postArgumentsList.put("device_token", "");
        postArgumentsList.put("ip", Utility.getIPAddress(true));

        // With no connection nothing is sent, and the form stays enabled because disableViews has
        // not run yet.
        if (ApiClient.checkInternetConnection(LoginActivity.this, null, false)) {
            // The form is locked so it cannot be edited or submitted twice while the request is in
            // flight. Both callbacks call enableViews to undo this.
            disableViews();
            ApiClient.SettingManagement.login(LoginActivity.this, genericProgressDialog, postArgumentsList, this);
        }
    }

    @Override
    public void onSuccess(Object object) {
        // The form is unlocked before the response is parsed, so it is usable again even if
        // parsing throws.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        enableViews();
        try {
            if (object != null && object instanceof LoginRegisterModel) {

                LoginRegisterModel loginRegisterModel = (LoginRegisterModel) object;
                // Status "1" means the login succeeded. Any other status is treated as a failure
                // and its error text is shown.
                if (loginRegisterModel.getStatus().equalsIgnoreCase("1")) {
                    MixPanelAnalytics.submitLoginData(user_name_edit_text.getText().toString().trim(), getString(com.wang.avi.R.string.app_name), new Date().toString(), true, null);
                    CreateAppApplication.getMixPanelInstance().getPeople().set("$name", user_name_edit_text.getText().toString().trim());
                    app_user_id = loginRegisterModel.getInfo().getAppUserId();
                    SavedPreferences preferences = SavedPreferences.getInstance();
                    // The user id is saved before the cart fetch, which passes
                    // ApiParameters.getAppUserId as the cart owner. The email is saved without
                    // trimming, unlike the value sent at login.
                    preferences.saveStringValue(app_user_id, "app_user_id");
                    preferences.saveStringValue(user_name_edit_text.getText().toString(), "email");
                    getAddedItemInCart();

                } else {
                    String errorMessage = loginRegisterModel.getError();

                    Bundle loginFailBundle = new Bundle();
                    loginFailBundle.putString("message", errorMessage);
                    // The dialog cannot be dismissed by cancel, so the user has to acknowledge the
                    // failure message.
                    loginFailBundle.putBoolean("cancelable", false);

                    MixPanelAnalytics.submitLoginData(user_name_edit_text.getText().toString().trim(), getString(com.wang.avi.R.string.app_name), new Date().toString(), false, errorMessage);

                    GenericDialogFragment.newInstance(loginFailBundle).show(getFragmentManager(), "");

                }
            } else {
                // A null response or one of another type gets the generic error dialog. The
                // activity stays open so the user can try again.
                ApiClient.showErrorDialogWithoutFinish(this);
            }

        } catch (Exception e) {
            ApiClient.showErrorDialogWithoutFinish(this);
        }
    }

    // Fetches the user's cart from the server and merges it with the locally stored cart
    private void getAddedItemInCart() {
        // There is no progress dialog for this call. The result arrives asynchronously and fills
        // cartItems before the merge below reads it.
        ApiClient.ModuleManagement.getCartItemsList(this, null, ApiParameters.getAppId(this),
                ApiParameters.getAppUserId(this), new ApiInterface.OnComplete() {
                    @Override
                    public void onSuccess(Object object) {
                        if (object != null && object instanceof GetCartResponse) {
                            // Created fresh on every fetch, so a retried fetch does not keep
                            // products from an earlier pass.
                            cartItems = new ArrayList<EstoreProductModel>();
                            try {
                                GetCartResponse res = (GetCartResponse) object;
                                cartItemsList = res.getData();
                                if (cartItemsList != null) {
                                    int size = cartItemsList.size();
                                    for (int i = 0; i < size; i++) {
                                        cartItems.add(cartItemsList.get(i).getItems());
                                        cartItems.get(i).setSelectedQuantity(cartItemsList.get(i).getItems().getSelectedQuantity());
                                        cartItems.get(i).setCartId(cartItemsList.get(i).getCartId());
                                    }
                                    int cartListSize = cartItems.size();
                                } else CreateAppApplication.selected_cart_list.clear();
                                CartItemTable cartItemTable = new CartItemTable();
                                // The merge below has four cases. No local rows and no server
                                // items clears the shared list. No local rows means the server
                                // items become the shared list. Items on both sides are combined.
                                // Local rows alone are uploaded and appended.
                                ArrayList<EstoreProductModel> productModelArrayList = cartItemTable.getDataFromDb();
                                if (productModelArrayList == null && cartItems.size() <= 0) {
                                    CreateAppApplication.selected_cart_list.clear();
                                } else if (productModelArrayList == null && cartItems.size() > 0) {
                                    CreateAppApplication.selected_cart_list.clear();
                                    CreateAppApplication.selected_cart_list = cartItems;
                                } else if (cartItems.size() > 0 && productModelArrayList.size() > 0) {
                                    ArrayList<EstoreProductModel> tempArrayList = new ArrayList<EstoreProductModel>();
                                    int dbItemSize = productModelArrayList.size();
                                    int serverItemSize = cartItems.size();
                                    if (productModelArrayList.size() > 0 && cartItems.size() > 0) {
                                        // Each local product is compared with each server product
                                        // by id. A match means the server already has it, so the
                                        // local row is deleted. Reaching the last server index
                                        // without a match marks the product as local-only: it is
                                        // queued in tempArrayList and uploaded. Example: local ids
                                        // 5 and 9 against server ids 5 and 7. Local row 5 matches
                                        // at k=0 and is deleted. Row 9 misses at k=0, then at k=1
                                        // (the last index) it is queued and uploaded. The final
                                        // list is 5, 7, 9.
                                        for (int j = 0; j < dbItemSize; j++) {
                                            for (int k = 0; k < cartItems.size(); k++) {
                                                if (productModelArrayList.get(j).getProductId() == cartItems.get(k).getProductId()) {
                                                    cartItemTable.deleteItem(productModelArrayList.get(j));
                                                    break;
                                                } else if (k == serverItemSize - 1) {
                                                    tempArrayList.add(productModelArrayList.get(j));
                                                    addToCartApi(productModelArrayList, j);
                                                } else continue;
                                            }
                                        }
                                        cartItems.addAll(tempArrayList);
                                        CreateAppApplication.selected_cart_list.clear();
                                        // The shared list is reassigned to cartItems. Anything
                                        // holding the old list reference keeps the cleared list.
                                        CreateAppApplication.selected_cart_list = cartItems;
                                    }
                                } else if (productModelArrayList.size() > 0 && cartItems.size() <= 0) {
                                    int itemListSize = productModelArrayList.size();
                                    for (int l = 0; l < itemListSize; l++) {
                                        addToCartApi(productModelArrayList, l);
                                        CreateAppApplication.selected_cart_list.add(productModelArrayList.get(l));
                                    }
                                }
                            } catch (Exception e) {
                                // A parse or merge failure shows an error dialog. The navigation
                                // below still runs because it sits outside the try block.
                                ApiClient.showErrorDialog(LoginActivity.this);
                            }

                            // Checks run in order and the first match wins. Food-order or e-store
                            // callers get control back by finish alone. Home callers are sent
                            // home, and a broadcast tells the home selector to close. Settings
                            // returns by finishing. A configured module for the current relation
                            // id is reopened. A layout-5 caller goes to the category list. If none
                            // match, the activity stays open.
                            if (isFromFoodOrder || isFromEstore) {
                                finish();
                            } else {
                                if (isFromHome) {
                                    navigateToHome();
                                    BroadcastUtils.send(LoginActivity.this, "FINISH_HOME_SELECTOR", null);
                                } else if (GlobalSingleton.currentlyClicked.equalsIgnoreCase("setting")) {
                                    finish();

                                } else if (globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId) != null) {
                                    // The clone() result is used, so setChildViewId below is
                                    // applied to that object and not to the entry held in the
                                    // config list.
                                    AppModuleModel module = (AppModuleModel) globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId).clone();
                                    // A child view id of empty or "0" is treated as unset, so the
                                    // module keeps its own child view.
                                    if (!TextUtils.isEmpty(moduleViewId) && !moduleViewId.equals("0")) {
                                        module.setChildViewId(moduleViewId);
                                    }
                                    myListener(module);
                                    finish();
                                } else if (isFromLayout5) {
                                    Bundle objAddToCart = getIntent().getExtras();
                                    Intent intentToCategoryList = new Intent(LoginActivity.this, EstoreCategoryListActivity.class);
                                    startActivity(intentToCategoryList);
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        // A failed cart fetch shows the error dialog, and none of the navigation
                        // above runs.
                        ApiClient.showErrorDialog(LoginActivity.this);
                    }
                });
    }

    /**
     * Builds an add-to-cart request from the local product at index j. Numeric quantities and
     * charges are converted to strings for the request. The request is tagged with the current
     * relation id and the food-order device id, then sent.
     */
    private void addToCartApi(ArrayList<EstoreProductModel> productModelArrayList, int j) {
        AddCartRequest addCartRequest = new AddCartRequest();
        AddCartRequest.Item itemModel = addCartRequest.new Item();
        itemModel.setProductName(productModelArrayList.get(j).getProductName());
        itemModel.setSelectedQuantity(String.valueOf(productModelArrayList.get(j).getSelectedQuantity()));
        itemModel.setPrice(productModelArrayList.get(j).getPrice());
        itemModel.setTotalQuantity(productModelArrayList.get(j).getTotalQuantity());
        itemModel.setAvailableQuantity(String.valueOf(productModelArrayList.get(j).getAvailableQuantity()));
        itemModel.setCustomerGroupDiscount(productModelArrayList.get(j).getCutomerGroupDiscount());
        itemModel.setDeliveryCharges(String.valueOf(productModelArrayList.get(j).getDeliveryCharges()));
        itemModel.setDescription(productModelArrayList.get(j).getDescription());
        itemModel.setExpressDeliveryCharges(String.valueOf(productModelArrayList.get(j).getDeliveryCharges()));
        itemModel.setProductCategory(productModelArrayList.get(j).getProductCategory());
        itemModel.setProductId(String.valueOf(productModelArrayList.get(j).getProductId()));
        itemModel.setProductImage(productModelArrayList.get(j).getProductImage());
        itemModel.setWeight(productModelArrayList.get(j).getWeight());
        itemModel.setSoldQuantity(productModelArrayList.get(j).getSoldQuantity());
        itemModel.setSortOrder(productModelArrayList.get(j).getSortOrder());
        addCartRequest.setApplicationId(ApiParameters.getAppId(this));
        addCartRequest.setAppUserId(ApiParameters.getAppUserId(this));
        addCartRequest.setDeviceId(FoodOrderUtil.getInstance().getDeviceId(this));
        addCartRequest.setRelationId(GlobalSingleton.currentlyRelationId);
        addCartRequest.setItem(itemModel);
        callAddToCartApi(addCartRequest, productModelArrayList.get(j));
    }

    private void callAddToCartApi(AddCartRequest addCartRequest, EstoreProductModel estoreProductModel) {
        // Passes null for the progress dialog, so these uploads run with no visible progress, one
        // call per local-only product.
        ApiClient.ModuleManagement.addToCart(this, null, addCartRequest, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                SuccessResponseModel successModel = (SuccessResponseModel) object;
                // The local row is removed only after the server confirms the add, so a failed
                // upload leaves the product in the device database.
                if (successModel.getStatus().equals("1")) {
                    new CartItemTable().deleteItem(estoreProductModel);
                }
                // A status "0" reply causes one full re-fetch and re-merge of the cart, guarded by
                // isCartSyncRetried. Later "0" replies, or any other non-"1" status, do nothing
                // more.
                if (!successModel.getStatus().equals("1") && successModel.getStatus().equals("0") && !isCartSyncRetried) {
                    isCartSyncRetried = true;
                    getAddedItemInCart();
                }
            }

            @Override
            public void onError(RestError error) {
                // An upload failure shows the error dialog for that product. The merge and
                // navigation that started it have already run.
                ApiClient.showErrorDialog(LoginActivity.this);
            }
        });
    }

    @Override
    public void onError(RestError error) {
        // Undoes disableViews so the user can retry after a failed login request.
        enableViews();
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(this);
    }

    /**
     * Locks the three buttons and makes both text fields unfocusable while a login request is in
     * flight. enableViews must mirror each of these settings exactly.
     */
    private void disableViews() {
        findViewById(R.id.login_button).setEnabled(false);
        findViewById(R.id.register_button).setEnabled(false);
        findViewById(R.id.fogot_password_button).setEnabled(false);
        // Clickable, focusable and focusable-in-touch-mode are all switched off, so the fields can
        // be neither tapped nor reached by keyboard.
        user_name_edit_text.setClickable(false);
        user_name_edit_text.setFocusable(false);
        user_name_edit_text.setFocusableInTouchMode(false);
        password_edit_text.setClickable(false);
        password_edit_text.setFocusable(false);
        password_edit_text.setFocusableInTouchMode(false);
    }

    private void enableViews() {

        // Each button is looked up by id again here, because the button variables from onCreate
        // are local and not kept as fields.
        findViewById(R.id.login_button).setEnabled(true);
        findViewById(R.id.register_button).setEnabled(true);
        findViewById(R.id.fogot_password_button).setEnabled(true);
        user_name_edit_text.setClickable(true);
        user_name_edit_text.setFocusable(true);
        user_name_edit_text.setFocusableInTouchMode(true);
        password_edit_text.setClickable(true);
        password_edit_text.setFocusable(true);
        password_edit_text.setFocusableInTouchMode(true);

    }


}
