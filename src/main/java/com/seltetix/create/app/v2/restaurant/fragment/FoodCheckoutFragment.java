/*
 * Collects a customer's contact details and either a delivery address or a pickup store and time
 * for a restaurant order, checks them, and submits the order. On creation the fields are filled
 * from saved preferences and from the settings of the order screen passed in through setVariables.
 * City and location choices come from a locations request, and for a signed-in user a second
 * request pre-fills the address. A payment button runs validation, then a store-open check, then
 * submission. After that, cash orders clear the cart and show a confirmation, and the other
 * payment types open a web payment screen whose result comes back to onActivityResult. The coupon
 * and discount come from static fields that newInstance sets, and the latest submission response
 * is held for the confirmation and redirect.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.gc.materialdesign.views.MaterialSpinner;
import com.google.gson.Gson;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.DataConstants;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.estore.PaypalWebViewActivity;
import com.seltetix.create.app.v2.generic_views.CreateAppEditText;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.adapter.CityAdapter;
import com.seltetix.create.app.v2.restaurant.adapter.LocationAdapter;
import com.seltetix.create.app.v2.restaurant.adapter.PickupLocationAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodAutoFillAddModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderDetailModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmitModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmittedModel;
import com.seltetix.create.app.v2.restaurant.model.FoodStoreAvailableModel;
import com.seltetix.create.app.v2.restaurant.model.LocationModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.MixPanelAnalytics;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Checkout screen that also acts as the time-picker callback for the pickup time. setVariables
 * must be called with the order screen before the view is created, because initViews and
 * getLocations dereference orderFragments at once.
 */
public class FoodCheckoutFragment extends BaseFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * Fragment tag for the pickup time picker dialog, shown through the activity's fragment
     * manager.
     */
    public static final String TIMEPICKER_TAG = "timepicker";

    private SavedPreferences sp;

    private LinearLayout pickupDetailsLayout, deliveryDetailsLayout;
    private CreateAppEditText nameTv, mobileTv, emailTv, addressTv, pincodeTv, commentsTv;
    private TextView minimumTime;
    private TextView storeAddressTV;

    /**
     * Two spinner pairs: city and location for delivery, and city and store for pickup.
     * getSelectedItemPosition and setSelection count one leading entry before the list items, so
     * item i is at position i + 1, and position 0 means nothing has been chosen.
     */
    private MaterialSpinner citySpinner, locationSpinner, pickupCitySpinner, pickupLocationSpinner;
    /**
     * Locations response kept after getLocations. The spinner listeners index into it, and
     * setDataOnViews uses it to match the auto-filled city and location.
     */
    private LocationModel locationModel;

    private Button cashOnDelivery, paypal, eGHL, vmoney;
    private EditText timeEditText, dateEditText;
    /**
     * Today's date, formatted by setDateOnView. It is shown in the date field and sent as the
     * pickup date, so a pickup is always for the day the screen was opened.
     */
    private String currentDate;

    /**
     * mDay, mMonth and mYear hold today's date from setDateOnView; mHour and mMinute hold the last
     * picked time. onTimeSet combines them to compare the pick against the earliest allowed time.
     */
    private int mHour, mMinute, mDay, mMonth, mYear;
    private GenericProgressDialog progressBar1;

    private MyOrderFragment orderFragments;

    /**
     * Payment type codes. checkout sends them as the payment type, and they choose between the
     * cash confirmation and the web payment path and decide how the payment URL is built.
     */
    private final int COD = 0, PAYPAL = 1, EGHL = 2, VMONEY = 3;

    /**
     * Set to hour:minute:00 only after the server confirms the store is open at the picked time,
     * with unpadded parts, e.g. 9:5:00. It is null after a rejected or failed pick.
     */
    private String pickupTime;
    /**
     * Raw self-pickup delay from the settings, expected as hours:minutes. initViews splits it into
     * delayHours and delayMinutes.
     */
    private String delayTime;
    private int delayHours, delayMinutes;

    /**
     * Static, so every instance shares one coupon and discount; each newInstance call overwrites
     * them for all instances.
     */
    private static String couponId;
    private static float discountValue;

    /**
     * Response of the latest order submission. showMessageDialog and redirectToOrderHistory read
     * its order number and message, including after the web payment returns.
     */
    private FoodOrderSubmittedModel foodOrderSubmitted;
    private int deviceWidth;
    private int deviceHeight;
    private String deviceId;

    private String appUserId;
    /**
     * One-shot flag. setDataOnViews sets it before selecting the auto-filled city, so the city
     * listener skips rebuilding the location adapter once and keeps the auto-selected location,
     * then clears it.
     */
    private boolean isDataAvailable = false;

    public FoodCheckoutFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment and stores the coupon id and discount in the static fields rather than
     * in arguments; checkout later reads them into the order.
     */
    public static Fragment newInstance(String coupon, float value) {
        FoodCheckoutFragment fragment = new FoodCheckoutFragment();
        couponId = coupon;
        discountValue = value;
        return fragment;
    }

    /**
     * Gives access to the order screen's cart totals, taxes, settings and pickup mode. It must be
     * called before onCreateView.
     */
    public void setVariables(MyOrderFragment fragment) {
        orderFragments = fragment;
    }

    /**
     * Inflates the layout and reads the device size from the host activity. The host must be a
     * FoodCategoryActivity, since it is cast to both ModuleBaseActivity and FoodCategoryActivity
     * here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_checkout, container, false);
        sp = SavedPreferences.getInstance();
        deviceHeight = ((ModuleBaseActivity) getActivity()).deviceHeight;
        deviceWidth = ((ModuleBaseActivity) getActivity()).deviceWidth;
        // Applies the app background to the view with the library's content id.
        setBackground(view, com.gc.materialdesign.R.id.content);
        ModuleBaseActivity.setFoodOrderHistoryVisibility(((FoodCategoryActivity) getActivity()));
        ModuleBaseActivity.setFoodOrderHomeVisibility(((FoodCategoryActivity) getActivity()));

        // Order matters: initViews sizes the buttons from deviceHeight set above, and
        // initProgressBar must run before getLocations, which passes progressBar1 to the request.
        initViews(view);
        initProgressBar();
        getLocations(); //Get items on the screens.

        return view;
    }

    /**
     * Builds the request parameters from the currently selected app and relation ids kept in
     * GlobalSingleton and the appUserId that getLocations read from preferences.
     */
    private HashMap<String, String> getAutoFillAddressMap() {
        String appId = GlobalSingleton.currentlyClicked;
        String relationId = GlobalSingleton.currentlyRelationId;
        return ApiParameters.getFoodAutoFillAddressMap(appId, appUserId, relationId);
    }

    /**
     * Asks the server for the user's saved address. A non-null result is pushed into the fields by
     * setDataOnViews. An error shows an error dialog and leaves the preference-filled values in
     * place.
     */
    private void getAutoFillAddressData() {
        ApiClient.RestaurantManagement.getFoodAutoFillAddress(getActivity(), progressBar1, getAutoFillAddressMap(), new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    FoodAutoFillAddModel autoFillAddModel = (FoodAutoFillAddModel) data;
                    setDataOnViews(autoFillAddModel);
                }
                // The progress dialog is cancelled here on success, whether or not data came back.
                progressBar1.cancel();
            }

            @Override
            public void onError(RestError error) {
                ApiClient.showErrorDialogOnFragment(getActivity(), true);
            }
        });
    }

    /**
     * Fills name, mobile, address and pincode from the saved address. It then looks up the saved
     * city by name in locationModel, and inside that city the saved location by name. When both
     * match, it selects them in the delivery spinners. Nothing in the spinners changes when either
     * name is not found.
     */
    private void setDataOnViews(FoodAutoFillAddModel model) {
        FoodAutoFillAddModel.Info info = model.getInfoInstance();
        if (info != null) {
            nameTv.setText(info.getName());
            mobileTv.setText(info.getMobile());
            addressTv.setText(info.getAddress());
            pincodeTv.setText(info.getPincode());
            if (locationModel != null) {
                ArrayList<LocationModel.Info> locationList = locationModel.getInfo();
                for (int i = 0; i < locationList.size(); i++) {
                    if (locationList.get(i).getName().equals(info.getCityName())) {
                        // The location adapter for the matched city has to be installed before the
                        // selection below, so position j + 1 refers to that city's locations.
                        locationSpinner.setAdapter(new LocationAdapter(getActivity(), locationModel.getInfo().get(i)));
                        ArrayList<LocationModel.Location> locations = locationModel.getInfo().get(i).getLocations();
                        for (int j = 0; j < locations.size(); j++) {
                            if (locations.get(j).getLocation().equals(info.getLocationName())) {
                                isDataAvailable = true;
                                // Positions are shifted by one for the leading entry, e.g. the
                                // third location of the second city gives location position 3 and
                                // city position 2. The city selection is made last and fires the
                                // city listener, which isDataAvailable keeps from replacing the
                                // location adapter just set.
                                locationSpinner.setSelection(j + 1);
                                citySpinner.setSelection(i + 1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the cities for the current relation id and wires the spinners for the active mode.
     * In pickup mode, each city leads to its stores; in delivery mode, each city leads to its
     * locations. It then starts the address auto-fill when a user id is saved.
     */
    private void getLocations() {
        ApiClient.RestaurantManagement.getLocations(getActivity(), progressBar1, GlobalSingleton.currentlyRelationId, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object data) {

                if (data instanceof LocationModel) {

                    locationModel = (LocationModel) data;

                    // A null or empty city list means no order can be placed, so an error dialog
                    // is shown and no spinner gets an adapter.
                    if (locationModel.getInfo() == null || locationModel.getInfo().size() <= 0) {
                        ApiClient.showErrorDialogOnFragment(getActivity(), true, getString(R.string.pickup_locations_load_error));
                    } else {
                        // The pickup mode is read from the order screen. Only the spinners for
                        // that mode get adapters, matching the layout that initViews made visible.
                        if (orderFragments.isSelfPickup()) {
                            pickupCitySpinner.setAdapter(new CityAdapter(getActivity(), locationModel.getInfo()));
                            pickupCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                                    // The listener uses the position directly as the list index,
                                    // so it treats a negative position as no city. In that case
                                    // the store spinner is emptied below.
                                    if (position >= 0) {
                                        // A new store adapter and a new store listener are
                                        // installed on each city change, so the store list always
                                        // belongs to the current city.
                                        pickupLocationSpinner.setAdapter(new PickupLocationAdapter(getActivity(), locationModel.getInfo().get(position).getStores()));
                                        pickupLocationSpinner.setOnItemSelectedListener(
                                                new AdapterView.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                                                        if (pos >= 0) {
                                                            storeAddressTV.setVisibility(View.VISIBLE);
                                                            // Uses the city position captured from the enclosing
                                                            // call and the store position to show that store's
                                                            // address. A negative store position hides and
                                                            // clears the address.
                                                            storeAddressTV.setText(locationModel.getInfo().get(position).getStores().get(pos).getAddress());
                                                        } else {
                                                            storeAddressTV.setText("");
                                                            storeAddressTV.setVisibility(View.GONE);
                                                        }
                                                    }

                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> parent) {

                                                    }
                                                }
                                        );
                                    } else {
                                        pickupLocationSpinner.setAdapter(new PickupLocationAdapter(getActivity(), new ArrayList<LocationModel.Store>()));
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        } else {
                            citySpinner.setAdapter(new CityAdapter(getActivity(), locationModel.getInfo()));
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Skips one rebuild while auto-fill is restoring a saved city
                                    // and location; otherwise each city change replaces the
                                    // location list.
                                    if (!isDataAvailable) {
                                        if (position >= 0) {
                                            locationSpinner.setAdapter(new LocationAdapter(getActivity(), locationModel.getInfo().get(position)));
                                        } else {
                                            // An empty Info gives an adapter with no locations
                                            // when no city is chosen.
                                            locationSpinner.setAdapter(new LocationAdapter(getActivity(), new LocationModel().new Info()));
                                        }
                                    } else {
                                        isDataAvailable = false;
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }

                    }
                    // Runs whenever the response is a LocationModel, even after the empty-list
                    // error above. A non-empty saved user id triggers the auto-fill request.
                    appUserId = sp.getStringValue("app_user_id");
                    if (!TextUtils.isEmpty(appUserId)) {
                        getAutoFillAddressData();
                    }
                }
            }

            @Override
            public void onError(RestError error) {

                ApiClient.showErrorDialogOnFragment(getActivity(), true);
            }
        });
    }

    /**
     * The dialog cannot be dismissed by the user, so it stays up until the request handling closes
     * it.
     */
    private void initProgressBar() {
        progressBar1 = new GenericProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure: pickup fields first, then
     * contact fields, then delivery fields. Only that one field gets an error message. Each
     * payment button requires true before any request is made.
     */
    private boolean validateViews() {
        boolean returnValue;
        
        // A spinner position of 0 or less means only the leading entry is selected, i.e. no real
        // choice has been made.
        if(orderFragments.isSelfPickup() && pickupCitySpinner.getSelectedItemPosition() <= 0) {
            pickupCitySpinner.setError(getString(R.string.city_error));
            returnValue = false;
        } else if(orderFragments.isSelfPickup() && pickupLocationSpinner.getSelectedItemPosition() <= 0) {
            pickupLocationSpinner.setError(getString(R.string.reservation_location));
            returnValue = false;
        }else if(orderFragments.isSelfPickup() && TextUtils.isEmpty(timeEditText.getText())) {
            timeEditText.setError(getString(R.string.timepickup_error));
            returnValue = false;
        } else if(TextUtils.isEmpty(nameTv.getText())) {
            nameTv.setError(getString(R.string.name_required));
            returnValue = false;
        } else if(TextUtils.isEmpty(mobileTv.getText())) {
            mobileTv.setError(getString(R.string.mobile_error));
            returnValue = false;
        } else if (mobileTv.getText().toString().length() < 6 || mobileTv.getText().toString().length() > 12) {
            mobileTv.setError(getString(R.string.mobile_length_error));
            returnValue = false;
        } else if(TextUtils.isEmpty(emailTv.getText())) {
            emailTv.setError(getString(R.string.email_required));
            returnValue = false;
        } else if(!isValidEmail(emailTv.getText().toString())) {
            emailTv.setError(getString(R.string.valid_email_required));
            returnValue = false;
        } else if(!orderFragments.isSelfPickup() && TextUtils.isEmpty(addressTv.getText())) {
            addressTv.setError(getString(R.string.addressRequired));
            returnValue = false;
        } else if(!orderFragments.isSelfPickup() && locationSpinner.getSelectedItemPosition() <= 0) {
            locationSpinner.setError(getString(R.string.reservation_location));
            returnValue = false;
        } else if(!orderFragments.isSelfPickup() && citySpinner.getSelectedItemPosition() <= 0) {
            citySpinner.setError(getString(R.string.city_error));
            returnValue = false;
        } else if(!orderFragments.isSelfPickup() && TextUtils.isEmpty(pincodeTv.getText())) {
            pincodeTv.setError(getString(R.string.pincode_error));
            returnValue = false;
        } else {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Returns false for null; otherwise it trims the text and matches it against the platform
     * email pattern, so surrounding spaces do not fail an otherwise valid address.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target.toString().trim()).matches();
        }
    }

    /**
     * Binds the views and pre-fills name, mobile, email and address from saved preferences. It
     * reads the pickup delay and the merchant credentials from the order screen's settings,
     * switches the layout between pickup and delivery, and shows only the payment buttons that the
     * settings enable.
     */
    private void initViews(View view) {
        pickupDetailsLayout = (LinearLayout) view.findViewById(R.id.rv1);
        deliveryDetailsLayout = (LinearLayout) view.findViewById(R.id.address_details);
        timeEditText = (EditText) view.findViewById(R.id.time_text_view);
        dateEditText = (EditText) view.findViewById(R.id.date_text_view);
        nameTv = (CreateAppEditText) view.findViewById(R.id.name);
        // Each pre-filled field moves its cursor to the end of the text so typing appends.
        nameTv.setText(sp.getUserName());
        nameTv.setSelection(nameTv.getText().length());
        mobileTv = (CreateAppEditText) view.findViewById(R.id.mobile_no);
        mobileTv.setText(sp.getUserContact());
        mobileTv.setSelection(mobileTv.getText().length());
        emailTv = (CreateAppEditText) view.findViewById(com.google.android.gms.R.id.email);
        emailTv.setText(sp.getUserEmail());
        emailTv.setSelection(emailTv.getText().length());
        addressTv = (CreateAppEditText) view.findViewById(R.id.address);
        addressTv.setText(sp.getUserAddress());
        addressTv.setSelection(addressTv.getText().length());
        pincodeTv = (CreateAppEditText) view.findViewById(R.id.pincode);
        commentsTv = (CreateAppEditText) view.findViewById(R.id.comments);
        minimumTime = (TextView) view.findViewById(R.id.minimum_time);
        storeAddressTV = (TextView) view.findViewById(R.id.store_address);

        citySpinner = (MaterialSpinner) view.findViewById(R.id.city_spinner);
        locationSpinner = (MaterialSpinner) view.findViewById(R.id.location_spinner);
        pickupCitySpinner = (MaterialSpinner) view.findViewById(R.id.pickup_city_spinner);
        pickupLocationSpinner = (MaterialSpinner) view.findViewById(R.id.pickup_location_spinner);

        cashOnDelivery = (Button) view.findViewById(R.id.cod);
        cashOnDelivery.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));

        cashOnDelivery.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        // Every payment button's text size is derived from 4% of the device height through
        // ViewUtility, and each uses the icon font, so the button labels are icon glyphs.
        cashOnDelivery.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(cashOnDelivery.getTypeface(), (int) (deviceHeight * 0.040000003f)));

        cashOnDelivery.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        paypal = (Button) view.findViewById(R.id.payal);
        paypal.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(paypal.getTypeface(), (int) (deviceHeight * 0.040000003f)));
        paypal.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        eGHL = (Button) view.findViewById(R.id.eghl_button);
        eGHL.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(eGHL.getTypeface(), (int) (deviceHeight * 0.040000003f)));
        eGHL.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        vmoney = (Button) view.findViewById(R.id.vmoney_button);
        vmoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(vmoney.getTypeface(), (int) (deviceHeight * 0.040000003f)));
        vmoney.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

        delayTime = orderFragments.getSettingModel().getInfo().getSelfPickupDelayTime();
        // A delay such as 01:30 gives delayHours 1 and delayMinutes 30. With fewer than two parts
        // both are 0. A non-numeric part makes Integer.parseInt throw NumberFormatException.
        String dateTimeArray[] = delayTime.split(":");
        if (dateTimeArray.length >= 2) {
            delayHours = Integer.parseInt(dateTimeArray[0]);
            delayMinutes = Integer.parseInt(dateTimeArray[1]);
        } else {
            delayHours = 0;
            delayMinutes = 0;
        }

        // Stores today's date fields, which onTimeSet later uses to build the picked pickup time.
        setDateOnView();

        merchantId = orderFragments.getSettingModel().getInfo().getMerchantId();
        merchantPassword = orderFragments.getSettingModel().getInfo().getMerchantPassword();

        // Pickup mode shows the pickup section, hides the address section and the delivery-time
        // note, and labels the cash button with the pickup icon; delivery mode does the reverse.
        if (orderFragments.isSelfPickup()) {
            pickupDetailsLayout.setVisibility(View.VISIBLE);
            deliveryDetailsLayout.setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tvEnterDeliveryAddressNote)).setText(getResources().getString(R.string.enter_user_details));
            minimumTime.setVisibility(View.GONE);
            cashOnDelivery.setText(getString(R.string.cop_icon));
        } else {
            pickupDetailsLayout.setVisibility(View.GONE);
            deliveryDetailsLayout.setVisibility(View.VISIBLE);
            minimumTime.setVisibility(View.VISIBLE);
            cashOnDelivery.setText(getString(R.string.cod_icon));
        }

        // Each payment button is shown only when its settings flag equals 1, ignoring case; any
        // other value hides it.
        if (orderFragments.getSettingModel() != null && orderFragments.getSettingModel().getInfo().getCashOnDelivery().equalsIgnoreCase("1")) {
            cashOnDelivery.setVisibility(View.VISIBLE);
        } else {
            cashOnDelivery.setVisibility(View.GONE);
        }

        if (orderFragments.getSettingModel() != null && orderFragments.getSettingModel().getInfo().getPayPal().equalsIgnoreCase("1")) {
            paypal.setVisibility(View.VISIBLE);
        } else {
            paypal.setVisibility(View.GONE);
        }

        // When eGHL is enabled the merchant id and password are read again. The eGHL click handler
        // requires both to be non-empty.
        if (orderFragments.getSettingModel() != null && orderFragments.getSettingModel().getInfo().getIsEghl().equalsIgnoreCase("1")) {
            eGHL.setVisibility(View.VISIBLE);
            merchantId = orderFragments.getSettingModel().getInfo().getMerchantId();
            merchantPassword = orderFragments.getSettingModel().getInfo().getMerchantPassword();
        } else {
            eGHL.setVisibility(View.GONE);
        }

        if (orderFragments.getSettingModel() != null && orderFragments.getSettingModel().getInfo().getIsVmoney().equalsIgnoreCase("1")) {
            vmoney.setVisibility(View.VISIBLE);
        } else {
            vmoney.setVisibility(View.GONE);
        }

        // The delivery-time note is filled only when the settings give a minimum delivery time;
        // otherwise it keeps its layout text.
        if (orderFragments.getSettingModel() != null && !TextUtils.isEmpty(orderFragments.getSettingModel().getInfo().getMinimumDeliveryTime())) {
            minimumTime.setText(getHoursMinutesFormat(orderFragments.getSettingModel().getInfo().getMinimumDeliveryTime()));
        }
        setListeners();
    }

    /**
     * Uses the device's current date; the formatted form is shown and kept in currentDate.
     */
    private void setDateOnView() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        currentDate = DataConstants.format_date(mDay, mMonth, mYear, false);
        dateEditText.setText(currentDate);
    }

    /**
     * Builds the delivery-time sentence from the hour and minute fields of the parsed time. For 1
     * hour 5 minutes it gives Delivery might take upto 1 hour 5 mins from the time of order
     * confirmation. A zero hour or minute part is left out.
     */
    private String getHoursMinutesFormat(String deliveryTime) {
        Date deliveryTimeDate = new Date();
        StringBuilder sb = new StringBuilder("Delivery might take upto ");
        try {
            // If parsing fails, the stack trace is printed and deliveryTimeDate keeps the current
            // date and time, whose hour and minute are then used.
            deliveryTimeDate = Utility.getDateInstance(deliveryTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Singular and plural units are chosen by value: exactly 1 gives hour or min, larger
        // values give hours or mins.
        if (deliveryTimeDate.getHours() > 0) {
            if (deliveryTimeDate.getHours() == 1) {
                sb.append(deliveryTimeDate.getHours() + " hour ");
            } else {
                sb.append(deliveryTimeDate.getHours() + " hours ");
            }
        }

        if (deliveryTimeDate.getMinutes() > 0) {
            if (deliveryTimeDate.getMinutes() == 1) {
                sb.append(deliveryTimeDate.getMinutes() + " min");
            } else {
                sb.append(deliveryTimeDate.getMinutes() + " mins");
            }
        }
        sb.append(" from the time of order confirmation.");
        return sb.toString();
    }

    /**
     * Wires the pickup time field to open the time picker and each payment button to validation,
     * then the store-open check. The online payments first check that their credentials are
     * present.
     */
    private void setListeners() {
        timeEditText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Get Current Time plus the pickup delay
                        final Calendar c = Calendar.getInstance();
                        int hour, minute;

                        // The picker starts at the current time plus the pickup delay. Without
                        // minute overflow it is a plain sum, e.g. 14:20 with a 1:30 delay gives
                        // 15:50. When the minutes pass 59, one extra hour is added and the minutes
                        // are reduced.
                        if (c.get(Calendar.MINUTE) + delayMinutes > 59) {
                            minute = (c.get(Calendar.MINUTE) + delayMinutes) - 59;
                            hour = c.get(Calendar.HOUR_OF_DAY) + delayHours + 1;
                        } else {
                            hour = c.get(Calendar.HOUR_OF_DAY) + delayHours;
                            minute = c.get(Calendar.MINUTE) + delayMinutes;
                        }

                        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                                FoodCheckoutFragment.this, hour,
                                minute, false, false);
                        // Keeps the picker open after a minute is tapped, so the user confirms the
                        // time explicitly.
                        timePickerDialog.setCloseOnSingleTapMinute(false);
                        timePickerDialog.show(getActivity()
                                .getFragmentManager(), TIMEPICKER_TAG);
                    }
                });

        cashOnDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submission starts only after validation passes and isStoreOpen confirms
                // availability; COD goes straight to that check.
                if (validateViews()) {
                    isStoreOpen(COD);
                }
            }
        });

        paypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateViews()) {
                    // Without a PayPal business id the payment URL cannot include one, so a
                    // non-cancelable message dialog is shown instead.
                    if (!TextUtils.isEmpty(orderFragments.getSettingModel().getInfo().getPaypalBusinessId())) {
                        isStoreOpen(PAYPAL);
                    } else {
                        Bundle arguments = new Bundle();
                        arguments.putString("message", getString(R.string.paypal_error));
                        arguments.putBoolean("cancelable", false);
                        GenericDialogFragment.newInstance(arguments).show(getActivity().getFragmentManager(), "");
                    }
                }
            }
        });

        eGHL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateViews()) {
                    // eGHL needs both the merchant id and password read in initViews; if either is
                    // empty, a message dialog is shown.
                    if (!TextUtils.isEmpty(merchantId) && !TextUtils.isEmpty(merchantPassword)) {
                        isStoreOpen(EGHL);
                    } else {
                        Bundle arguments = new Bundle();
                        arguments.putString("message", getString(R.string.payment_eghl_error));
                        arguments.putBoolean("cancelable", false);
                        GenericDialogFragment.newInstance(arguments).show(getActivity().getFragmentManager(), "");
                    }
                }
            }
        });

        vmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateViews()) {
                    isStoreOpen(VMONEY);
                }
            }
        });
    }

    /**
     * Builds the order from the form, the cart totals of the order screen, the coupon statics and
     * device and user ids, then submits it. On success it either launches the web payment for
     * online types or, for cash, clears the cart and shows the confirmation.
     */
    private void checkout(final int paidBy) {
        FoodOrderSubmitModel orderSubmitModel = new FoodOrderSubmitModel();
        FoodOrderSubmitModel.User myUser = orderSubmitModel.getNewUserInstance();
        if (!orderFragments.isSelfPickup()) {
            myUser.setAddress(addressTv.getText().toString());
            // The spinner position is reduced by one to skip the leading entry, e.g. city position
            // 2 reads the item at index 1. validateViews has already ensured the position is above
            // 0.
            myUser.setCityName(((LocationModel.Info) citySpinner.getItemAtPosition(citySpinner.getSelectedItemPosition() - 1)).getName());
            myUser.setLocationName(((LocationModel.Location) locationSpinner.getItemAtPosition(locationSpinner.getSelectedItemPosition() - 1)).getLocation());
            myUser.setPinCode(pincodeTv.getText().toString());
        } else {
            // In pickup mode the address fields are sent as empty strings rather than left unset.
            myUser.setAddress("");
            myUser.setCityName("");
            myUser.setLocationName("");
            myUser.setPinCode("");
        }

        myUser.setComments(commentsTv.getText().toString());
        myUser.setEmail(emailTv.getText().toString());
        myUser.setMobileNo(mobileTv.getText().toString());
        myUser.setName(nameTv.getText().toString());
        orderSubmitModel.setSelfPickup(orderFragments.isSelfPickup());

        if (orderFragments.isSelfPickup()) {
            FoodOrderSubmitModel.PickupDetails pickupDetails = orderSubmitModel.getNewPickupDetailsInstance();
            // The pickup city and store are read with the same minus-one offset; city id and name
            // come from the city item, and store id, location and address from the store item.
            pickupDetails.setCityId(((LocationModel.Info) pickupCitySpinner.getItemAtPosition(pickupCitySpinner.getSelectedItemPosition() - 1)).getCityId());
            pickupDetails.setCityName(((LocationModel.Info) pickupCitySpinner.getItemAtPosition(pickupCitySpinner.getSelectedItemPosition() - 1)).getName());
            pickupDetails.setStoreId(((LocationModel.Store) pickupLocationSpinner.getItemAtPosition(pickupLocationSpinner.getSelectedItemPosition() - 1)).getStoreId());
            pickupDetails.setStoreLocation(((LocationModel.Store) pickupLocationSpinner.getItemAtPosition(pickupLocationSpinner.getSelectedItemPosition() - 1)).getLocation());
            pickupDetails.setStoreAddress(((LocationModel.Store) pickupLocationSpinner.getItemAtPosition(pickupLocationSpinner.getSelectedItemPosition() - 1)).getAddress());
            // pickupTime is whatever onTimeSet last confirmed and may be null if the last check
            // failed, while validation only checked that the field had text.
            pickupDetails.setPickupTime(pickupTime);
            pickupDetails.setPickupDate(currentDate);
            orderSubmitModel.setPickupDetails(pickupDetails);
        } else {
            // Delivery orders still carry a PickupDetails object, with every field set to an empty
            // string.
            FoodOrderSubmitModel.PickupDetails pickupDetails = orderSubmitModel.getNewPickupDetailsInstance();
            pickupDetails.setCityId("");
            pickupDetails.setCityName("");
            pickupDetails.setStoreId("");
            pickupDetails.setStoreLocation("");
            pickupDetails.setStoreAddress("");
            pickupDetails.setPickupTime("");
            pickupDetails.setPickupDate("");
            orderSubmitModel.setPickupDetails(pickupDetails);
        }

        // Each amount goes through Utility.round on its string form and is parsed back to float,
        // so the submitted values are rounded as Utility.round does.
        orderSubmitModel.setTaxes(Float.parseFloat(Utility.round(String.valueOf(orderFragments.getTaxes()))));
        orderSubmitModel.setCouponId(couponId);
        orderSubmitModel.setDiscount(discountValue);
        orderSubmitModel.setSubTotal(Float.parseFloat(Utility.round(String.valueOf(orderFragments.getSubTotal()))));
        orderSubmitModel.setGrandTotal(Float.parseFloat(Utility.round(String.valueOf(orderFragments.getGrandTotal()))));
        orderSubmitModel.setDeliveryCharge(Float.parseFloat(Utility.round(String.valueOf(orderFragments.getDeliveryCharges()))));
        // Converts the cart's order details into submission models; see getOrderDetails.
        orderSubmitModel.setOrderDetails(getOrderDetails());
        // The payment type code is one of COD, PAYPAL, EGHL or VMONEY, as passed by the button
        // that started the checkout.
        orderSubmitModel.setPaymentBy(paidBy);
        orderSubmitModel.setTaxDetail(orderFragments.getTaxModelArrayList());
        orderSubmitModel.setUser(myUser);
        orderSubmitModel.setDeviceId(Utility.getDeviceId(getActivity()));
        orderSubmitModel.setRelationId(GlobalSingleton.currentlyRelationId);
        // The email stored in preferences is sent as the coupon redeem email, not the email typed
        // on this form.
        orderSubmitModel.setCouponReedemEmailId(SavedPreferences.getInstance().getUserEmail());
        orderSubmitModel.setCurrency(globalSingleton.getAppConfigModel().getCurrency());
        orderSubmitModel.setAppUserId(sp.getStringValue("app_user_id"));
        // The order is submitted only after isStoreOpen reported the store available.
        ApiClient.RestaurantManagement.submitOrder(getActivity(), progressBar1, orderSubmitModel, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object data) {

                if (data instanceof FoodOrderSubmittedModel) {
                    foodOrderSubmitted = (FoodOrderSubmittedModel) data;
                    // A status of 1, ignoring case, records a successful order in analytics with
                    // its order number and message.
                    if (foodOrderSubmitted.getStatus().equalsIgnoreCase("1")) {
                        MixPanelAnalytics.submitFoodPlaceOrderData(foodOrderSubmitted.getInfo().getOrderNumber(),
                                getString(com.wang.avi.R.string.app_name),
                                Utility.round(String.valueOf(orderFragments.getGrandTotal())),
                                MixPanelAnalytics.getCurrentDate(),
                                true,
                                foodOrderSubmitted.getInfo().getMessage());
                    } else {
                        // A failed submission is recorded with an empty order number when info is
                        // missing, and with the response's top-level message.
                        MixPanelAnalytics.submitFoodPlaceOrderData(foodOrderSubmitted.getInfo() != null ? foodOrderSubmitted.getInfo().getOrderNumber() : "",
                                getString(com.wang.avi.R.string.app_name),
                                Utility.round(String.valueOf(orderFragments.getGrandTotal())),
                                MixPanelAnalytics.getCurrentDate(),
                                false,
                                foodOrderSubmitted.getMessage());
                    }
                }
                // The online payment types open the web payment whenever the response has info,
                // whatever its status. The cart is cleared later, in onActivityResult, only after
                // the payment screen reports success.
                if (paidBy == PAYPAL) {
                    if (foodOrderSubmitted.getInfo() != null) {
                        launchPayPalWeb(foodOrderSubmitted.getInfo().getOrderNumber(), PAYPAL);
                    }
                } else if (paidBy == EGHL) {
                    if (foodOrderSubmitted.getInfo() != null) {
                        launchPayPalWeb(foodOrderSubmitted.getInfo().getOrderNumber(), EGHL);
                    }
                } else if (paidBy == VMONEY) {
                    if (foodOrderSubmitted.getInfo() != null) {
                        launchPayPalWeb(foodOrderSubmitted.getInfo().getOrderNumber(), VMONEY);
                    }
                } else if (foodOrderSubmitted != null && "1".equalsIgnoreCase(foodOrderSubmitted.getStatus())
                        && foodOrderSubmitted.getInfo() != null) {
                    // Cash orders finish here: only a status of 1 with info clears the cart and
                    // shows the confirmation; any other result shows an error.
                    clearUserCart();
                    showMessageDialog();
                } else {
                    ApiClient.showErrorDialogOnFragment(getActivity(), false);
                }

            }

            @Override
            public void onError(RestError error) {
                ApiClient.showErrorDialogOnFragment(getActivity(), false);
            }
        });
    }

    /**
     * eGHL credentials read from the order screen's settings in initViews; empty means eGHL cannot
     * proceed.
     */
    private String merchantId = "", merchantPassword = "";

    /**
     * Last store availability response, written both by isStoreOpen and by the pickup time check
     * in onTimeSet.
     */
    private FoodStoreAvailableModel storeAvailableModel;

    /**
     * Asks the server whether the store is available, passing no time, unlike onTimeSet. Only an
     * available store continues to checkout with the same payment type. A closed store shows the
     * check-store message, and a failed request shows an error dialog.
     */
    private void isStoreOpen(final int paidBy) {
        ApiClient.RestaurantManagement.getStoreSchedule(getActivity(), progressBar1,
                GlobalSingleton.currentlyRelationId, null,
                new ApiInterface.OnComplete() {

                    @Override
                    public void onSuccess(Object data) {

                        if (data instanceof FoodStoreAvailableModel) {

                            storeAvailableModel = (FoodStoreAvailableModel) data;
                            if (storeAvailableModel.getInfo().getIsStoreAvailable()) {
                                checkout(paidBy);
                            } else {
                                ApiClient.showErrorDialogOnFragment(getActivity(), false, getResources().getString(R.string.check_store));
                            }
                        }

                    }

                    @Override
                    public void onError(RestError error) {

                        ApiClient.showErrorDialogOnFragment(getActivity(), false);
                    }
                });
    }

    /**
     * Resets the shared cart data held by FoodOrderUtil after a completed order.
     */
    private void clearUserCart() {
        FoodOrderUtil.getInstance().resetData();
    }

    /**
     * Shows the order number and server message from foodOrderSubmitted in a dialog without a
     * title, which cannot be cancelled. The user must press OK, which moves on to the order
     * history.
     */
    private void showMessageDialog() {
        String msg = getResources().getString(R.string.your_order_no) + foodOrderSubmitted.getInfo().getOrderNumber() + "\n" + foodOrderSubmitted.getInfo().getMessage();
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout);
        dialog.setTitle(R.string.messageText);
        dialog.setCancelable(false);

        TextView message = (TextView) dialog.findViewById(R.id.textView1);

        Button ok = (Button) dialog.findViewById(R.id.button1);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redirect runs before dismiss; the dialog is bound to the activity, not the
                // popped fragments.
                redirectToOrderHistory();
                dialog.dismiss();
            }
        });

        message.setText(msg);
        dialog.show();
    }

    /**
     * Request code 100 matches launchPayPalWeb. Only a RESULT_OK return clears the cart and shows
     * the confirmation; a cancelled or failed payment leaves the cart as it was and shows nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            clearUserCart();
            showMessageDialog();
        }
    }

    /**
     * Pops two entries from the activity's back stack, then adds the order history fragment to the
     * fragment container. The order number and message are logged.
     */
    private void redirectToOrderHistory() {
        getActivity().getSupportFragmentManager().popBackStack();
        getActivity().getSupportFragmentManager().popBackStack();

        FoodOrderHistoryFragment fragment = (FoodOrderHistoryFragment) FoodOrderHistoryFragment.newInstance();
        ((FoodCategoryActivity) getActivity()).addFragment(R.id.fragment_container, fragment);

        Log.d("OrderSubmitted", foodOrderSubmitted.getInfo().getOrderNumber() + foodOrderSubmitted.getInfo().getMessage());
    }

    /**
     * Builds the payment page address from the order number and path segments for the payment
     * type. It opens it in PaypalWebViewActivity for result code 100. Any exception is printed,
     * and then no screen opens.
     */
    private void launchPayPalWeb(String orderNumber, int type) {
        StringBuilder payPalSB1 = new StringBuilder();

        try {
            // The base address comes first and the order number is appended right after it as a
            // path segment.
            payPalSB1.append("https://payments.example/restaurantOrders/payment/order_number/");
            payPalSB1.append((orderNumber));

            if (type == COD) {
                payPalSB1.append("/");
                payPalSB1.append("payment_method/");
                payPalSB1.append("COD");
            } else if (type == EGHL) {
                payPalSB1.append("/");
                payPalSB1.append("payment_method/");
                payPalSB1.append("EGHL");
            } else if (type == PAYPAL) {
                payPalSB1.append("/");
                payPalSB1.append("business_id/");
                payPalSB1.append(orderFragments.getSettingModel().getInfo().getPaypalBusinessId());
                payPalSB1.append("/");
                payPalSB1.append("payment_method/");
                payPalSB1.append("paypal");
            } else {
                payPalSB1.append("/");
                payPalSB1.append("payment_method/");
                payPalSB1.append("Vmoney");
                payPalSB1.append("/application_id/" + ApiParameters.getAppId(getActivity()));
                payPalSB1.append("/app_user_id/" + ApiParameters.getAppUserId(getActivity()));
            }

            Intent intent;
            intent = new Intent(getActivity(), PaypalWebViewActivity.class);

            // The address is passed under the postData extra, and the food flag is set to true.
            intent.putExtra("postData", payPalSB1.toString());
            intent.putExtra("food", true);

            startActivityForResult(intent, 100);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every entry of the order screen's static order-detail map into submission order
     * models. The order follows the map's value iteration.
     */
    private ArrayList<FoodOrderSubmitModel.OrderModel> getOrderDetails() {
        // add all order details
        Gson gson = new Gson();
        ArrayList<FoodOrderSubmitModel.OrderModel> arrayList = new ArrayList<>();
        ArrayList<FoodOrderDetailModel> tempDetail = new ArrayList<>();

        for (FoodOrderDetailModel orderDetailModel : MyOrderFragment.getOrderDetailModels().values()) {
            tempDetail.add(orderDetailModel);
        }

        for(FoodOrderDetailModel foodOrderDetailModel : tempDetail) {
            // Each detail is serialized to JSON with Gson and read back as OrderModel. Fields
            // whose JSON names match are carried over, and fields missing from the detail keep
            // their defaults.
            String mJson = gson.toJson(foodOrderDetailModel);
            arrayList.add(gson.fromJson(mJson, FoodOrderSubmitModel.OrderModel.class));
        }

        return arrayList;
    }

    /**
     * Screen title, shown as the make-payment string.
     */
    @Override
    public String getTitle() {
        return getResources().getString(R.string.make_payment);
    }

    /**
     * Called with the picked time. It rejects times earlier than now plus the pickup delay, then
     * asks the server whether the store is open at that time. Only a confirmed open time sets
     * pickupTime.
     */
    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute) {
        timeEditText.setError(null);
        timeEditText.setError(null);
        timeEditText.setText(DataConstants.format_time(hour, minute, 0, true));
        mHour = hour;
        mMinute = minute;

        // c1 is the earliest allowed pickup: now with seconds zeroed plus the delay. Calendar
        // rolls minute and hour overflow into the next unit.
        Calendar c1 = Calendar.getInstance();
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MINUTE, c1.get(Calendar.MINUTE) + delayMinutes);
        c1.set(Calendar.HOUR_OF_DAY, c1.get(Calendar.HOUR_OF_DAY) + delayHours);

        // c2 is today at the picked time plus one minute. Comparing c1 to c2 accepts a pick equal
        // to the earliest minute: with now 14:20:45 and a 0:30 delay, c1 is 14:50:00. A 14:50 pick
        // gives c2 14:51:00 and passes, while 14:49 gives c2 14:50:00 and fails.
        Calendar c2 = Calendar.getInstance();
        c2.set(mYear, mMonth, mDay, mHour, mMinute + 1, 0);

        if (c1.before(c2)) {
            // The picked time is sent unpadded as hour:minute, e.g. 9:5, so the server can check
            // the schedule at that time.
            ApiClient.RestaurantManagement.getStoreSchedule(getActivity(), progressBar1,
                    GlobalSingleton.currentlyRelationId, hour + ":" + minute,
                    new ApiInterface.OnComplete() {

                        @Override
                        public void onSuccess(Object data) {

                            if (data instanceof FoodStoreAvailableModel) {

                                storeAvailableModel = (FoodStoreAvailableModel) data;
                                if (storeAvailableModel.getInfo().getIsStoreAvailable()) {
                                    // The time is accepted only here, and any earlier error on the
                                    // field is cleared.
                                    pickupTime = hour + ":" + minute + ":00";
                                    timeEditText.setError(null);
                                    timeEditText.setError(null);
                                } else {
                                    // A closed store clears pickupTime and marks the field. The
                                    // field text is cleared only when the user presses OK on the
                                    // alert.
                                    pickupTime = null;
                                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                    alert.setMessage(R.string.store_close_error);
                                    alert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            timeEditText.setText("");
                                            dialog.dismiss();
                                        }
                                    });
                                    alert.show();
                                    timeEditText.setError(getString(R.string.validTimeRequired));
                                }
                            }

                        }

                        @Override
                        public void onError(RestError error) {
                            // A failed schedule request clears both pickupTime and the field text,
                            // so validation will ask for a time again.
                            pickupTime = null;
                            timeEditText.setText("");
                            ApiClient.showErrorDialogOnFragment(getActivity(), false);
                        }
                    });
        } else {
            // A time before the earliest allowed pickup is rejected without any request.
            // pickupTime is cleared, and the text is cleared when the alert is confirmed.
            pickupTime = null;
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setMessage(getString(R.string.pastTimeNotAllowed));
            alert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    timeEditText.setText("");
                    dialog.dismiss();
                }
            });
            alert.show();
            timeEditText.setError(getString(R.string.validTimeRequired));
        }
    }


}
