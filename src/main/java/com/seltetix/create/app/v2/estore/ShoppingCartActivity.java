/*
 * Shows the e-store shopping cart held in CreateAppApplication.selected_cart_list, checks it
 * against the server, and displays subtotal, discount, delivery charges, taxes and grand total in
 * a list footer before handing off to CheckoutActivity. On each resume a guest's cart (no app user
 * id) is verified straight away, while a signed-in user's cart is first reloaded from the server.
 * The verify response arrives in this activity's own onSuccess. It refreshes item data for
 * available products, rebuilds the list adapter and writes shop settings into static fields of
 * EstoreCategoryListActivity. handleSettings then reads those static fields, together with
 * EstoreUtils totals and the express flag, to choose which delivery rows to show and which mode to
 * total with. Coupons are validated through a separate request, kept in EstoreUtils as a discount,
 * and dropped on every resume and every item removal.
 */
package com.seltetix.create.app.v2.estore;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gc.materialdesign.widgets.SnackBar;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface.OnComplete;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.estore.adapter.EstoreProductAdapter;
import com.seltetix.create.app.v2.estore.adapter.ShoppingCartAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.estore.model.EstoreVerifyItemsModel;
import com.seltetix.create.app.v2.estore.model.EstoreVerifyItemsModel.Info;
import com.seltetix.create.app.v2.estore.model.GetCartResponse;
import com.seltetix.create.app.v2.generic_views.CreateAppEditText;
import com.seltetix.create.app.v2.restaurant.model.FoodCouponModel;
import com.seltetix.create.app.v2.settings.LoginActivity;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.MixPanelAnalytics;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.SoftKeyboardStateWatcher;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.startapp.android.publish.ads.banner.Banner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as its own OnComplete so that the verify-items request started in verifyDataApi reports
 * back to this class's onSuccess and onError; the other requests pass anonymous callbacks instead.
 */
public class ShoppingCartActivity extends ModuleBaseActivity
        implements OnComplete {
    /**
     * Shipping-mode codes compared against EstoreCategoryListActivity.SHIPPING_TYPE in
     * handleSettings and also passed as the mode argument to EstoreUtils.getCartTotal and
     * getProductDeliveryTotal; a SHIPPING_TYPE of 0, the default when the server sends none,
     * matches no case.
     */
    public static final int NO_DELIVERY = 1;
    public static final int NORMAL_DELIVERY = 2;
    public static final int EXPRESS_DELIVERY = 3;
    public static final int FREE_DELIVERY = 4;
    public static final int TOTAL_CART__DELIVERY = 5;
    /**
     * Static so it outlives this screen; onSuccess overwrites it from each verify response,
     * falling back to a PaymentMethod with PayPal set to "1" and COD set to "0" when the server
     * sends none.
     */
    public static EstoreVerifyItemsModel.PaymentMethod PAYMENT_METHOD;
    /**
     * Rebuilt from the server cart in updateItemsApi and refreshItemListApi; each entry takes the
     * cart id and selected quantity of its server record.
     */
    ArrayList<EstoreProductModel> cartItems;
    private TextView grandTotalTextView, grandTotalLabel, discountTextView, subTotalTitleTV, deliveryTV, handlingTV, taxTV, subTotalTV, settingTitleTV, couponApplyTV, couponMsgTV, weightTV;
    private TextView handlingTitleTV, discountLabel, deliveryTitleTV, deliveryCheckBoxTV, settingTypeTV, taxTitleTV, weightTitleTV;
    private ListView cartListView;
    private Button checkoutButton, couponApplyBTN;
    /**
     * Sent to CheckoutActivity; the delivery checkbox listener sets it to "express" when checked
     * and back to "normal" when cleared.
     */
    private String deliveryType = "normal";
    /**
     * Seeded from CreateAppApplication.isExpress in onCreate and written back there in
     * onBackPressed, so the express choice survives leaving and reopening the cart; handleSettings
     * reads it to pick express or normal totals.
     */
    public boolean isExpress = false;
    /**
     * When true, handleSettings ticks the delivery checkbox before choosing which totals to show.
     */
    boolean Isdelivery = false;
    private LinearLayout bottomButtonLayout, discountLayout, deliveryLayout, couponLayout, weightLL;
    private EstoreProductAdapter productListAdapter;
    /**
     * Starts true and is recomputed by setCheckoutStatus from the latest verify response.
     */
    private boolean checkoutStatus = true;
    /**
     * Set by checkout_listener and consumed by onSuccess, which clears it and runs the checkout
     * checks only on the verify response that follows a checkout tap.
     */
    private boolean isCheckoutClicked = false;
    private EstoreVerifyItemsModel verifiedDataModel;
    private CheckBox deliveryCheckBox;
    private ShoppingCartAdapter shoppingCartAdapter;
    private DecimalFormat formatter;
    /**
     * Subtotal minus the coupon discount, compared against the shop's minimum cart value in
     * calculateDiscount.
     */
    private double discountedSubTotal;
    /**
     * Current coupon discount in currency units; reset to 0 whenever the coupon is removed and
     * mirrored into EstoreUtils.
     */
    private float discountValue = 0f;
    private CreateAppEditText couponCodeET;
    private FoodCouponModel couponModel;
    /**
     * Set by calculateDiscount: false when the discounted subtotal falls below the minimum cart
     * value, true otherwise.
     */
    private boolean canCheckOut;
    /**
     * Position of the item being removed through the server, kept so the asynchronous
     * removeCartItem callback removes the same row.
     */
    private int mPosition;
    /**
     * Raw server cart records from the latest getCartItemsList response; null when the response
     * carries no data.
     */
    private List<GetCartResponse.Datum> cartItemsList;
    /**
     * Clears any earlier validation error on the coupon field before a new attempt, so a stale
     * message does not stay up while the request runs.
     */
    private View.OnClickListener applyCouponListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (couponCodeET != null)
                couponCodeET.setError(null);
            callCouponApi();
        }
    };
    /**
     * Finishes the cart when another screen sends the local "clear_estore" broadcast; registered
     * in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("clear_estore")) {
                finish();
            }
        }
    };

    /**
     * Builds the screen, chooses the ad banner and wires the list footer; no cart data is loaded
     * here, because onResume starts the requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_shopping_cart, getResources().getString(R.string.title_activity_shopping_cart));

        // Ad service "1" shows an AdMob banner and "3" an InMobi banner; any other value shows
        // neither, while the Banner view below is handled regardless of this choice.
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInActivity(globalSingleton, findViewById(R.id.adMobView), this);
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInActivity(globalSingleton, (RelativeLayout) findViewById(R.id.containerForAdView), this);
        }

        Utility.showHideStartAdBannerInActivity(globalSingleton, (Banner) findViewById(R.id.startAppBanner));

        formatter = EstoreUtils.getDecimalFormatter();

        cartListView = (ListView) findViewById(R.id.cart_list_view);
        bottomButtonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
        checkoutButton = (Button) findViewById(R.id.checkout_button);
        checkoutButton.setTypeface(TypefaceUtil.getTypeFace());
        // Button text size is fitted to 3% of the device height; a 1920 px tall screen gives
        // (int)(1920 * 0.03) = 57 px as the height handed to determineTextSize.
        checkoutButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(checkoutButton.getTypeface(), (int) (deviceHeight * 0.03f)));

        Button continueShoppingButton = (Button) findViewById(R.id.continue_shopping_button);
        continueShoppingButton.setTypeface(TypefaceUtil.getTypeFace());
        continueShoppingButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(continueShoppingButton.getTypeface(), (int) (deviceHeight * 0.03f)));

        // Must run before addFooterToListView, which pre-checks the delivery checkbox when
        // isExpress is true; reversing the order would lose a stored express choice in the footer.
        isExpress = CreateAppApplication.isExpress;
        addFooterToListView();
        IntentFilter intentFilter = new IntentFilter("clear_estore");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Reloads and re-verifies the cart every time the screen returns, so prices, stock and totals
     * reflect changes made on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // No app user id means a guest whose cart lives only on the device: verification runs
        // directly when the local cart has items, and the totals view is refreshed either way so
        // an empty cart shows its empty layout. A signed-in user first gets the cart reloaded from
        // the server.
        if (TextUtils.isEmpty(ApiParameters.getAppUserId(this))) {
            if (CreateAppApplication.selected_cart_list.size() > 0) {
                verifyDataApi();
            }
            updateTotalAmountView();
        } else {
            updateItemsApi();
        }
        // Any coupon applied before leaving is dropped, since the subtotal it was computed on may
        // have changed.
        removeCoupon();
    }

    /**
     * Fetches the signed-in user's cart from the server; on success it rebuilds cartItems, starts
     * verification and refreshes the totals, while an exception while reading the response or a
     * request error shows the generic error dialog.
     */
    private void updateItemsApi() {
        ApiClient.ModuleManagement.getCartItemsList(this, null, ApiParameters.getAppId(this), ApiParameters.getAppUserId(this), new OnComplete() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    if (response instanceof GetCartResponse) {
                        try {
                            cartItemsList = ((GetCartResponse) response).getData();
                            if (cartItemsList != null) {
                                cartItems = new ArrayList<EstoreProductModel>();
                                // Copies each server record's product model and attaches that
                                // record's selected quantity and cart id to it.
                                for (int i = 0, size = cartItemsList.size(); i < size; i++) {
                                    cartItems.add(cartItemsList.get(i).getItems());
                                    cartItems.get(i).setSelectedQuantity(cartItemsList.get(i).getItems().getSelectedQuantity());
                                    cartItems.get(i).setCartId(cartItemsList.get(i).getCartId());
                                    System.out.println("cart id from webservice is " + cartItemsList.get(i).getCartId());
                                    System.out.println("cart id after set is " + cartItems.get(i).getCartId());
                                }
                                Utility.getFilteredList(cartItems);
                            } else {
                                // A null data list means the server cart is empty, so the app-wide
                                // cart is cleared to match.
                                CreateAppApplication.selected_cart_list.clear();
                            }
                            // Runs even when the cart was just cleared, in which case
                            // verifyDataApi sends an empty id string.
                            verifyDataApi();
                            updateTotalAmountView();
                        } catch (Exception e) {
                            ApiClient.showErrorDialog(ShoppingCartActivity.this);
                        }
                    }
                }
            }

            @Override
            public void onError(RestError error) {
                ApiClient.showErrorDialog(ShoppingCartActivity.this);
            }
        });
    }

    /**
     * Inflates the totals and coupon footer below the cart rows and caches every view it holds; it
     * must run before handleSettings or any coupon method touches those fields.
     */
    private void addFooterToListView() {
        View listFooterView = getLayoutInflater().inflate(R.layout.delievery_charge_layout, null);
        cartListView.addFooterView(listFooterView);
        settingTypeTV = (TextView) listFooterView.findViewById(R.id.settingTypeTV);
        settingTitleTV = (TextView) listFooterView.findViewById(R.id.settingTitleTV);
        grandTotalTextView = (TextView) listFooterView.findViewById(R.id.grand_total_text_view);
        grandTotalLabel = (TextView) listFooterView.findViewById(R.id.grand_total_label);
        discountTextView = (TextView) listFooterView.findViewById(R.id.discount_text_view);
        discountLayout = (LinearLayout) listFooterView.findViewById(R.id.discount_layout);
        discountLabel = (TextView) listFooterView.findViewById(R.id.discount_label);
        deliveryLayout = (LinearLayout) listFooterView.findViewById(R.id.delivery_layout);
        subTotalTV = (TextView) listFooterView.findViewById(R.id.subTotalTypeTV);
        subTotalTitleTV = (TextView) listFooterView.findViewById(R.id.subTotalTitleTV);
        taxTitleTV = (TextView) listFooterView.findViewById(R.id.taxTitleTV);
        taxTV = (TextView) listFooterView.findViewById(R.id.taxTypeTV);
        weightLL = (LinearLayout) listFooterView.findViewById(R.id.ll_weight);
        weightTitleTV = (TextView) listFooterView.findViewById(R.id.weightTitleTV);
        weightTV = (TextView) listFooterView.findViewById(R.id.weightTV);
        handlingTitleTV = (TextView) listFooterView.findViewById(R.id.handlingTitleTV);
        handlingTV = (TextView) listFooterView.findViewById(R.id.handlingTV);
        deliveryTitleTV = (TextView) listFooterView.findViewById(R.id.deliveryTitleTV);
        deliveryTV = (TextView) listFooterView.findViewById(R.id.deliveryTypeTV);
        deliveryCheckBox = (CheckBox) listFooterView.findViewById(R.id.delivery_required_check_box);
        deliveryCheckBoxTV = (TextView) listFooterView.findViewById(R.id.delivery_text_view);
        couponApplyTV = (TextView) listFooterView.findViewById(R.id.tv_apply);
        couponMsgTV = (TextView) listFooterView.findViewById(R.id.couponsucessTV);
        couponCodeET = (CreateAppEditText) listFooterView.findViewById(R.id.ev_coupon);
        couponApplyBTN = (Button) listFooterView.findViewById(R.id.btn_apply);
        couponLayout = (LinearLayout) listFooterView.findViewById(R.id.coupon_layout_view);
        // Checking the box here happens before any change listener is attached, so it sets the box
        // state without recalculating totals.
        if (isExpress) {
            deliveryCheckBox.setChecked(true);
        }
        deliveryCheckBoxTV.setTypeface(TypefaceUtil.getTypeFace());
        deliveryCheckBoxTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(grandTotalTextView.getTypeface(), (int) (deviceHeight * 0.03f)));
        settingTypeTV.setTypeface(TypefaceUtil.getTypeFace());
        settingTypeTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(grandTotalTextView.getTypeface(), (int) (deviceHeight * 0.03f)));
        settingTitleTV.setTypeface(TypefaceUtil.getTypeFace());
        settingTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(grandTotalTextView.getTypeface(), (int) (deviceHeight * 0.03f)));
        grandTotalTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        grandTotalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(grandTotalTextView.getTypeface(), (int) (deviceHeight * 0.03f)));
        discountTextView.setTypeface(TypefaceUtil.getTypeFace());
        discountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(discountTextView.getTypeface(), (int) (deviceHeight * 0.03f)));
        discountLabel.setTypeface(TypefaceUtil.getTypeFace());
        discountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(discountLabel.getTypeface(), (int) (deviceHeight * 0.03f)));
        subTotalTV.setTypeface(TypefaceUtil.getTypeFace());
        subTotalTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(subTotalTV.getTypeface(), (int) (deviceHeight * 0.03f)));
        subTotalTitleTV.setTypeface(TypefaceUtil.getTypeFace());
        subTotalTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(subTotalTitleTV.getTypeface(), (int) (deviceHeight * 0.03f)));
        taxTitleTV.setTypeface(TypefaceUtil.getTypeFace());
        taxTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(taxTitleTV.getTypeface(), (int) (deviceHeight * 0.03f)));
        taxTV.setTypeface(TypefaceUtil.getTypeFace());
        taxTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(taxTV.getTypeface(), (int) (deviceHeight * 0.03f)));
        weightTitleTV.setTypeface(TypefaceUtil.getTypeFace());
        weightTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(weightTitleTV.getTypeface(), (int) (deviceHeight * 0.03f)));
        weightTV.setTypeface(TypefaceUtil.getTypeFace());
        weightTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(weightTV.getTypeface(), (int) (deviceHeight * 0.03f)));
        deliveryTitleTV.setTypeface(TypefaceUtil.getTypeFace());
        deliveryTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(deliveryTitleTV.getTypeface(), (int) (deviceHeight * 0.03f)));
        deliveryTV.setTypeface(TypefaceUtil.getTypeFace());
        deliveryTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(deliveryTV.getTypeface(), (int) (deviceHeight * 0.03f)));
        grandTotalLabel.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        grandTotalLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(grandTotalLabel.getTypeface(), (int) (deviceHeight * 0.03f)));
        couponApplyTV.setTypeface(TypefaceUtil.getTypeFace());
        couponApplyTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(couponApplyTV.getTypeface(), (int) (deviceHeight * 0.03f)));
        couponMsgTV.setTypeface(TypefaceUtil.getTypeFace());
        couponMsgTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(couponMsgTV.getTypeface(), (int) (deviceHeight * 0.03f)));
        couponCodeET.setTypeface(TypefaceUtil.getTypeFace());
        couponCodeET.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(couponCodeET.getTypeface(), (int) (deviceHeight * 0.03f)));
        couponApplyBTN.setTypeface(TypefaceUtil.getTypeFace());
        couponApplyBTN.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(couponApplyBTN.getTypeface(), (int) (deviceHeight * 0.03f)));
        couponApplyBTN.setOnClickListener(applyCouponListner);
        // Gives the delivery layout 16% of the device height, anchored above the button bar;
        // handleCoupon later grows it to 50% when the shop offers coupons. On a 1920 px screen
        // that is 307 px, or 960 px with coupons.
        RelativeLayout.LayoutParams couponlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (deviceHeight * 0.16f));
        couponlayoutParams.addRule(RelativeLayout.ABOVE, R.id.buttonLayout);
        deliveryLayout.setLayoutParams(couponlayoutParams);
    }

    /**
     * Request code 1010 marks the login started from callCouponApi; after a successful login the
     * coupon request is retried with the now-saved email.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            callCouponApi();
        }
    }

    /**
     * Validates the entered coupon once shop settings are known; without a verify response
     * carrying a minimum cart value it shows the order error instead. A user with no saved email
     * is sent to log in first, an empty code gets a field error, and otherwise the server checks
     * the code against the cart's category ids and subtotal.
     */
    private void callCouponApi() {
        if (verifiedDataModel != null && verifiedDataModel.getEstoreSettings() != null && verifiedDataModel.getEstoreSettings().getMinimumCartValue() != null) {
            // Login is requested only when a code was typed, so tapping apply on an empty field
            // shows the required-field error instead of leaving the screen.
            if (TextUtils.isEmpty(SavedPreferences.getInstance().getUserEmail()) && !TextUtils.isEmpty(couponCodeET.getText().toString())) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("from_estore", true);
                startActivityForResult(intent, 1010);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (TextUtils.isEmpty(couponCodeET.getText().toString())) {
                couponCodeET.setError(getString(R.string.coupon_required_error));
            } else {
                // The request carries the category ids, the subtotal as a string, the typed code,
                // the user's email and the current relation id.
                ApiClient.RestaurantManagement.getCouponCode(this, genericProgressDialog, ApiParameters.getCouponMap(this, getCategoryIds(), String.valueOf(EstoreUtils.getSubTotalAmount()), couponCodeET.getText().toString(), SavedPreferences.getInstance().getUserEmail(), GlobalSingleton.currentlyRelationId), new OnComplete() {
                    @Override
                    public void onSuccess(Object response) {
                        if (response instanceof FoodCouponModel) {
                            couponModel = (FoodCouponModel) response;
                            // Status "1" locks the field and button so no other code can be
                            // submitted until the coupon is removed, then computes the discount
                            // before showing it; status "0" puts the server's error text on the
                            // field. Any other status leaves the screen unchanged.
                            if (couponModel.getStatus().equalsIgnoreCase("1")) {
                                couponCodeET.setEnabled(false);
                                couponApplyBTN.setEnabled(false);
                                calculateDiscount();
                                couponMsgTV.setVisibility(View.VISIBLE);
                                setDiscountItemViews();
                                setRemoveCouponView();
                            } else if (couponModel.getStatus().equalsIgnoreCase("0")) {
                                couponCodeET.setError(couponModel.getError());
                            }
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        ApiClient.showErrorDialogOnFragment(ShoppingCartActivity.this, false, getString(R.string.order_error));
                    }
                });
            }
        } else {
            ApiClient.showErrorDialogOnFragment(this, false, getString(R.string.order_error));
        }
    }

    /**
     * Turns the coupon success message into a link whose clickable tail removes the coupon.
     */
    private void setRemoveCouponView() {
        String emailMsg = getResources().getString(R.string.coupon_sucess_msg);
        // Splitting "Coupon applied. Tap to remove" on the quoted period gives "Coupon applied"
        // and " Tap to remove"; the span then runs from where the second piece starts to the end
        // of the message. The message needs a period followed by text, or substring[1] is out of
        // range.
        String[] substring = emailMsg.split(Pattern.quote("."));

        final SpannableString ss = new SpannableString(emailMsg);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                removeCoupon();
            }
        };
        // The span is added only while the message row is visible; callCouponApi makes it visible
        // just before calling this method.
        if (couponMsgTV.getVisibility() == View.VISIBLE) {
            ss.setSpan(clickableSpan, emailMsg.indexOf(substring[1]), emailMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        couponMsgTV.setText(ss);
        couponMsgTV.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Also called from onResume and updateCart, so every cart change or return to the screen
     * discards the coupon and its discount.
     */
    public void removeCoupon() {
        calculationAfterRemoveCoupon();
        discountLayout.setVisibility(View.GONE);
    }

    /**
     * Re-enables coupon entry, zeroes the discount in this class and in EstoreUtils, hides the
     * message and re-renders the totals. The plain subtotal text written here is replaced by
     * handleSettings, which formats it with the currency.
     */
    private void calculationAfterRemoveCoupon() {
        couponApplyBTN.setEnabled(true);
        couponCodeET.setEnabled(true);
        if (!TextUtils.isEmpty(couponCodeET.getText())) {
            couponCodeET.setText("");
        }
        subTotalTV.setText(EstoreUtils.getSubTotalAmount() + "");
        discountValue = 0;
        EstoreUtils.setDiscountAmount(discountValue);
        couponMsgTV.setVisibility(View.GONE);
        handleSettings();
    }

    /**
     * Shows the discount row as the currency in parentheses followed by a minus sign and the
     * formatted amount; the amount is read back from EstoreUtils rather than from discountValue.
     */
    private void setDiscountItemViews() {
        discountLayout.setVisibility(View.VISIBLE);
        discountLabel.setText(getResources().getString(R.string.discount) + " :");
        discountTextView.setText("(" + globalSingleton.getAppConfigModel().getCurrency() + ") -" + formatter.format(EstoreUtils.getmDiscountAmount()), TextView.BufferType.SPANNABLE);
    }

    /**
     * Derives the discount from the coupon the server returned and checks the minimum cart value.
     * Type "0" is a flat amount, type "1" a percentage of the subtotal, and a non-null maximum
     * caps either one. With a subtotal of 200, a 10 percent coupon gives 20; a maximum of 15 cuts
     * it to 15, leaving a discounted subtotal of 185, which passes a minimum of 100.
     */
    private void calculateDiscount() {
        if (couponModel != null && couponModel.getInfo() != null && couponModel.getInfo().getDiscountType() != null) {
            if (couponModel.getInfo().getDiscountType().equalsIgnoreCase("0")) {
                discountValue = Float.parseFloat(couponModel.getInfo().getDiscountAmount());

            } else if (couponModel.getInfo().getDiscountType().equalsIgnoreCase("1")) {
                discountValue = (float) (EstoreUtils.getSubTotalAmount() * Float.parseFloat(couponModel.getInfo().getDiscountAmount()) / 100);
            }
            if (couponModel.getInfo().getMaxDiscountAvailable() != null) {
                if (Float.parseFloat(couponModel.getInfo().getMaxDiscountAvailable()) < discountValue) {
                    discountValue = Float.parseFloat(couponModel.getInfo().getMaxDiscountAvailable());
                }
            }
            // The discount and coupon id are stored in EstoreUtils, where setDiscountItemViews
            // reads the amount back.
            EstoreUtils.setDiscountAmount(discountValue);
            EstoreUtils.setCouponCode(couponModel.getInfo().getCouponId());
            discountedSubTotal = EstoreUtils.getSubTotalAmount() - discountValue;
            // The minimum cart value is non-null here because callCouponApi checks it before
            // sending the request that leads to this method.
            if (discountedSubTotal < Float.parseFloat(verifiedDataModel.getEstoreSettings().getMinimumCartValue())) {
                canCheckOut = false;
            } else {
                canCheckOut = true;
            }
            handleSettings();
        }
    }

    /**
     * Collects one category id per cart item, in cart order and with duplicates kept, for the
     * coupon request.
     */
    private ArrayList<String> getCategoryIds() {
        ArrayList<String> categoryId = new ArrayList<>();
        for (EstoreProductModel model : CreateAppApplication.selected_cart_list) {
            categoryId.add(model.getProductCategory());
        }
        return categoryId;
    }

    /**
     * Shows the coupon entry only when the verify response enables coupons, resizing the delivery
     * footer to 50% of the device height to fit it, or back to 16% without it.
     */
    private void handleCoupon() {
        if (verifiedDataModel != null && verifiedDataModel.isCoupon()) {
            couponLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams couponlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (deviceHeight * 0.5f));
            couponlayoutParams.addRule(RelativeLayout.ABOVE, R.id.buttonLayout);
            deliveryLayout.setLayoutParams(couponlayoutParams);
        } else {
            couponLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams couponlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (deviceHeight * 0.16f));
            couponlayoutParams.addRule(RelativeLayout.ABOVE, R.id.buttonLayout);
            deliveryLayout.setLayoutParams(couponlayoutParams);
        }
    }

    /**
     * Joins the product ids of the app-wide cart with commas, so ids 4, 9 and 12 give "4,9,12" and
     * an empty cart gives an empty string, and asks the server to verify them. The response
     * arrives in this activity's onSuccess or onError, both of which dismiss
     * genericProgressDialog.
     */
    private void verifyDataApi() {
        StringBuilder str = new StringBuilder();
        ArrayList<EstoreProductModel> cartList = CreateAppApplication.selected_cart_list;
        for (int i = 0; i < cartList.size(); i++) {
            str.append(cartList.get(i).getProductId() + "");
            if (i != cartList.size() - 1) {
                str.append(",");
            }
        }
        String ids = str.toString();
        ApiClient.ModuleManagement.getEstoreVerifyItems(this, genericProgressDialog, ApiParameters.getAppUserId(this), GlobalSingleton.getInstance().getAppConfigModel().getApplicationId(), GlobalSingleton.currentlyRelationId, ids, this);
    }

    /**
     * An empty cart shows the empty-cart layout and hides checkout and the delivery footer;
     * otherwise all totals are re-rendered through handleSettings.
     */
    public void updateTotalAmountView() {
        RelativeLayout emptyLayout = (RelativeLayout) findViewById(R.id.empty_cart_layout);
        LinearLayout mLayout_deliveryCharges = (LinearLayout) findViewById(R.id.delivery_layout);
        if (CreateAppApplication.selected_cart_list.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            checkoutButton.setVisibility(View.GONE);
            mLayout_deliveryCharges.setVisibility(View.GONE);
        } else {
            handleSettings();
        }
    }

    /**
     * Renders delivery, weight, subtotal, tax and grand total from the static shop settings in
     * EstoreCategoryListActivity. When IS_FREE is 0 the layout follows SHIPPING_TYPE alone;
     * otherwise a discounted subtotal at or above MINIMUM_CART_VALUE gets free delivery, and only
     * a smaller cart falls back to SHIPPING_TYPE. The free-delivery hint, subtotal and tax rows
     * after the switches are set on every call.
     */
    public void handleSettings() {
        //Settings are handled here
        if (EstoreCategoryListActivity.IS_FREE == 0) {
            // A SHIPPING_TYPE of 0 or any other unmatched value skips the switch, leaving the
            // delivery rows as an earlier call left them.
            switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                case NO_DELIVERY:
                    // The literal 3 equals EXPRESS_DELIVERY, so this is the cart's express
                    // delivery total; only a positive value offers the express checkbox.
                    double mDelivery = 0;
                    mDelivery = EstoreUtils.getProductDeliveryTotal(3);
                    if (mDelivery > 0) {
                        deliveryCheckBox.setVisibility(View.VISIBLE);
                        deliveryCheckBoxTV.setVisibility(View.VISIBLE);
                        deliveryTitleTV.setVisibility(View.VISIBLE);
                        deliveryTV.setVisibility(View.VISIBLE);
                        settingTypeTV.setVisibility(View.GONE);
                        if (handlingTitleTV != null && handlingTV != null) {
                            handlingTitleTV.setVisibility(View.GONE);
                            handlingTV.setVisibility(View.GONE);
                        }
                        settingTypeTV.setText(getString(R.string.express_delivery_text));
                        if (Isdelivery) {
                            deliveryCheckBox.setChecked(true);
                        }
                        // With the box checked, isExpress picks express or normal totals; an
                        // unchecked box always shows normal shipping.
                        if (deliveryCheckBox.isChecked()) {
                            if (!isExpress) {
                                grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                                deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                            }
                            if (isExpress) {
                                grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(EXPRESS_DELIVERY)), TextView.BufferType.SPANNABLE);
                                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(EXPRESS_DELIVERY)), TextView.BufferType.SPANNABLE);
                                deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_express_charges));
                            }
                        } else {

                            grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                            deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                            deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                        }
                        // A fresh listener replaces the previous one on each call. Toggling
                        // updates deliveryType and isExpress, which checkout sends on, re-totals
                        // with the chosen mode, and passes the flag to the adapter before
                        // refreshing it.
                        deliveryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    deliveryType = "express";
                                    isExpress = true;
                                    grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(EXPRESS_DELIVERY)), TextView.BufferType.SPANNABLE);
                                    deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_express_charges));
                                    deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(EXPRESS_DELIVERY)), TextView.BufferType.SPANNABLE);
                                } else {
                                    deliveryType = "normal";
                                    grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                                    deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                                    deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                                    isExpress = false;
                                }
                                shoppingCartAdapter.setIsExpress(isExpress);
                                shoppingCartAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {

                        // Here the express total is at most zero, so the outer test holds exactly
                        // when the normal total is positive, and then the inner else runs: the
                        // normal shipping charge is shown without the checkbox. When both totals
                        // are zero or less, the delivery rows are hidden and the grand total uses
                        // normal mode.
                        if (!(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY) <= 0 && EstoreUtils.getProductDeliveryTotal(EXPRESS_DELIVERY) <= 0)) {
                            if (!(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY) > 0 && EstoreUtils.getProductDeliveryTotal(EXPRESS_DELIVERY) <= 0)) {
                            } else {
                                deliveryCheckBox.setVisibility(View.GONE);
                                deliveryCheckBoxTV.setVisibility(View.GONE);
                                deliveryTitleTV.setVisibility(View.VISIBLE);
                                deliveryTV.setVisibility(View.VISIBLE);
                                settingTypeTV.setVisibility(View.GONE);
                                if (handlingTitleTV != null && handlingTV != null) {
                                    handlingTitleTV.setVisibility(View.GONE);
                                    handlingTV.setVisibility(View.GONE);
                                }
                                settingTypeTV.setText(getString(R.string.express_delivery_text));
                                grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                                deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                            }
                        } else {
                            deliveryCheckBox.setVisibility(View.GONE);
                            deliveryCheckBoxTV.setVisibility(View.GONE);
                            deliveryTitleTV.setVisibility(View.GONE);
                            deliveryTV.setVisibility(View.GONE);
                            settingTypeTV.setVisibility(View.GONE);
                            if (handlingTitleTV != null && handlingTV != null) {
                                handlingTitleTV.setVisibility(View.GONE);
                                handlingTV.setVisibility(View.GONE);
                            }
                            settingTypeTV.setText(getString(R.string.express_delivery_text));
                            grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                        }
                    }
                    break;
                // The grand total is taken in NO_DELIVERY mode while the delivery, weight and
                // handling rows are hidden.
                case FREE_DELIVERY:
                    deliveryCheckBox.setVisibility(View.INVISIBLE);
                    deliveryCheckBoxTV.setVisibility(View.INVISIBLE);
                    deliveryTitleTV.setVisibility(View.GONE);
                    deliveryTV.setVisibility(View.GONE);
                    weightTitleTV.setVisibility(View.GONE);
                    weightTV.setVisibility(View.GONE);
                    if (handlingTitleTV != null && handlingTV != null) {
                        handlingTitleTV.setVisibility(View.GONE);
                        handlingTV.setVisibility(View.GONE);
                    }
                    grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NO_DELIVERY)), TextView.BufferType.SPANNABLE);
                    break;
                // Shows the cart weight, recomputed and also stored in the static TOTAL_WEIGHT,
                // with WEIGHT_TYPE as its unit; the grand total is taken in NORMAL_DELIVERY mode.
                case EXPRESS_DELIVERY:
                    deliveryCheckBox.setVisibility(View.INVISIBLE);
                    deliveryCheckBoxTV.setVisibility(View.INVISIBLE);
                    deliveryTitleTV.setVisibility(View.GONE);
                    deliveryTV.setVisibility(View.GONE);
                    weightTitleTV.setVisibility(View.VISIBLE);
                    weightTV.setVisibility(View.VISIBLE);
                    if (handlingTitleTV != null && handlingTV != null) {
                        handlingTitleTV.setVisibility(View.GONE);
                        handlingTV.setVisibility(View.GONE);
                    }
                    EstoreCategoryListActivity.TOTAL_WEIGHT = EstoreUtils.getTotalWeight();
                    weightTV.setText(formatter.format(EstoreCategoryListActivity.TOTAL_WEIGHT) + " " + EstoreCategoryListActivity.WEIGHT_TYPE);
                    grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                    break;

                // Shows the shop's flat SHIPPING_PRICE as the delivery line while the grand total
                // is taken in NO_DELIVERY mode.
                case NORMAL_DELIVERY:
                    deliveryCheckBox.setVisibility(View.INVISIBLE);
                    deliveryCheckBoxTV.setVisibility(View.INVISIBLE);
                    deliveryTitleTV.setVisibility(View.VISIBLE);
                    deliveryTV.setVisibility(View.VISIBLE);
                    settingTypeTV.setVisibility(View.GONE);
                    if (handlingTitleTV != null && handlingTV != null) {
                        handlingTitleTV.setVisibility(View.GONE);
                        handlingTV.setVisibility(View.GONE);
                    }
                    deliveryTitleTV.setText(getString(R.string.shopping_cart_shipping_charges));
                    deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreCategoryListActivity.SHIPPING_PRICE), TextView.BufferType.SPANNABLE);
                    grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NO_DELIVERY)), TextView.BufferType.SPANNABLE);
                    break;
            }
        } else {
            // Compares EstoreUtils.getDiscountedSubTotalAmount with MINIMUM_CART_VALUE; with a
            // minimum of 500, a value of exactly 500 gets free delivery and 499.99 falls through
            // to the shipping switch below.
            if (EstoreUtils.getDiscountedSubTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE) {
                deliveryCheckBox.setVisibility(View.INVISIBLE);
                deliveryCheckBoxTV.setVisibility(View.INVISIBLE);
                deliveryTitleTV.setVisibility(View.GONE);
                deliveryTV.setVisibility(View.GONE);
                settingTypeTV.setVisibility(View.GONE);
                if (handlingTitleTV != null && handlingTV != null) {
                    handlingTitleTV.setVisibility(View.GONE);
                    handlingTV.setVisibility(View.GONE);
                }
                weightTitleTV.setVisibility(View.GONE);
                weightTV.setVisibility(View.GONE);
                grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NO_DELIVERY)), TextView.BufferType.SPANNABLE);
                deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(NO_DELIVERY)), TextView.BufferType.SPANNABLE);
            } else {
                // Below the threshold the delivery rows are made visible first and each case then
                // hides or fills them; unlike the IS_FREE 0 branch, the express checkbox is
                // offered without checking the express total.
                deliveryTitleTV.setVisibility(View.VISIBLE);
                deliveryTV.setVisibility(View.VISIBLE);
                switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                    case NO_DELIVERY:
                        deliveryCheckBox.setVisibility(View.VISIBLE);
                        deliveryCheckBoxTV.setVisibility(View.VISIBLE);
                        settingTypeTV.setVisibility(View.GONE);
                        settingTypeTV.setText(getString(R.string.express_delivery_text));
                        if (Isdelivery) {
                            deliveryCheckBox.setChecked(true);
                        }
                        if (deliveryCheckBox.isChecked()) {
                            if (!isExpress) {
                                grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                                deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                            }
                            if (isExpress) {
                                grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(EXPRESS_DELIVERY)), TextView.BufferType.SPANNABLE);
                                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(EXPRESS_DELIVERY)), TextView.BufferType.SPANNABLE);
                                deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_express_charges));
                            }
                        } else {

                            grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                            deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                            deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                        }
                        deliveryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    deliveryType = "express";
                                    isExpress = true;
                                    grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(EXPRESS_DELIVERY)), TextView.BufferType.SPANNABLE);
                                    deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_express_charges));
                                    deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(EXPRESS_DELIVERY)), TextView.BufferType.SPANNABLE);
                                } else {
                                    deliveryType = "normal";
                                    grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                                    deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                                    deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                                    isExpress = false;
                                }
                                shoppingCartAdapter.setIsExpress(isExpress);
                                shoppingCartAdapter.notifyDataSetChanged();
                            }
                        });
                        break;
                    case FREE_DELIVERY:
                        deliveryCheckBox.setVisibility(View.INVISIBLE);
                        deliveryCheckBoxTV.setVisibility(View.INVISIBLE);
                        deliveryTitleTV.setVisibility(View.GONE);
                        deliveryTV.setVisibility(View.GONE);
                        weightTitleTV.setVisibility(View.GONE);
                        weightTV.setVisibility(View.GONE);
                        if (handlingTitleTV != null && handlingTV != null) {
                            handlingTitleTV.setVisibility(View.GONE);
                            handlingTV.setVisibility(View.GONE);
                        }
                        grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NO_DELIVERY)), TextView.BufferType.SPANNABLE);
                        break;
                    case EXPRESS_DELIVERY:
                        deliveryCheckBox.setVisibility(View.INVISIBLE);
                        deliveryCheckBoxTV.setVisibility(View.INVISIBLE);
                        deliveryTitleTV.setVisibility(View.GONE);
                        deliveryTV.setVisibility(View.GONE);
                        weightTitleTV.setVisibility(View.VISIBLE);
                        weightTV.setVisibility(View.VISIBLE);
                        if (handlingTitleTV != null && handlingTV != null) {
                            handlingTitleTV.setVisibility(View.GONE);
                            handlingTV.setVisibility(View.GONE);
                        }
                        EstoreCategoryListActivity.TOTAL_WEIGHT = EstoreUtils.getTotalWeight();
                        weightTV.setText(formatter.format(EstoreCategoryListActivity.TOTAL_WEIGHT) + " " + EstoreCategoryListActivity.WEIGHT_TYPE);
                        grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                        break;
                    case NORMAL_DELIVERY:
                        deliveryCheckBox.setVisibility(View.INVISIBLE);
                        deliveryCheckBoxTV.setVisibility(View.INVISIBLE);
                        settingTypeTV.setVisibility(View.GONE);
                        if (handlingTitleTV != null && handlingTV != null) {
                            handlingTitleTV.setVisibility(View.GONE);
                            handlingTV.setVisibility(View.GONE);
                        }
                        deliveryTitleTV.setText(getString(R.string.shopping_cart_shipping_charges));
                        deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreCategoryListActivity.SHIPPING_PRICE), TextView.BufferType.SPANNABLE);
                        grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NO_DELIVERY)), TextView.BufferType.SPANNABLE);
                        break;
                }
            }
        }
        // Runs on every path: the free-delivery hint in green, the formatted subtotal, and the tax
        // row, which stays hidden unless EstoreUtils reports taxes above zero.
        settingTitleTV.setTextColor(getResources().getColor(com.gc.materialdesign.R.color.green));
        settingTitleTV.setVisibility(View.VISIBLE);
        settingTitleTV.setText(getString(R.string.shopping_cart_free_delivery) + " at " + globalSingleton.getCurrency() + " " + EstoreCategoryListActivity.MINIMUM_CART_VALUE + " & above");
        subTotalTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getSubTotalAmount()), TextView.BufferType.SPANNABLE);
        if (EstoreUtils.getTotalTaxes() > 0) {
            taxTitleTV.setVisibility(View.VISIBLE);
            taxTV.setVisibility(View.VISIBLE);
            taxTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getTotalTaxes()), TextView.BufferType.SPANNABLE);
        } else {
            taxTitleTV.setVisibility(View.GONE);
            taxTV.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the delivery footer and button bar while the soft keyboard is open, watched through
     * bottomButtonLayout, and restores both when it closes; only the open event refreshes the
     * adapter.
     */
    public void handleKeyboard() {
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(bottomButtonLayout);
        softKeyboardStateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                deliveryLayout.setVisibility(View.GONE);
                bottomButtonLayout.setVisibility(View.GONE);
                shoppingCartAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSoftKeyboardClosed() {
                deliveryLayout.setVisibility(View.VISIBLE);
                bottomButtonLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Unregisters the clear broadcast receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * Copies the express choice back to the app-wide flag that onCreate reads, then closes with a
     * slide-out animation.
     */
    @Override
    public void onBackPressed() {
        CreateAppApplication.isExpress = isExpress;
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Returns to shopping: when EstoreUtils holds a product detail, the coupon id is kept in
     * EstoreUtils, the product screen is opened unless ProductDescriptionActivity already has a
     * detail set, and the cart closes; otherwise it behaves like back.
     */
    public void continue_shopping_listener(View view) {
        Utility.hideSoftKeypad(this);

        MixPanelAnalytics.submitContinueShoppingData(getString(com.wang.avi.R.string.app_name), MixPanelAnalytics.getCurrentDate(), true, null);

        if (EstoreUtils.productDetail != null) {
            if (couponModel != null && couponModel.getInfo() != null) {
                EstoreUtils.setCouponCode(couponModel.getInfo().getCouponId());
            }
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
            if (ProductDescriptionActivity.getProductDetail() == null) {
                Intent intent = new Intent(getApplicationContext(), ProductDescriptionActivity.class);
                ProductDescriptionActivity.setProductDetailModel(EstoreUtils.productDetail);
                startActivity(intent);
            }
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            onBackPressed();
        }
    }

    /**
     * Marks that checkout was requested so the next verify response in onSuccess runs the checkout
     * checks. A guest is verified from the device cart; a signed-in user first has the cart
     * reloaded from the server, which then verifies it if any items remain.
     */
    public void checkout_listener(View view) {
        isCheckoutClicked = true;
        if (TextUtils.isEmpty(ApiParameters.getAppUserId(this))) {
            verifyDataApi();
        } else {
            refreshItemListApi(isCheckoutClicked);
        }
    }

    /**
     * Opens CheckoutActivity with the delivery address, delivery type and express flag when
     * setCheckoutStatus and getQuantityCheckoutStatus both pass; otherwise shows the quantity
     * error in a SnackBar.
     */
    private void checkout() {
        setCheckoutStatus();
        if (getCheckoutStatus() && getQuantityCheckoutStatus()) {

            Intent intent = new Intent(getApplicationContext(), CheckoutActivity.class);
            intent.putExtra("address", CreateAppApplication.delivery_address);
            intent.putExtra("deliveryType", deliveryType);
            intent.putExtra("isExpress", isExpress);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {

            SnackBar snackBar = new SnackBar(this, getString(R.string.qty_error), getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // 8000 ms keeps the message up for 8 seconds; the empty listener gives the OK button
            // no extra action.
            snackBar.setDismissTimer(8000);
            snackBar.show();
        }
    }

    /**
     * Removes the row at mPosition, through the server when fromServer is true or directly from
     * the app-wide cart otherwise, then re-renders totals and drops any coupon. With fromServer
     * the local removal happens later in the request callback, so totals are rendered once now and
     * again after it.
     */
    public void updateCart(int mPosition, boolean fromServer) {
        this.mPosition = mPosition;
        if (fromServer) {
            removeItemFromServer(mPosition);
        } else {
            removeItemFromCart(mPosition);
        }
        updateTotalAmountView();
        removeCoupon();
    }

    /**
     * Deletes the server record by the cart id stored on the item; only after the server confirms
     * is the item removed locally, using the position saved in the mPosition field. A failed
     * request leaves the cart unchanged and shows the error dialog.
     */
    private void removeItemFromServer(int mPosition) {
        ApiClient.ModuleManagement.removeCartItem(this, genericProgressDialog, CreateAppApplication.selected_cart_list.get(mPosition).getCartId(), ApiParameters.getAppId(this), ApiParameters.getAppUserId(this), new OnComplete() {
            @Override
            public void onSuccess(Object response) {
                removeItemFromCart(ShoppingCartActivity.this.mPosition);
                updateTotalAmountView();
                shoppingCartAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RestError error) {
                ApiClient.showErrorDialog(ShoppingCartActivity.this);
            }
        });
    }

    /**
     * Reloads the server cart like updateItemsApi but refreshes the adapter, and when called for
     * checkout continues to verifyDataApi if items remain or shows the empty cart if none do. A
     * request error is ignored, so isCheckoutClicked stays set until a later verify response
     * consumes it.
     */
    private void refreshItemListApi(final boolean isCheckout) {
        ApiClient.ModuleManagement.getCartItemsList(this, null, ApiParameters.getAppId(this), ApiParameters.getAppUserId(this), new OnComplete() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    if (response instanceof GetCartResponse) {
                        try {
                            cartItemsList = ((GetCartResponse) response).getData();
                            if (cartItemsList != null) {
                                cartItems = new ArrayList<EstoreProductModel>();
                                for (int i = 0, size = cartItemsList.size(); i < size; i++) {
                                    cartItems.add(cartItemsList.get(i).getItems());
                                    cartItems.get(i).setSelectedQuantity(cartItemsList.get(i).getItems().getSelectedQuantity());
                                    cartItems.get(i).setCartId(cartItemsList.get(i).getCartId());
                                }
                                Utility.getFilteredList(cartItems);
                            } else {
                                CreateAppApplication.selected_cart_list.clear();
                            }
                            shoppingCartAdapter.notifyDataSetChanged();
                            if (isCheckout) {
                                if (CreateAppApplication.selected_cart_list.size() > 0) {
                                    verifyDataApi();
                                } else {
                                    updateTotalAmountView();
                                }
                            }
                        } catch (Exception e) {
                            ApiClient.showErrorDialog(ShoppingCartActivity.this);
                        }
                    }
                }
            }

            @Override
            public void onError(RestError error) {
            }
        });
    }

    /**
     * Removes one item from the app-wide cart: a guest's item is also deleted from the device
     * table, matching entries leave the verify response so the checkout checks skip it, and the
     * removal is reported to analytics. Needs verifiedDataModel to be set and mPosition to be a
     * valid index.
     */
    private void removeItemFromCart(int mPosition) {
        if (TextUtils.isEmpty(ApiParameters.getAppUserId(this))) {
            new CartItemTable().deleteItem(CreateAppApplication.selected_cart_list.get(mPosition));
        }
        for (int i = 0; i < verifiedDataModel.getInfo().size(); i++) {
            if (CreateAppApplication.selected_cart_list.get(mPosition).getProductId() == Integer.parseInt(verifiedDataModel.getInfo().get(i).getProductId())) {
                verifiedDataModel.getInfo().remove(i);
            }
        }
        MixPanelAnalytics.submitEStoreRemoveData(CreateAppApplication.selected_cart_list.get(mPosition).getProductName(), getString(com.wang.avi.R.string.app_name), CreateAppApplication.selected_cart_list.get(mPosition).getPrice(), MixPanelAnalytics.getCurrentDate(), true, null);
        // Removal comes last because every line above still reads the item at this position.
        CreateAppApplication.selected_cart_list.remove(mPosition);

        shoppingCartAdapter.notifyDataSetChanged();

    }

    /**
     * Handles the verify-items response. Server data is merged into the cart, the adapter is
     * rebuilt and the coupon row sized before the shop settings are copied into
     * EstoreCategoryListActivity's static fields. The closing updateTotalAmountView is what
     * renders with those new settings, since the earlier call inside updateDataFromServer still
     * sees the previous values.
     */
    @Override
    public void onSuccess(Object response) {
        if (response != null) {
            if (response instanceof EstoreVerifyItemsModel) {
                verifiedDataModel = (EstoreVerifyItemsModel) response;
                updateDataFromServer();
                verifyLocalData();
                genericProgressDialog.dismiss();
                handleCoupon();
                // Numeric settings arrive as strings and are parsed here; a null falls back to 0,
                // which for SHIPPING_TYPE matches no shipping case and for IS_FREE selects the
                // branch of handleSettings without the free-delivery threshold.
                if (verifiedDataModel.getEstoreSettings().getShippingType() != null) {
                    EstoreCategoryListActivity.SHIPPING_TYPE = verifiedDataModel.getEstoreSettings().getShippingType();
                } else {
                    EstoreCategoryListActivity.SHIPPING_TYPE = 0;
                }
                if (verifiedDataModel.getEstoreSettings().getPaymentMethod() != null) {
                    PAYMENT_METHOD = verifiedDataModel.getEstoreSettings().getPaymentMethod();
                } else {
                    PAYMENT_METHOD = verifiedDataModel.new PaymentMethod();
                    PAYMENT_METHOD.setIsPaypal("1");
                    PAYMENT_METHOD.setIsCOD("0");
                }
                if (verifiedDataModel.getEstoreSettings().getShippingPrice() != null) {
                    EstoreCategoryListActivity.SHIPPING_PRICE = Float.parseFloat(verifiedDataModel.getEstoreSettings().getShippingPrice());
                } else {
                    EstoreCategoryListActivity.SHIPPING_PRICE = 0;
                }
                if (verifiedDataModel.getEstoreSettings().getIsFree() != null) {
                    EstoreCategoryListActivity.IS_FREE = Integer.parseInt(verifiedDataModel.getEstoreSettings().getIsFree());
                } else {
                    EstoreCategoryListActivity.IS_FREE = 0;
                }
                if (verifiedDataModel.getEstoreSettings().getMinimumCartValue() != null) {
                    EstoreCategoryListActivity.MINIMUM_CART_VALUE = Float.parseFloat(verifiedDataModel.getEstoreSettings().getMinimumCartValue());
                } else {
                    EstoreCategoryListActivity.MINIMUM_CART_VALUE = 0;
                }
                if (verifiedDataModel.getEstoreSettings().getGstPercentage() != null) {
                    EstoreCategoryListActivity.TAX_PERCENTAGE = Double.parseDouble(verifiedDataModel.getEstoreSettings().getGstPercentage());
                } else {
                    EstoreCategoryListActivity.TAX_PERCENTAGE = 0;
                }
                GlobalSingleton.getInstance().setCurrency(verifiedDataModel.getCurrency());
                // Only a response that follows a checkout tap proceeds to checkout; the flag is
                // cleared first so later refreshes do not reopen checkout.
                if (isCheckoutClicked) {
                    isCheckoutClicked = false;
                    setCheckoutStatus();
                    if (getCheckoutStatus() && getQuantityCheckoutStatus()) {
                        // getPricesChangedStatus returns true, so checkout opens directly; the
                        // confirmation dialog below is shown only when it returns false.
                        if (getPricesChangedStatus()) {
                            moveToCheckoutScreen();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(getString(R.string.prices_changed));
                            builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    moveToCheckoutScreen();
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.setCancelable(false);
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    } else {

                        SnackBar snackBar = new SnackBar(this, getString(R.string.qty_error), getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        snackBar.setDismissTimer(8000);
                        snackBar.show();
                    }
                }
                shoppingCartAdapter.notifyDataSetChanged();
                updateTotalAmountView();
            }
        }
    }

    /**
     * Passes the shared delivery address, the delivery type string and the express flag to
     * CheckoutActivity.
     */
    private void moveToCheckoutScreen() {
        Intent intent = new Intent(getApplicationContext(), CheckoutActivity.class);
        intent.putExtra("address", CreateAppApplication.delivery_address);
        intent.putExtra("deliveryType", deliveryType);
        intent.putExtra("isExpress", isExpress);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Only the progress dialog is dismissed; isCheckoutClicked is left as it was.
     */
    @Override
    public void onError(RestError error) {
        genericProgressDialog.dismiss();
    }


    /**
     * Creates a new adapter on every verify response so it holds the current express flag and
     * verify model, then attaches it to the list.
     */
    private void verifyLocalData() {
        shoppingCartAdapter = new ShoppingCartAdapter(this);
        shoppingCartAdapter.setIsExpress(isExpress);
        shoppingCartAdapter.setVerifyModel(verifiedDataModel);
        cartListView.setAdapter(shoppingCartAdapter);
        cartListView.setFadingEdgeLength(0);
        cartListView.setCacheColorHint(0);
        // Lets focusable views inside each cart row receive focus, with the list taking focus only
        // when none of them want it.
        cartListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        cartListView.setItemsCanFocus(true);
        shoppingCartAdapter.notifyDataSetChanged();
    }

    /*
       The below method sets the checkout status
     */
    private void setCheckoutStatus() {
        // Walks the verify entries in order: each available entry sets the status to true, and the
        // first unavailable one sets it to false and stops. Entries available, unavailable,
        // available give false; with no entries the previous value is kept.
        for (int i = 0; i < verifiedDataModel.getInfo().size(); i++) {
            if (Boolean.TRUE.equals(verifiedDataModel.getInfo().get(i).getAvailable())) {
                checkoutStatus = true;
            } else {
                checkoutStatus = false;
                break;
            }
        }
    }


    /**
     * Returns false as soon as a verified product's available quantity is below the quantity
     * selected in the cart, for example 2 in stock against 3 selected. Otherwise it returns true
     * if both lists are non-empty and false if either is empty.
     */
    private boolean getQuantityCheckoutStatus() {
        boolean flag = false;
        ArrayList<EstoreProductModel> totalItems = CreateAppApplication.selected_cart_list;
        for (int i = 0; i < verifiedDataModel.getInfo().size(); i++) {
            Info info = verifiedDataModel.getInfo().get(i);
            for (int j = 0; j < totalItems.size(); j++) {
                if (totalItems.get(j).getProductId() == (Integer.parseInt(info.getProductId()))) {
                    if (Integer.parseInt(info.getAvailableQuantity()) < totalItems.get(j).getSelectedQuantity()) {
                        return false;
                    }
                }
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Reads the status last computed by setCheckoutStatus, so that method must run first.
     */
    public boolean getCheckoutStatus() {
        return checkoutStatus;
    }


    /**
     * Copies price, stock, delivery charges, description, image, category, name and group discount
     * from each available verify entry onto the cart item with the same product id; unavailable
     * entries leave their items untouched. Ends by re-rendering totals with the settings current
     * at that moment.
     */
    private void updateDataFromServer() {
        for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {
            for (int j = 0; j < verifiedDataModel.getInfo().size(); j++) {
                if (CreateAppApplication.selected_cart_list.get(i).getProductId() == Integer.parseInt(verifiedDataModel.getInfo().get(j).getProductId()) && Boolean.TRUE.equals(verifiedDataModel.getInfo().get(j).getAvailable())) {
                    CreateAppApplication.selected_cart_list.get(i).setDeliveryCharges(verifiedDataModel.getInfo().get(j).getDeliveryCharges());
                    CreateAppApplication.selected_cart_list.get(i).setAvailableQuantity(verifiedDataModel.getInfo().get(j).getAvailableQuantity());
                    CreateAppApplication.selected_cart_list.get(i).setDescription(verifiedDataModel.getInfo().get(j).getDescription());
                    CreateAppApplication.selected_cart_list.get(i).setExpressDeliveryCharges(verifiedDataModel.getInfo().get(j).getExpressDeliveryCharges());
                    CreateAppApplication.selected_cart_list.get(i).setIsNotAvailable(!verifiedDataModel.getInfo().get(j).getAvailable());
                    CreateAppApplication.selected_cart_list.get(i).setPrice(verifiedDataModel.getInfo().get(j).getPrice());
                    CreateAppApplication.selected_cart_list.get(i).setCutomerGroupDiscount(verifiedDataModel.getInfo().get(j).getCutomerGroupDiscount());
                    CreateAppApplication.selected_cart_list.get(i).setProductImage(verifiedDataModel.getInfo().get(j).getProductImage());
                    CreateAppApplication.selected_cart_list.get(i).setProductCategory(verifiedDataModel.getInfo().get(j).getProductCategory());
                    CreateAppApplication.selected_cart_list.get(i).setProductName(verifiedDataModel.getInfo().get(j).getProductName());
                }
            }
        }
        updateTotalAmountView();
    }

    /**
     * Always returns true, so onSuccess goes straight to checkout after the availability and
     * quantity checks pass.
     */
    private boolean getPricesChangedStatus() {
        return true;
    }
}
