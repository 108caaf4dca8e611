/*
 * Shows the restaurant cart as editable order rows with a price summary, and lets the user apply
 * or remove a coupon, choose self pickup and go on to checkout. When the cart has entries, an
 * availability request marks unavailable items and sizes, the rows are rebuilt from the shared
 * cart singleton, and an order-settings request then adds tax and delivery rows to the summary.
 * Each rebuild resets the money fields and recomputes them in a fixed order: subTotal from
 * available rows, discountedSubTotal after any coupon, taxes on that, then delivery charges on top
 * of the grand total. A separate schedule request decides whether checkout is allowed and whether
 * the coupon box is shown. The checkout fragment is handed this fragment, whose public getters
 * expose the totals, taxes and pickup choice.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.gc.materialdesign.widgets.SnackBar;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.listener.ContinuousLongClickListener;
import com.seltetix.create.app.v2.restaurant.model.FoodAvaialableModel;
import com.seltetix.create.app.v2.restaurant.model.FoodCouponModel;
import com.seltetix.create.app.v2.restaurant.model.FoodLocalCartModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderDetailModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSettingModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmitModel;
import com.seltetix.create.app.v2.restaurant.model.FoodStoreAvailableModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.settings.LoginActivity;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.MixPanelAnalytics;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderFragment extends BaseFragment {

    /**
     * Copied from the host activity in onCreateView; row margins, button height and text sizes are
     * computed as fractions of these pixel values.
     */
    public int deviceHeight;
    public int deviceWidth;
    public LinearLayout taxList;
    /**
     * Set to false by calculateDiscount when the discounted subtotal falls below the minimum
     * delivery amount, and set back to true when a coupon is removed; the checkout click refuses
     * to proceed while it is false.
     */
    public boolean canCheckOut = true;
    /**
     * Sum of quantity times rounded size price over available rows only, built up in
     * setOrderItemViews after resetAllViews sets it back to zero.
     */
    private float subTotal = 0;
    /**
     * Set to discountedSubTotal plus taxes in setTaxModelViews, then raised by the delivery charge
     * below the free-delivery threshold and lowered again when self pickup is chosen.
     */
    private float grandTotal = 0;
    private float taxes = 0;
    private float deliveryCharges = 0;
    /**
     * Set true by handlePickup and false by handleDeliveryChargers; setTaxModelViews reads it so a
     * rebuild does not add delivery charges while pickup is chosen.
     */
    private boolean isSelfPickup;
    private LinearLayout orderContainerLayout;
    private LinearLayout footerContainer;
    private TextView emptyTv;
    private TextView subTotalTv;
    private Button applyCouponBtn;
    private TextView grandTotalTv;
    private TextView grandTotalTitleTv;
    private TextView subTotalTitleTv;
    private CheckBox selfPickupCb;
    private TextView deliveryTime;
    private TextView freedeliveryTv;
    private Button proceedCheckout;
    private View deliveryView;
    private ArrayList<FoodLocalCartModel> cartList;
    private FoodAvaialableModel model;
    private FoodOrderSettingModel settingModel;
    private GenericProgressDialog progressBar1;
    /**
     * True only while the delivery charge is currently included in grandTotal; handlePickup checks
     * and clears it, so the charge is subtracted at most once.
     */
    private boolean isDeliveryApplicable;
    private boolean pickupApplicable;
    private FoodOrderSubmitModel.Taxes taxModel;
    /**
     * Shared by every instance; while it is false, setMyOrderView and setTaxModelViews return
     * without touching rows or totals.
     */
    public static boolean updateOnServer = true;
    private FoodStoreAvailableModel storeAvailableModel;
    /**
     * Cleared at the start of each setTaxModelViews run and by handlePickup, and set when a
     * delivery charge row is added.
     */
    private boolean deliveryChargesSet;

    /**
     * Codes passed both to handleQuantity and to the cart singleton's setRestaurantCart to choose
     * between raising and lowering a size's quantity.
     */
    private final int ADD = 1;
    private final int SUBTRACT = 0;
    private SnackBar bar;
    private FoodCouponModel couponModel;
    private EditText couponCodeEV;
    private RelativeLayout couponLayoutView;
    private String couponId;
    /**
     * Static list with one entry per cart item size, replaced on every generateOrderDetail; each
     * row's buttons carry their index into this list as a view tag.
     */
    private static ArrayList<FoodOrderDetailModel> orderDetailModels;
    /**
     * Static map from size id to row, filled only with available rows in setOrderItemViews and
     * emptied in removeOrderItem; exposed through getOrderDetailModels.
     */
    private static HashMap<String, FoodOrderDetailModel> orderCheckout;
    private static FoodOrderSettingModel.Taxes tempDiscount;
    private float discountValue;
    private float discountedSubTotal;
    private TextView couponSucessMsgTV;
    /**
     * Replaced with a new list whenever settings include taxes, then filled by calculateTaxes with
     * one entry per tax, in the reverse of the settings order.
     */
    private ArrayList<FoodOrderSubmitModel.Taxes> taxModelArrayList = new ArrayList<>();
    /**
     * Request code for the login screen started from callCouponApi; onActivityResult only retries
     * the coupon when both this code and RESULT_OK match.
     */
    private static final int COUPON_REQ_CODE = 1010;

    /**
     * Resets the static row list, checkout map and discount holder for the new fragment; an
     * instance created another way sees whatever a previous instance left in them, or null before
     * the first call.
     */
    public static BaseFragment newInstance() {
        MyOrderFragment baseFragment = new MyOrderFragment();
        orderDetailModels = new ArrayList<>();
        orderCheckout = new HashMap<>();
        tempDiscount = (new FoodOrderSettingModel()).new Taxes();
        return baseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_restaurant_my_order, container, false);
        setBackground(view, com.gc.materialdesign.R.id.content);
        // Both calls cast the host to FoodCategoryActivity, so this fragment must be attached to
        // that activity.
        ModuleBaseActivity.setFoodOrderHistoryVisibility((FoodCategoryActivity) getActivity());
        ModuleBaseActivity.setFoodOrderHomeVisibility((FoodCategoryActivity) getActivity());
        cartList = FoodOrderUtil.getInstance().getOrderDetailList();
        deviceHeight = (((ModuleBaseActivity) getActivity()).deviceHeight);
        deviceWidth = (((ModuleBaseActivity) getActivity()).deviceWidth);
        emptyTv = view.findViewById(R.id.empty_text_view);
        orderContainerLayout = view.findViewById(R.id.order_list);
        footerContainer = view.findViewById(R.id.footer_container);
        taxList = view.findViewById(R.id.tax_list);
        subTotalTv = view.findViewById(R.id.sub_total);
        freedeliveryTv = view.findViewById(R.id.freedelivery);
        grandTotalTv = view.findViewById(R.id.grand_total);
        grandTotalTitleTv = view.findViewById(R.id.grand_total_title);
        deliveryTime = view.findViewById(R.id.delivery_time);
        selfPickupCb = view.findViewById(R.id.self_pickup);
        subTotalTitleTv = view.findViewById(R.id.sub_total_title);
        proceedCheckout = view.findViewById(R.id.proceed_checkout);
        applyCouponBtn = view.findViewById(R.id.btn_apply);
        applyCouponBtn.setOnClickListener(applyCouponListner);
        couponCodeEV = view.findViewById(R.id.ev_coupon);
        couponSucessMsgTV = view.findViewById(R.id.couponsucessTV);
        couponLayoutView = view.findViewById(R.id.coupon_layout_view);

        ((ModuleBaseActivity) getActivity()).setButtonColor(proceedCheckout);
        ((ModuleBaseActivity) getActivity()).setButtonColor(applyCouponBtn);
        // Margins are multiplied by zero, so only the height varies: on a 1920 px tall screen the
        // button is 134 px high (1920 × 0.07 = 134.4, truncated).
        ViewUtility.setButtonDimension(proceedCheckout, 0, (int) (deviceWidth * 0), (int) (deviceWidth * 0), 0, (int) (deviceHeight * 0.07f));
        // Text size is chosen to fit a box of 4% of the screen height, for example 76 px on a 1920
        // px screen.
        proceedCheckout.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(proceedCheckout.getTypeface(), (int) (deviceHeight * 0.04f)));
        freedeliveryTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(proceedCheckout.getTypeface(), (int) (deviceHeight * 0.02f)));
        proceedCheckout.setTypeface(TypefaceUtil.getTypeFace());
        subTotalTitleTv.setText(getString(R.string.total) + " " + globalSingleton.getAppConfigModel().getCurrency());
        grandTotalTitleTv.setText(getString(R.string.grand_total) + " " + globalSingleton.getAppConfigModel().getCurrency());
        // The progress dialog must exist before initViews and the requests below, because every
        // API call here is given progressBar1.
        initProgressBar();
        initViews();
        // Availability is only requested when the cart holds entries; for an empty cart initViews
        // has already shown the empty state and no totals are computed.
        if (FoodOrderUtil.getInstance().restaurantCartMap.values().size() > 0) {
            checkAvailability();
        }
        // The schedule request runs even for an empty cart; its result sets the store-open text
        // that the checkout click compares against.
        getIsStoreOpen();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the coupon success message with a tappable part that removes the coupon.
     * discountedSubTotal is set back to subTotal first; the tax rows and grand total already on
     * screen were computed before this and do not change.
     */
    private void setRemoveCouponView() {
        discountedSubTotal = subTotal;
        String text = getResources().getString(R.string.coupon_sucess_msg);
        // The message resource must contain a period with text after it, because the clickable
        // range starts at the second sentence found by this split.
        String[] strings = text.split("\\.");
        SpannableString span2String = new SpannableString(text);
        // The link is attached only while the success message is visible, which callCouponApi
        // ensures by showing it before calling this method.
        if (couponSucessMsgTV.getVisibility() == View.VISIBLE) {
            ClickableSpan clickableFileName = new ClickableSpan() {
                public void onClick(View v) {
                    // Removing the coupon restores the inputs, then rows and totals are rebuilt
                    // without a discount, in the same order as a quantity change.
                    calculationAfterRemoveCoupon();
                    setMyOrderView();
                    setTaxModelViews();
                }
            };
            span2String.setSpan(clickableFileName, text.indexOf(strings[1]), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        couponSucessMsgTV.setText(span2String);
        couponSucessMsgTV.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Re-enables the coupon input and button, clears the code text, restores subTotal by adding
     * the discount back, and clears discountValue, canCheckOut and couponModel. Callers that run
     * setMyOrderView next rebuild subTotal from the rows anyway.
     */
    private void calculationAfterRemoveCoupon() {
        applyCouponBtn.setEnabled(true);
        couponCodeEV.setEnabled(true);
        if (!TextUtils.isEmpty(couponCodeEV.getText())) {
            couponCodeEV.setText("");
        }
        // Discount type "0" is a flat amount: with discountedSubTotal 460 and amount "40",
        // subTotal becomes 500.
        if (couponModel != null && couponModel.getInfo() != null && couponModel.getInfo().getDiscountType() != null &&
                couponModel.getInfo().getDiscountType().equalsIgnoreCase("0")) {
            subTotal = discountedSubTotal + Float.parseFloat(couponModel.getInfo().getDiscountAmount());
            subTotalTv.setText(Utility.round(String.valueOf(subTotal)));
        } else if (couponModel != null && couponModel.getInfo() != null && couponModel.getInfo().getDiscountType() != null
                && couponModel.getInfo().getDiscountType().equalsIgnoreCase("1")) {
            // Discount type "1" is a percentage taken of the current subTotal, so a value of "10"
            // with subTotal 500 adds 50 back to discountedSubTotal.
            float discountAmt = subTotal * Float.parseFloat(couponModel.getInfo().getDiscountAmount()) / 100;
            subTotal = discountedSubTotal + discountAmt;
            subTotalTv.setText(Utility.round(String.valueOf(subTotal)));
        }
        // Zeroing these means the checkout fragment receives a discount of 0 and checkout is no
        // longer blocked by the minimum amount check in calculateDiscount.
        discountValue = 0;
        canCheckOut = true;
        couponModel = null;
        couponSucessMsgTV.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reached after the login screen closes; a successful login retries the same coupon code,
        // which is still in the input field.
        if (requestCode == COUPON_REQ_CODE && resultCode == Activity.RESULT_OK) {
            callCouponApi();
        }
    }

    /**
     * Validates and sends the coupon code. Settings with a minimum delivery amount must be loaded
     * first, because calculateDiscount compares against that value after a successful response.
     */
    private void callCouponApi() {
        if (getSettingModel() != null && getSettingModel().getInfo() != null && getSettingModel().getInfo().getMinimumDeliveryAmount() != null) {
            // A guest (no stored email) with a code typed is sent to login first; the coupon is
            // only requested once an email exists.
            if (TextUtils.isEmpty(SavedPreferences.getInstance().getUserEmail()) && !TextUtils.isEmpty(couponCodeEV.getText().toString())) {
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                BaseActivity loginActivity = (BaseActivity) getActivity();
                loginIntent.putExtra("IS_FROM_HOME_TAG", false);
                loginIntent.putExtra("from_Food_Order", true);
                startActivityForResult(loginIntent, COUPON_REQ_CODE);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                if (TextUtils.isEmpty(couponCodeEV.getText().toString())) {
                    couponCodeEV.setError(getString(R.string.coupon_required_error));
                } else {
                    // The request carries the category id of every row, the subtotal as currently
                    // displayed, the code, the user email and the current relation id.
                    ApiClient.RestaurantManagement.getCouponCode(getActivity(), progressBar1, ApiParameters.getCouponMap(getContext(),getCategoryIds(), subTotalTv.getText().toString(), couponCodeEV.getText().toString(),
                            SavedPreferences.getInstance().getUserEmail(), GlobalSingleton.currentlyRelationId), new ApiInterface.OnComplete() {
                        @Override
                        public void onSuccess(Object result) {
                            if (result instanceof FoodCouponModel) {
                                couponModel = (FoodCouponModel) result;
                                // Status "1" means the coupon was accepted; status "0" shows the
                                // server's error text on the input; any other status leaves the
                                // screen unchanged.
                                if (couponModel.getStatus().equalsIgnoreCase("1")) {
                                    couponCodeEV.setEnabled(false);
                                    applyCouponBtn.setEnabled(false);
                                    // Order matters: setMyOrderView resets discountedSubTotal to
                                    // subTotal and clears the summary, calculateDiscount then
                                    // lowers it, the discount rows are added, and only then are
                                    // taxes computed on the discounted amount.
                                    setMyOrderView();
                                    calculateDiscount();
                                    couponSucessMsgTV.setVisibility(View.VISIBLE);
                                    setDiscountItemViews();
                                    setDiscountedAmtItemViews();
                                    setTaxModelViews();
                                    setRemoveCouponView();
                                } else if (couponModel.getStatus().equalsIgnoreCase("0")) {
                                    couponCodeEV.setError(couponModel.getError());
                                }
                            }
                        }
                        @Override
                        public void onError(RestError er) {
                            // Any request failure shows the generic order error, leaving the
                            // coupon input enabled so the user can try again.
                            ApiClient.showErrorDialogOnFragment(getActivity(), false, getString(R.string.order_error));
                        }
                    });
                }
            }
        } else {
            ApiClient.showErrorDialogOnFragment(getActivity(), false, getString(R.string.order_error));
        }
    }

    /**
     * Works out discountValue from the coupon and the current subTotal, caps it, and sets
     * discountedSubTotal and canCheckOut.
     */
    private void calculateDiscount() {
        if (couponModel != null && couponModel.getInfo() != null && couponModel.getInfo().getDiscountType() != null) {
            if (couponModel.getInfo().getDiscountType().equalsIgnoreCase("0")) {
                // A flat coupon of "40" gives a discountValue of 40 regardless of subTotal.
                discountValue = Float.parseFloat(couponModel.getInfo().getDiscountAmount());
            } else if (couponModel.getInfo().getDiscountType().equalsIgnoreCase("1")) {
                // A percentage coupon of "10" on a subTotal of 500 gives a discountValue of 50.
                discountValue = subTotal * Float.parseFloat(couponModel.getInfo().getDiscountAmount()) / 100;
            }
            // The cap applies only when the coupon sends a maximum: with 50 computed and a maximum
            // of "40", the discount becomes 40.
            if (couponModel.getInfo().getMaxDiscountAvailable() != null && Float.parseFloat(couponModel.getInfo().getMaxDiscountAvailable()) < discountValue) {
                discountValue = Float.parseFloat(couponModel.getInfo().getMaxDiscountAvailable());
            }
            discountedSubTotal = subTotal - discountValue;
            // With a minimum delivery amount of 300, a discounted subtotal of 460 allows checkout
            // while 250 blocks it.
            if (discountedSubTotal < Float.parseFloat(getSettingModel().getInfo().getMinimumDeliveryAmount())) {
                canCheckOut = false;
            } else {
                canCheckOut = true;
            }
            // The subtotal label keeps showing the undiscounted amount; the discount and net
            // amount rows added afterwards show the reduction.
            subTotalTv.setText(Utility.round(String.valueOf(subTotal)));
        }
    }

    /**
     * Runs on create and on every resetAllViews: with cart entries it styles the checkout button,
     * attaches its click handler and makes a fresh tax holder; otherwise it switches to the
     * empty-cart view.
     */
    private void initViews() {
        if (FoodOrderUtil.getInstance().restaurantCartMap.values().size() > 0) {
            setButtonColor(proceedCheckout);
            proceedCheckout.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(proceedCheckout.getTypeface(), (int) (deviceHeight * 0.04f)));
            proceedCheckout.setTypeface(TypefaceUtil.getTypeFace());

            proceedCheckout.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       // Checkout is only allowed while the store label
                                                       // reads the store-open string, which only a
                                                       // successful schedule response sets.
                                                       if (deliveryTime.getText().toString().equalsIgnoreCase(getResources().getString(R.string.store_open))) {
                                                           if (getSettingModel() != null && getSettingModel().getInfo() != null && getSettingModel().getInfo().getMinimumDeliveryAmount() != null) {
                                                               // The minimum order check here uses grandTotal,
                                                               // which includes taxes and delivery, and also
                                                               // requires canCheckOut from the coupon check.
                                                               if (!(grandTotal < Float.parseFloat(getSettingModel().getInfo().getMinimumDeliveryAmount())) && canCheckOut) {
                                                                   // A coupon id is only passed when an accepted coupon
                                                                   // with an id is present; otherwise an empty id is
                                                                   // sent with the current discountValue.
                                                                   if (couponModel == null) {
                                                                       couponId = "";
                                                                   } else if (couponModel.getInfo() != null && couponModel.getInfo().getCouponId() != null) {
                                                                       couponId = couponModel.getInfo().getCouponId();
                                                                   } else {
                                                                       couponId = "";
                                                                   }
                                                                   FoodCheckoutFragment foodCheckoutFragment = (FoodCheckoutFragment) FoodCheckoutFragment.newInstance(couponId, discountValue);
                                                                   // The checkout fragment is given this fragment so it
                                                                   // can read the totals, tax list and pickup choice
                                                                   // through the public getters.
                                                                   foodCheckoutFragment.setVariables(MyOrderFragment.this);
                                                                   ((FoodCategoryActivity) getActivity()).addFragment(R.id.fragment_container, foodCheckoutFragment);
                                                               } else {
                                                                   // Tells the user the minimum order amount in the
                                                                   // app's currency when the total is too low or the
                                                                   // coupon blocked checkout.
                                                                   bar = new SnackBar(getActivity(), getString(R.string.minimum_order_message) + " " + globalSingleton.getAppConfigModel().getCurrency() + getSettingModel().getInfo().getMinimumDeliveryAmount(), getString(R.string.ok), new View.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(View v) {
                                                                           bar.dismiss();
                                                                       }
                                                                   });
                                                                   // The snackbar closes itself after ten seconds if OK
                                                                   // is not tapped.
                                                                   bar.setDismissTimer(10000);
                                                                   bar.show();
                                                               }
                                                           } else {
                                                               ApiClient.showErrorDialogOnFragment(getActivity(), false, getString(R.string.order_error));
                                                           }
                                                       } else {
                                                           ApiClient.showErrorDialogOnFragment(getActivity(), false, getResources().getString(R.string.check_store));
                                                       }
                                                   }
                                               }
            );

            taxModel = (new FoodOrderSubmitModel()).new Taxes();
        } else {
            orderContainerLayout.setVisibility(View.GONE);
            footerContainer.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
            proceedCheckout.setVisibility(View.GONE);
            deliveryTime.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server whether the store is open and whether coupons are offered, then sets the
     * store label and the coupon box visibility.
     */
    private void getIsStoreOpen() {
        ApiClient.RestaurantManagement.getStoreSchedule(getActivity(), progressBar1, GlobalSingleton.currentlyRelationId, null, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(final Object result) {
                if (result instanceof FoodStoreAvailableModel) {
                    storeAvailableModel = (FoodStoreAvailableModel) result;
                    // The label text doubles as state: the checkout click compares it with the
                    // store-open string instead of keeping a separate flag.
                    if (storeAvailableModel.getInfo().getIsStoreAvailable()) {
                        deliveryTime.setVisibility(View.VISIBLE);
                        deliveryTime.setText(R.string.store_open);
                    } else {
                        deliveryTime.setVisibility(View.VISIBLE);
                        deliveryTime.setText(R.string.store_close);
                    }
                    if (storeAvailableModel.getInfo().getIsCoupon()) {
                        couponLayoutView.setVisibility(View.VISIBLE);
                    } else {
                        couponLayoutView.setVisibility(View.GONE);
                    }
                }
            }

            // Failures are ignored, so the label keeps its previous text and the checkout click
            // rejects orders unless that text already reads store open.
            @Override
            public void onError(RestError er) {
            }
        });
    }

    public FoodStoreAvailableModel getStoreAvailableModel() {
        return storeAvailableModel;
    }

    /**
     * Clears the summary and item rows and zeroes subTotal, grandTotal, taxes and deliveryCharges
     * so the next pass can add them up again; discountedSubTotal and the tax list are set later by
     * their own steps.
     */
    private void resetAllViews() {
        taxList.removeAllViews();
        orderContainerLayout.removeAllViews();
        subTotal = 0;
        grandTotal = 0;
        taxes = 0;
        deliveryCharges = 0;
        // Re-running initViews re-attaches the checkout handler and switches to the empty view
        // when the last item was removed.
        initViews();
    }

    /**
     * The dialog cannot be cancelled by touch or back, so the user waits for each request that
     * shows it.
     */
    private void initProgressBar() {
        progressBar1 = new GenericProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
    }

    /**
     * Fetches taxes, pickup and delivery rules; on success the tax and delivery rows are drawn on
     * top of the item rows already built by setMyOrderView.
     */
    private void getOrderSettings() {
        ApiClient.RestaurantManagement.getSettings(getActivity(), progressBar1, GlobalSingleton.currentlyRelationId, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object result) {
                // The response can arrive after the fragment is detached; returning early avoids
                // touching views and resources of a fragment no longer attached.
                if (!isAdded()) {
                    return;
                }
                if (result != null) {
                    if (result instanceof FoodOrderSettingModel) {
                        settingModel = (FoodOrderSettingModel) result;
                        if (settingModel.getInfo() != null) {
                            setTaxModelViews();
                        } else {
                            ApiClient.showErrorDialogOnFragment(getActivity(), true, getString(R.string.order_error));
                        }
                    }
                }
            }

            @Override
            public void onError(RestError er) {
                ApiClient.showErrorDialogOnFragment(getActivity(), true);
            }
        });
    }

    /**
     * Adds the discount as a summary row; the value is shown unrounded with a minus sign, for
     * example "-40.0".
     */
    private void setDiscountItemViews() {
        View orderTaxView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_tax, null);
        TextView titleTv = (TextView) orderTaxView.findViewById(R.id.tax_title);
        TextView valueTv = (TextView) orderTaxView.findViewById(R.id.sub_total);
        titleTv.setText(getResources().getString(R.string.discount));
        valueTv.setText("-" + discountValue);
        taxList.addView(orderTaxView);
    }

    /**
     * Adds the subtotal after discount as a summary row; it is called after setDiscountItemViews
     * so it appears below the discount row.
     */
    private void setDiscountedAmtItemViews() {
        View orderDiscountAmt = getActivity().getLayoutInflater().inflate(R.layout.layout_food_tax, null);
        TextView titleTv = (TextView) orderDiscountAmt.findViewById(R.id.tax_title);
        TextView valueTv = (TextView) orderDiscountAmt.findViewById(R.id.sub_total);
        titleTv.setText(getString(R.string.net_amt));
        valueTv.setText(String.valueOf(discountedSubTotal));
        taxList.addView(orderDiscountAmt);
    }

    /**
     * Recomputes taxes, pickup availability, delivery charge and grand total from the loaded
     * settings, adding one summary row per tax. It must run after setMyOrderView so
     * discountedSubTotal and the cleared summary are current.
     */
    public void setTaxModelViews() {
        if (updateOnServer) {
            deliveryChargesSet = false;
            if (settingModel != null && settingModel.getInfo() != null && settingModel.getInfo().getIsSelfPickup() != null) {
                // Self pickup is offered only when the settings send "1".
                pickupApplicable = settingModel.getInfo().getIsSelfPickup().equalsIgnoreCase("1");
            } else {
                pickupApplicable = false;
            }

            if (settingModel != null && settingModel.getInfo() != null && settingModel.getInfo().getTaxes() != null) {
                taxModelArrayList = new ArrayList<>();
                // Taxes are walked from the last to the first, so the rows and the tax list appear
                // in reverse of the settings order.
                for (int taxIndex = settingModel.getInfo().getTaxes().size() - 1; taxIndex >= 0; taxIndex--) {
                    setTaxItemViews(taxIndex);
                }
            }
            // For example a discounted subtotal of 200 with one 5% tax gives taxes of 10 and a
            // grand total of 210 before delivery.
            grandTotal = discountedSubTotal + taxes;
            // Without pickup the checkbox is hidden and the delivery charge rule is always
            // applied.
            if (!pickupApplicable) {
                selfPickupCb.setVisibility(View.GONE);
                handleDeliveryChargers();
            } else if (!deliveryChargesSet) {
                deliveryChargesSet = true;
                if (!isSelfPickup) {
                    handleDeliveryChargers();
                }
                selfPickupCb.setVisibility(View.VISIBLE);
                // Setting the listener does not fire it, so the current pickup choice is not
                // applied twice; later toggles move the delivery charge in or out of the total.
                selfPickupCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            handlePickup();
                        } else {
                            handleDeliveryChargers();
                            grandTotalTv.setText(Utility.round(String.valueOf(grandTotal)));
                        }
                    }
                });
            }
            grandTotalTv.setText(Utility.round(String.valueOf(grandTotal)));
        }
    }

    /**
     * Switches to self pickup, taking the delivery charge back out of the grand total only if it
     * was added: with 240 including a charge of 30, the total becomes 210.
     */
    private void handlePickup() {
        isSelfPickup = true;
        deliveryChargesSet = false;
        if (settingModel != null && settingModel.getInfo() != null
                && settingModel.getInfo().getDeliveryCharges() != null && isDeliveryApplicable) {
            isDeliveryApplicable = false;
            grandTotal -= Float.parseFloat(Utility.round(settingModel.getInfo().getDeliveryCharges()));
            // The charge row, the stored charge and the free-delivery hint are only cleared when a
            // delivery row was drawn in this session.
            if (deliveryView != null) {
                taxList.removeView(deliveryView);
                deliveryCharges = 0;
                grandTotalTv.setText(Utility.round(String.valueOf(grandTotal)));
                freedeliveryTv.setText("");
            }
        }
    }

    /**
     * Applies the delivery rule: when the total before delivery is under the free-delivery amount,
     * the charge is added and a row drawn; otherwise no charge applies.
     */
    private void handleDeliveryChargers() {
        isSelfPickup = false;
        if (settingModel != null && settingModel.getInfo() != null && settingModel.getInfo().getFreeDeliveryAmount() != null) {
            // With a threshold of 300, a total of 210 gets the charge (210 + 30 = 240) while 300
            // or more gets free delivery.
            if (!(grandTotal >= Float.parseFloat(settingModel.getInfo().getFreeDeliveryAmount()))) {
                grandTotal += Float.parseFloat(Utility.round(settingModel.getInfo().getDeliveryCharges()));
                isDeliveryApplicable = true;
                setDeliveryChargeViews();
                deliveryChargesSet = true;
            } else {
                isDeliveryApplicable = false;
            }
        } else {
            isDeliveryApplicable = false;
        }
        // The free-delivery hint is shown whenever the settings send a threshold, whether or not a
        // charge was added.
        if (getSettingModel() != null && getSettingModel().getInfo() != null && getSettingModel().getInfo().getFreeDeliveryAmount() != null) {
            freedeliveryTv.setText(getString(R.string.free_delivery_amt) + " " + globalSingleton.getAppConfigModel().getCurrency() + " " + Utility.round(getSettingModel().getInfo().getFreeDeliveryAmount()) + " " + getString(R.string.above));
        }
    }

    /**
     * Draws one tax row titled with the tax name and rounded rate, for example "VAT @ 5%", and
     * fills a new submit tax entry for it.
     */
    private void setTaxItemViews(int taxIndex) {
        // A new holder is needed per tax because calculateTaxes stores its total in this field and
        // adds the same object to the tax list.
        taxModel = (new FoodOrderSubmitModel()).new Taxes();
        View orderTaxView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_tax, null);
        TextView titleTv = (TextView) orderTaxView.findViewById(R.id.tax_title);
        TextView valueTv = (TextView) orderTaxView.findViewById(R.id.sub_total);
        titleTv.setText(settingModel.getInfo().getTaxes().get(taxIndex).getTaxName() + " @ " + Utility.round(settingModel.getInfo().getTaxes().get(taxIndex).getTaxPrice()) + "%");
        taxModel.setTaxName(settingModel.getInfo().getTaxes().get(taxIndex).getTaxName());
        taxModel.setTaxPrice(Utility.round(settingModel.getInfo().getTaxes().get(taxIndex).getTaxPrice()));
        valueTv.setText(Utility.round(String.valueOf(calculateTaxes(taxIndex))));
        taxList.addView(orderTaxView);
    }

    /**
     * Computes one tax on discountedSubTotal, adds it to the running taxes total and records its
     * rounded amount in the tax list: a rate of 5 on 200 gives 10.
     */
    private float calculateTaxes(int index) {
        float tax = Float.parseFloat(Utility.round(settingModel.getInfo().getTaxes().get(index).getTaxPrice()));
        float taxPrice = (discountedSubTotal * tax) / 100;
        taxes += taxPrice;
        taxModel.setTaxTotal(Float.parseFloat(Utility.round(String.valueOf(taxPrice))));
        taxModelArrayList.add(taxModel);
        return taxPrice;
    }

    /**
     * Keeps the row in deliveryView so handlePickup can later remove exactly this row from the
     * summary.
     */
    private void setDeliveryChargeViews() {
        deliveryView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_tax, null);
        TextView titleTv = (TextView) deliveryView.findViewById(R.id.tax_title);
        TextView valueTv = (TextView) deliveryView.findViewById(R.id.sub_total);
        titleTv.setText(R.string.delivery_charges);
        deliveryCharges = Float.parseFloat(Utility.round(settingModel.getInfo().getDeliveryCharges()));
        valueTv.setText(Utility.round(String.valueOf(deliveryCharges)));
        taxList.addView(deliveryView);
    }

    /**
     * Builds and adds the row for orderDetailModels entry i, wiring its buttons by index.
     * Available rows are added to the checkout map and subTotal; unavailable ones are greyed and
     * their quantity buttons disabled.
     */
    private void setOrderItemViews(int i) {
        View orderItemView = getActivity().getLayoutInflater().inflate(R.layout.layout_order_item, null);
        RelativeLayout containerLayout = (RelativeLayout) orderItemView.findViewById(R.id.order_item_container);
        ViewUtility.setLayoutDimension(containerLayout, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.01f), (int) (deviceWidth * 0.01f), 0);
        TextView minusBtn = (TextView) orderItemView.findViewById(R.id.btn_minus);
        TextView plusBtn = (TextView) orderItemView.findViewById(R.id.btn_plus);
        TextView quantityEt = (TextView) orderItemView.findViewById(R.id.et_qty);
        TextView priceTv = (TextView) orderItemView.findViewById(R.id.price);
        TextView priceTitleTv = (TextView) orderItemView.findViewById(R.id.price_title);
        TextView totalTitleTv = (TextView) orderItemView.findViewById(R.id.total_title);
        TextView sizeTv = (TextView) orderItemView.findViewById(R.id.item_size);
        TextView totalTv = (TextView) orderItemView.findViewById(R.id.total);
        TextView itemNameTv = (TextView) orderItemView.findViewById(R.id.item_name);
        TextView deleteLl = (TextView) orderItemView.findViewById(R.id.remove_btn);
        ImageView vegIcon = (ImageView) orderItemView.findViewById(R.id.veg_non_veg);
        deleteLl.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        // The tag carries the row's index into orderDetailModels; it stays valid because every
        // rebuild replaces both the list and the rows.
        minusBtn.setTag(i);
        plusBtn.setTag(i);
        deleteLl.setTag(i);
        minusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decrement(v, quantityEt);
            }
        });
        priceTitleTv.setText(getString(R.string.price) + " (" + globalSingleton.getAppConfigModel().getCurrency() + ")");
        totalTitleTv.setText(getString(R.string.total) + " (" + globalSingleton.getAppConfigModel().getCurrency() + ")");

        // Holding the minus button lowers the quantity by one while it is above 1, updating this
        // row's text and the cart directly without rebuilding the summary or sending the badge
        // broadcast.
        new ContinuousLongClickListener(minusBtn, this, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = (int) v.getTag();
                orderDetailModels.get(position);
                ProductListInfo.Attribute attribute = (new ProductListInfo()).new Attribute();
                attribute.setSizePrice(Utility.round(orderDetailModels.get(position).getSizePrice()));
                attribute.setSizeName(orderDetailModels.get(position).getSizeName());
                attribute.setQuantity(orderDetailModels.get(position).getQuantity());
                attribute.setSizeId(orderDetailModels.get(position).getSizeId());
                attribute.setAbsent(orderDetailModels.get(position).getAvailable() ? false : true);
                attribute.setDefaultPrice(Utility.round(orderDetailModels.get(position).getDefaultPrice()));
                int tempQty = Integer.parseInt(quantityEt.getText().toString());
                if (tempQty > 1) {
                    tempQty = tempQty - 1;
                    quantityEt.setText(String.valueOf(tempQty));
                    totalTv.setText(Utility.round(String.valueOf(Integer.parseInt(quantityEt.getText().toString()) * Float.parseFloat(orderDetailModels.get(position).getSizePrice()))));
                    FoodOrderUtil.getInstance().setRestaurantCart(getContext(), orderDetailModels.get(position).getItemId(), orderDetailModels.get(position).getCategoryId(), orderDetailModels.get(position).getItemName(), orderDetailModels.get(position).getFoodType(), orderDetailModels.get(position).getMaxOrder(), attribute, SUBTRACT);
                }
                return false;
            }
        });
        plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increment(v, quantityEt);
            }
        });

        // Holding the plus button repeats the same path as a tap, including the full rebuild and
        // badge broadcast.
        new ContinuousLongClickListener(plusBtn, this, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                increment(v, quantityEt);
                return false;
            }
        });

        // Deleting a row removes its size from the cart and starts a fresh availability check that
        // rebuilds the list.
        deleteLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                removeOrderItem(position);
                if (couponModel != null) {
                    calculationAfterRemoveCoupon();
                }
            }
        });

        sizeTv.setText("(" + orderDetailModels.get(i).getSizeName() + ")");
        itemNameTv.setText(orderDetailModels.get(i).getItemName());
        totalTv.setText(Utility.round(String.valueOf(Float.parseFloat(orderDetailModels.get(i).getSizePrice()) * orderDetailModels.get(i).getQuantity())));
        priceTv.setText(Utility.round(orderDetailModels.get(i).getSizePrice()));
        if (orderDetailModels.get(i).getFoodType().equalsIgnoreCase("veg")) {
            vegIcon.setImageResource(R.drawable.veg);
        } else {
            vegIcon.setImageResource(R.drawable.non_veg);
        }
        // A maximum of "0" means no limit, so the stored quantity is shown as it is.
        if (Integer.parseInt(orderDetailModels.get(i).getMaxOrder()) == 0) {
            quantityEt.setText(String.valueOf(orderDetailModels.get(i).getQuantity()));
        } else {
            // A quantity above the limit is clamped: 7 with a maximum of 5 shows 5, stores 5 in
            // the row and totals 5 × size price.
            if (orderDetailModels.get(i).getQuantity() > Integer.parseInt(orderDetailModels.get(i).getMaxOrder())) {
                quantityEt.setText(String.valueOf(orderDetailModels.get(i).getMaxOrder()));
                orderDetailModels.get(i).setQuantity(Integer.parseInt(orderDetailModels.get(i).getMaxOrder()));
                totalTv.setText(Utility.round(String.valueOf(Float.parseFloat(orderDetailModels.get(i).getSizePrice()) * orderDetailModels.get(i).getQuantity())));
            } else {
                quantityEt.setText(String.valueOf(orderDetailModels.get(i).getQuantity()));
            }
        }
        // Only available rows count toward the checkout map and subTotal, so unavailable items
        // never affect the totals.
        if (orderDetailModels.get(i).getAvailable()) {
            orderCheckout.put(orderDetailModels.get(i).getSizeId(), orderDetailModels.get(i));
            subTotal += (orderDetailModels.get(i).getQuantity() * Float.parseFloat(Utility.round(orderDetailModels.get(i).getSizePrice())));
        } else {
            minusBtn.setClickable(false);
            plusBtn.setClickable(false);
            containerLayout.setBackground(getResources().getDrawable(R.drawable.food_order_disabled_background));
        }
        orderContainerLayout.addView(orderItemView);
    }

    /**
     * Builds a cart attribute from the row at the view's tag and asks handleQuantity to add one,
     * then broadcasts a badge update.
     */
    public void increment(View view, TextView quantity) {
        int index = (int) view.getTag();
        orderDetailModels.get(index);
        ProductListInfo.Attribute attribute = (new ProductListInfo()).new Attribute();
        attribute.setSizePrice(Utility.round(orderDetailModels.get(index).getSizePrice()));
        attribute.setSizeName(orderDetailModels.get(index).getSizeName());
        attribute.setQuantity(orderDetailModels.get(index).getQuantity());
        attribute.setSizeId(orderDetailModels.get(index).getSizeId());
        attribute.setAbsent(orderDetailModels.get(index).getAvailable() ? false : true);
        attribute.setDefaultPrice(Utility.round(orderDetailModels.get(index).getDefaultPrice()));
        handleQuantity(quantity, ADD, orderDetailModels.get(index).getItemId(), orderDetailModels.get(index).getCategoryId(), orderDetailModels.get(index).getItemName(),
                orderDetailModels.get(index).getFoodType(), orderDetailModels.get(index).getMaxOrder(), attribute, index);
        BroadcastUtils.send(getActivity(), "update_food_badge", null);
    }

    /**
     * Same as increment but removes one; handleQuantity keeps the quantity at 1 or more.
     */
    private void decrement(View view, TextView quantity) {
        int index = (int) view.getTag();
        orderDetailModels.get(index);
        ProductListInfo.Attribute attribute = (new ProductListInfo()).new Attribute();
        attribute.setSizePrice(Utility.round(orderDetailModels.get(index).getSizePrice()));
        attribute.setSizeName(orderDetailModels.get(index).getSizeName());
        attribute.setQuantity(orderDetailModels.get(index).getQuantity());
        attribute.setSizeId(orderDetailModels.get(index).getSizeId());
        attribute.setAbsent(orderDetailModels.get(index).getAvailable() ? false : true);
        attribute.setDefaultPrice(Utility.round(orderDetailModels.get(index).getDefaultPrice()));
        handleQuantity(quantity, SUBTRACT, orderDetailModels.get(index).getItemId(), orderDetailModels.get(index).getCategoryId(), orderDetailModels.get(index).getItemName(),
                orderDetailModels.get(index).getFoodType(), orderDetailModels.get(index).getMaxOrder(), attribute, index);
        BroadcastUtils.send(getActivity(), "update_food_badge", null);
    }

    /**
     * Removes the tapped size from the shared cart, drops the whole item when no sizes remain,
     * saves the map back, then refreshes availability and drops any coupon.
     */
    private void removeOrderItem(int position) {
        HashMap<String, FoodLocalCartModel> foodLocalCartMap = FoodOrderUtil.getInstance().getRestaurantCartMap();
        FoodLocalCartModel foodLocalCartModel = foodLocalCartMap.get(orderDetailModels.get(position).getItemId());
        // Records the removal in analytics using the price of the item's first size.
        MixPanelAnalytics.submitFoodRemoveData(foodLocalCartModel.getItemName(), getString(com.wang.avi.R.string.app_name),
                foodLocalCartModel.getAttribute().get(0).getSizePrice(), MixPanelAnalytics.getCurrentDate(), true, null);
        foodLocalCartModel.removeAttributeById(orderDetailModels.get(position).getSizeId());
        if (foodLocalCartModel.getAttribute().size() == 0) {
            foodLocalCartMap.remove(orderDetailModels.get(position).getItemId());
            orderCheckout.clear();
        }
        // The checkout map is emptied in every case; setOrderItemViews refills it from the
        // available rows during the rebuild that checkAvailability triggers.
        orderCheckout.clear();
        FoodOrderUtil.getInstance().setRestaurantCartMap(foodLocalCartMap);
        // The rebuild runs when the availability response arrives, so rows and totals stay as they
        // were until then.
        checkAvailability();
        calculationAfterRemoveCoupon();
        couponSucessMsgTV.setVisibility(View.GONE);
    }

    /**
     * Tells other screens to reset their food list and refresh the cart badge once this screen is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtils.send(getActivity(), "reset_food_list", null);
        BroadcastUtils.send(getActivity(), "update_food_badge", null);
    }

    /**
     * Sends the current cart to the server; a successful response drives the whole rebuild through
     * setModel, and a failure shows an error dialog.
     */
    private void checkAvailability() {
        ApiClient.RestaurantManagement.checkAvailability(getActivity(), progressBar1, FoodOrderUtil.getInstance().getRestaurantCartList(), new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof FoodAvaialableModel) {
                    setModel(result);
                }
            }

            @Override
            public void onError(RestError er) {
                ApiClient.showErrorDialogOnFragment(getActivity(), true);
            }
        });
    }

    /**
     * Stores the availability result, rebuilds the rows, then loads settings so taxes and delivery
     * are computed on the new subtotal.
     */
    private void setModel(Object result) {
        model = (FoodAvaialableModel) result;
        setMyOrderView();
        getOrderSettings();
    }

    /**
     * Rebuilds the item rows: merges availability into the cart, saves it, flattens it into one
     * row per size and recomputes subTotal. It needs a stored availability model, because it walks
     * model.getInfo().
     */
    public void setMyOrderView() {
        if (updateOnServer) {
            resetAllViews();
            FoodOrderUtil.getInstance().getRestaurantCartList();
            cartList = FoodOrderUtil.getInstance().getOrderDetailList();
            // Each cart item matched by id takes the server's item flag; each of its sizes is
            // marked absent when the server says so, and items missing from the response keep
            // their old flags.
            for (FoodLocalCartModel localCartModel : cartList) {
                for (FoodAvaialableModel.Info foodAvailabilityItemModel : model.getInfo()) {
                    if (localCartModel.getItemId() != null && foodAvailabilityItemModel.getItemId() != null && localCartModel.getItemId().equalsIgnoreCase(foodAvailabilityItemModel.getItemId())) {
                        localCartModel.setAvailable(foodAvailabilityItemModel.getAvailable());
                        for (ProductListInfo.Attribute attribute : localCartModel.getAttribute()) {
                            if (foodAvailabilityItemModel.getAttribute() != null && foodAvailabilityItemModel.getAttribute().size() > 0) {
                                for (FoodAvaialableModel.Attribute availableModelAttribute : foodAvailabilityItemModel.getAttribute()) {
                                    if (attribute.getSizeId() != null && availableModelAttribute.getSizeId() != null && attribute.getSizeId().equalsIgnoreCase(availableModelAttribute.getSizeId())) {
                                        attribute.setAbsent(availableModelAttribute.getAvailable() ? false : true);
                                    }
                                }
                            } else {
                                attribute.setAbsent(true);
                            }
                        }
                    }
                }
            }
            FoodOrderUtil.getInstance().setLocalCartModels(cartList);
            generateOrderDetail();
            for (int i = 0; i < orderDetailModels.size(); i++) {
                setOrderItemViews(i);
            }
            // Starts the discounted subtotal equal to subTotal; calculateDiscount lowers it
            // afterwards when a coupon is accepted.
            discountedSubTotal = subTotal;
            subTotalTv.setText(Utility.round(String.valueOf(subTotal)));
        }
    }

    /**
     * Changes one row's quantity, writes it to the cart, then rebuilds rows and summary; any
     * applied coupon is dropped because the subtotal it was based on has changed.
     */
    private void handleQuantity(TextView quantityTextView, int type, String itemId, String categoryId, String itemName, String foodType, String maxOrder, ProductListInfo.Attribute attribute, int position) {
        switch (type) {
            case SUBTRACT:
                int quantity = Integer.parseInt(quantityTextView.getText().toString());
                // Lowering stops at 1; removing an item is done with the delete button instead.
                if (quantity > 1) {
                    quantity--;
                    quantityTextView.setText(String.valueOf(quantity));
                    FoodOrderUtil.getInstance().setRestaurantCart(getContext(), itemId, categoryId, itemName, foodType, maxOrder, attribute, SUBTRACT);
                }
                break;

            case ADD:
                int qty = Integer.parseInt(quantityTextView.getText().toString());
                // A positive maximum caps the quantity: at 5 of 5 a toast shows the limit and
                // nothing changes; a maximum of 0 allows any quantity.
                if (Integer.parseInt(maxOrder) > 0) {
                    if (qty < Integer.parseInt(maxOrder)) {
                        qty++;
                        quantityTextView.setText(String.valueOf(qty));
                        FoodOrderUtil.getInstance().setRestaurantCart(getContext(), itemId, categoryId, itemName, foodType, maxOrder, attribute, ADD);
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.product_limit), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    qty++;
                    quantityTextView.setText(String.valueOf(qty));
                    FoodOrderUtil.getInstance().setRestaurantCart(getContext(), itemId, categoryId, itemName, foodType, maxOrder, attribute, ADD);
                }
                break;
        }
        // A visible success message means a coupon is applied, so it is removed before the rebuild
        // and the message hidden.
        if (couponSucessMsgTV.getVisibility() == View.VISIBLE) {
            calculationAfterRemoveCoupon();
            setMyOrderView();
            setTaxModelViews();
            couponSucessMsgTV.setVisibility(View.GONE);
        } else {
            couponCodeEV.setText("");
            setMyOrderView();
            setTaxModelViews();
        }
    }

    /**
     * Flattens the cart into one row per item size, for example an item with small and large sizes
     * gives two rows; availability is the opposite of the size's absent flag.
     */
    private void generateOrderDetail() {
        orderDetailModels = new ArrayList<>();
        for (FoodLocalCartModel localCartModel : cartList) {
            for (ProductListInfo.Attribute attribute : localCartModel.getAttribute()) {
                FoodOrderDetailModel foodOrderDetailModel = new FoodOrderDetailModel();
                foodOrderDetailModel.setItemId(localCartModel.getItemId());
                foodOrderDetailModel.setCategoryId(localCartModel.getCategoryId());
                foodOrderDetailModel.setItemName(localCartModel.getItemName());
                foodOrderDetailModel.setFoodType(localCartModel.getFoodType());
                foodOrderDetailModel.setQuantity(attribute.getQuantity());
                foodOrderDetailModel.setAvailable(attribute.isAbsent() ? false : true);
                foodOrderDetailModel.setDefaultPrice(Utility.round(attribute.getDefaultPrice()));
                foodOrderDetailModel.setSizeId(attribute.getSizeId());
                foodOrderDetailModel.setSizeName(attribute.getSizeName());
                foodOrderDetailModel.setSizePrice(Utility.round(attribute.getSizePrice()));
                foodOrderDetailModel.setMaxOrder(localCartModel.getMaxOrder());
                orderDetailModels.add(foodOrderDetailModel);
            }
        }
    }

    public FoodOrderSettingModel getSettingModel() {
        return settingModel;
    }

    /**
     * Returns the checkout map of available rows keyed by size id, not the row list.
     */
    public static HashMap<String, FoodOrderDetailModel> getOrderDetailModels() {
        return orderCheckout;
    }

    public float getSubTotal() {
        return subTotal;
    }

    public float getGrandTotal() {
        return grandTotal;
    }

    public float getTaxes() {
        return taxes;
    }

    public float getDeliveryCharges() {
        return deliveryCharges;
    }

    public boolean isSelfPickup() {
        return isSelfPickup;
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.my_order);
    }

    /**
     * The list is refilled each time setTaxModelViews runs with taxes present.
     */
    public ArrayList<FoodOrderSubmitModel.Taxes> getTaxModelArrayList() {
        return taxModelArrayList;
    }

    /**
     * Clears any previous error on the code field before validating and sending the coupon again.
     */
    View.OnClickListener applyCouponListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (couponCodeEV != null) {
                couponCodeEV.setError(null);
            }
            callCouponApi();
        }
    };

    /**
     * Collects one category id per row, keeping duplicates: two sizes of the same item add its
     * category twice.
     */
    private ArrayList<String> getCategoryIds() {
        ArrayList<String> categoryList = new ArrayList<String>();
        for(FoodOrderDetailModel model: orderDetailModels)
        {
            categoryList.add(model.getCategoryId());
        }
        return categoryList;
    }
}
