/*
 * Shows the full record for one car. The fragment gets a car id from its arguments and asks
 * ApiClient for that car's details when its view is built. The answer comes back through the
 * OnComplete callbacks. On success, onSuccess keeps the first info entry in carCompleteDetail.
 * setPager then sizes and fills the image pager, and setData styles the labels, writes the values,
 * loads the agent photo and wires the section toggles and agent buttons. Every click listener is
 * attached inside setData, so the buttons and showDialog only act after a successful load. Any
 * failure hides the progress indicator and shows ApiClient's error dialog.
 */
package com.seltetix.create.app.v2.car.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.appointment.AppointmentActivity;
import com.seltetix.create.app.v2.car.adapter.CarFragmentAdapter;
import com.seltetix.create.app.v2.car.model.CarCompleteDetail;
import com.seltetix.create.app.v2.car.model.CarDetailModel;
import com.seltetix.create.app.v2.car.model.CarListDetailModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * Fragment that fetches one car's details and renders them in collapsible sections. It implements
 * ApiInterface.OnComplete so the API call can report back to it directly. deviceWidth,
 * deviceHeight, progressBar1, globalSingleton and setProgressDialog are not declared here, so they
 * come from the inherited BaseFragment.
 */
public class CarDetailFragment extends BaseFragment implements ApiInterface.OnComplete {

    /**
     * Root of the inflated layout. setData looks up every view through it, so it must be set in
     * onCreateView before any callback arrives.
     */
    private View containerView;
    /**
     * Id of the car to load, read back from the fragment arguments in onCreateView and sent to the
     * API as a string.
     */
    private String carId;
    /**
     * Starts as an empty object and is replaced by the first info entry of a successful response.
     * setPager, setData and showDialog all read this field.
     */
    CarCompleteDetail carCompleteDetail = new CarCompleteDetail();
    /**
     * Parent of the pager. setPager resizes it to the same height as the pager.
     */
    private FrameLayout frameLayout;
    private ViewPager mPager;
    private CirclePageIndicator indicator;
    /**
     * Id passed to showDialog for the confirm-before-dialing prompt. Only its value as a switch
     * case matters, and it must differ from not_available_dialog.
     */
    public static final int call_confirm_dialog = 6;
    /**
     * Id passed to showDialog when the device has no phone radio. Its value is only used as a
     * switch case.
     */
    public static final int not_available_dialog = 9;

    /**
     * Factory that stores only the car id from the list model in the arguments Bundle. Arguments
     * survive fragment recreation, which is why onCreateView reads the id from there rather than
     * from a field. The Activity parameter is not read.
     */
    public static Fragment newInstance(Activity context, CarListDetailModel carListDetailModel) {
        Bundle b = new Bundle();
        CarDetailFragment carDetailFragment = new CarDetailFragment();
        b.putString("carId", carListDetailModel.getCarId());
        carDetailFragment.setArguments(b);
        return carDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent. The data sections stay hidden until setData
        // makes the scroll view and bottom buttons visible.
        containerView = inflater.inflate(R.layout.activity_car_detail_screen, null);
        mPager = (ViewPager)containerView.findViewById(R.id.pager);
        frameLayout = (FrameLayout) containerView.findViewById(R.id.pager_relative_layout);
        indicator = (CirclePageIndicator) containerView.findViewById(R.id.indicator);
        // Relies on newInstance having set the arguments. A fragment built any other way has null
        // arguments, and this line throws.
        carId = getArguments().getString("carId");
        // The request starts here, and the view is returned before any data arrives. The screen is
        // filled later, when onSuccess runs.
        getCarDetail();
        return containerView;
    }


    /**
     * Shows the inherited progress dialog and hands ApiClient the progress bar, the id and this
     * fragment as the callback. Prefixing "" turns the id into a string, so a null id is sent as
     * "null".
     */
    private void getCarDetail() {
        setProgressDialog();
        ApiClient.ModuleManagement.getCarDetail(getActivity(), progressBar1, "" + carId, this);
    }

    /**
     * Success callback from ApiClient. Only a CarDetailModel whose status equals "1", ignoring
     * case, leads to rendering. Any other status, or any other response type, shows the shared
     * error dialog.
     */
    @Override
    public void onSuccess(Object response) {
        if (response != null && response instanceof CarDetailModel) {
            // The progress indicator is hidden before parsing, so it is also cleared if parsing or
            // rendering throws below.
            progressBar1.setProgressVisibility(View.INVISIBLE);
            try {
                CarDetailModel carDetailModel1 = (CarDetailModel) response;
                // A status of "1" marks success. For example "0" or "ERROR" take the else branch
                // and show the error dialog.
                if (carDetailModel1.getStatus().equalsIgnoreCase("1")) {
                    // Only the first element of the info list is used. An empty list throws here,
                    // and the catch below absorbs the exception.
                    carCompleteDetail = (CarCompleteDetail) carDetailModel1.getInfo().get(0);
                    // setPager also calls setData, so the whole screen is built inside this try
                    // block.
                    setPager();
                } else {
                    ApiClient.showErrorDialog(getActivity());
                }
            } catch (Exception e) {
                // Any exception from parsing, from Color.parseColor on a bad color string, or from
                // a null car field is only printed. No dialog is shown in that case, and the
                // screen stays as far as rendering had reached.
                e.printStackTrace();
            }
        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(getActivity());
        }
    }

    /**
     * Network or server failure. It gets the same handling as a bad status: hide the progress
     * indicator and show the error dialog.
     */
    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(getActivity());
    }

    /**
     * Sizes the image area, builds the pager adapter from the car images, binds the page indicator
     * and then calls setData. It must run after carCompleteDetail has been set from the response.
     */
    private void setPager() {

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPager.getLayoutParams();
        // Pager height is 65% of the device width. For example, 1080 px wide gives (int)(1080 ×
        // 0.65) = 702 px tall. The cast truncates toward zero.
        layoutParams.height = (int) (deviceWidth * .65f);
        mPager.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        // The parent FrameLayout sits in a LinearLayout, so its params are cast to
        // LinearLayout.LayoutParams. It gets the same 65% height so the frame wraps the pager
        // exactly.
        layoutParams1.height = (int) (deviceWidth * .65f);
        frameLayout.setLayoutParams(layoutParams1);
        // With no images, a single placeholder entry with an empty caption and image is built, so
        // the adapter still receives a one-item list.
        if (carCompleteDetail.getCarImages().isEmpty()) {
            ArrayList<ZoomImageModel> arrayList = new ArrayList<ZoomImageModel>();
            ZoomImageModel zoomImageModel = new ZoomImageModel();
            zoomImageModel.setCaption("");
            zoomImageModel.setImage("");
            arrayList.add(zoomImageModel);
            // CarFragmentAdapter.CONTENT is a static array on the adapter class. It is sized to
            // match the list passed to the adapter, here one slot for the placeholder. Because it
            // is static, every adapter instance shares it.
            CarFragmentAdapter.CONTENT = new String[1];
            CarFragmentAdapter.CONTENT[0] = "";
            CarFragmentAdapter adapter = new CarFragmentAdapter(getChildFragmentManager(), arrayList);
            mPager.setAdapter(adapter);
        } else {
            // One CONTENT slot per image, each filled with an empty string. The adapter is created
            // and attached inside the loop. After the last pass the pager holds an adapter over
            // the full image list.
            CarFragmentAdapter.CONTENT = new String[carCompleteDetail.getCarImages().size()];
            for (int index = 0; index < carCompleteDetail.getCarImages().size(); index++) {
                CarFragmentAdapter.CONTENT[index] = "";
                CarFragmentAdapter adapter = new CarFragmentAdapter(getChildFragmentManager(), carCompleteDetail.getCarImages());
                mPager.setAdapter(adapter);
            }
        }
        // The indicator is bound only after the pager has an adapter, because the indicator reads
        // the page count from the pager. The colors are ARGB ints; the 0x90 alpha makes the fill
        // partly transparent.
        indicator.setViewPager(mPager);
        indicator.setFillColor(0x90006699);
        indicator.setStrokeColor(0x88000000);
        indicator.setUnselectedColor(0xffffffff);
        // The same 65%-of-width height is set on both layouts again after the indicator is bound.
        // For 1080 px this is still 702 px.
        layoutParams.height = (int) (deviceWidth * .65f);
        mPager.setLayoutParams(layoutParams);
        layoutParams1.height = (int) (deviceWidth * .65f);
        frameLayout.setLayoutParams(layoutParams1);
        // The indicator is bound and styled but then set GONE, so page dots never show. The pager
        // itself still swipes.
        indicator.setVisibility(View.GONE);
        // setData runs only after the pager is set up. It is reached only when carCompleteDetail
        // holds real data.
        setData();

    }

    /**
     * Makes the content visible, applies fonts and sizes, colors the six section headers, writes
     * every car, fee and agent value, hides empty HTML sections, loads the agent photo, and
     * attaches all click listeners. View lookups are local, so nothing here is cached between
     * calls.
     */
    private void  setData () {
        final ScrollView scroll_car_detail = (ScrollView) containerView.findViewById(R.id.scroll_car_detail);
        // The scroll content and bottom buttons become visible only now, so the user never sees
        // empty fields while the request is pending.
        scroll_car_detail.setVisibility(View.VISIBLE);
        LinearLayout bottom_buttons = (LinearLayout) containerView.findViewById(R.id.bottom_buttons);
        bottom_buttons.setVisibility(View.VISIBLE);
        // The six section headers are final because the toggle listeners created at the end of
        // this method use them.
        final TextView carDetailHeadingLabelTextView = (TextView) containerView.findViewById(R.id.car_detail_heading_label_text_view);
        final TextView carFeatureHeadingLabelTextView = (TextView) containerView.findViewById(R.id.car_feature_heading_label_text_view);
        final TextView carAccessoriesHeadingLabelTextView = (TextView) containerView.findViewById(R.id.car_accessories_heading_label_text_view);
        final TextView carDescriptionHeadingLabelTextView = (TextView) containerView.findViewById(R.id.car_description_heading_label_text_view);
        final TextView carOtherDetailHeadingLabelTextView = (TextView) containerView.findViewById(R.id.car_other_detail_heading_label_text_view);
        final TextView agentDetailHeadingLabelTextView = (TextView) containerView.findViewById(R.id.agent_detail_heading_label_text_view);

        carDetailHeadingLabelTextView.setTypeface(TypefaceUtil.getTypeFace());
        // Text size comes from ViewUtility.determineTextSize with a target of 2.5% of the device
        // height. For example, 1920 px tall gives (int)(1920 × 0.025) = 48 px, and the result is
        // applied in raw pixels through COMPLEX_UNIT_PX.
        carDetailHeadingLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carDetailHeadingLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carFeatureHeadingLabelTextView.setTypeface(TypefaceUtil.getTypeFace());
        carFeatureHeadingLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carFeatureHeadingLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carAccessoriesHeadingLabelTextView.setTypeface(TypefaceUtil.getTypeFace());
        carAccessoriesHeadingLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carAccessoriesHeadingLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carDescriptionHeadingLabelTextView.setTypeface(TypefaceUtil.getTypeFace());
        carDescriptionHeadingLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carDescriptionHeadingLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carOtherDetailHeadingLabelTextView.setTypeface(TypefaceUtil.getTypeFace());
        carOtherDetailHeadingLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carOtherDetailHeadingLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        agentDetailHeadingLabelTextView.setTypeface(TypefaceUtil.getTypeFace());
        agentDetailHeadingLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(agentDetailHeadingLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));


        // These three containers hold the detail, other-detail and agent sections. Their header
        // clicks hide or show the whole container rather than a single text view.
        final LinearLayout carDetailSectionLayout = (LinearLayout) containerView.findViewById(R.id.car_detail_section_layout);
        final LinearLayout carOtherDetailSectionLayout = (LinearLayout) containerView.findViewById(R.id.car_other_detail_section_layout);
        final RelativeLayout agentDetailSectionLayout = (RelativeLayout) containerView.findViewById(R.id.agent_detail_section_layout);

        // Every header starts with a down arrow on the right, which marks an expanded section. The
        // toggles switch to an up arrow when a section collapses.
        carDetailHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        carFeatureHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        carAccessoriesHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        carDescriptionHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        carOtherDetailHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        agentDetailHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);

        // Header colors come from the app config held in globalSingleton and are trimmed before
        // parsing. Color.parseColor throws IllegalArgumentException on a malformed string such as
        // "#12G", and onSuccess's catch absorbs it.
        carDetailHeadingLabelTextView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor().trim()));
        carDetailHeadingLabelTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor().trim()));
        carFeatureHeadingLabelTextView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor().trim()));
        carFeatureHeadingLabelTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor().trim()));
        carAccessoriesHeadingLabelTextView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor().trim()));
        carAccessoriesHeadingLabelTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor().trim()));
        carDescriptionHeadingLabelTextView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor().trim()));
        carDescriptionHeadingLabelTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor().trim()));
        carOtherDetailHeadingLabelTextView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor().trim()));
        carOtherDetailHeadingLabelTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor().trim()));
        agentDetailHeadingLabelTextView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor().trim()));
        agentDetailHeadingLabelTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor().trim()));


        // Car Detail

        final TextView carBrandLabelTextView = (TextView) containerView.findViewById(R.id.car_brand_label);
        // Label views of the car detail grid. Labels use the shared typeface in bold, while the
        // value views further down use it in regular weight.
        TextView carModelLabelTextView = (TextView) containerView.findViewById(R.id.car_model_label);
        TextView carAgeLabelTextView = (TextView) containerView.findViewById(R.id.car_age_label);
        TextView carYearLabelTextView = (TextView) containerView.findViewById(R.id.car_year_label);
        TextView carTransmissionTypeLabelTextView = (TextView) containerView.findViewById(R.id.car_transmission_type_label);
        TextView engineCapacityLabelTextView = (TextView) containerView.findViewById(R.id.engine_capacity_label);
        TextView powerTypeLabelTextView = (TextView) containerView.findViewById(R.id.power_type_label);
        TextView registrationDateLabelTextView = (TextView) containerView.findViewById(R.id.registration_date_label);
        TextView taxLabelTextView = (TextView) containerView.findViewById(R.id.tax_label);
        TextView roadTaxLabelTextView = (TextView) containerView.findViewById(R.id.road_tax_label);
        TextView otherTaxLabelTextView = (TextView) containerView.findViewById(R.id.other_tax_label);
        TextView askingPriceLabelTextView = (TextView) containerView.findViewById(R.id.asking_price_label);
        TextView milegeLabelTextView = (TextView) containerView.findViewById(R.id.milege_label);

        // Each label gets the app typeface in bold and the same 2.5%-of-height size as the
        // headers. The typeface is read back from the view so the size is measured for the bold
        // face.
        carBrandLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carBrandLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carBrandLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carModelLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carModelLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carModelLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carAgeLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carAgeLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carAgeLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carYearLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carYearLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carYearLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carTransmissionTypeLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carTransmissionTypeLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carTransmissionTypeLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        engineCapacityLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        engineCapacityLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(engineCapacityLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        powerTypeLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        powerTypeLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(powerTypeLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        registrationDateLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        registrationDateLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(registrationDateLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        taxLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        taxLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(taxLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        roadTaxLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        roadTaxLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(roadTaxLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        otherTaxLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        otherTaxLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(otherTaxLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        askingPriceLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        askingPriceLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(askingPriceLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        milegeLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        milegeLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(milegeLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));

        // Value views paired one-to-one with the labels above. Their text is written further down,
        // after all styling is done.
        TextView carBrandValueTextView = (TextView) containerView.findViewById(R.id.car_brand_value_text_view);
        TextView carModelValueTextView = (TextView) containerView.findViewById(R.id.car_model_text_view);
        TextView carAgeValueTextView = (TextView) containerView.findViewById(R.id.car_age_text_view);
        TextView carYearValueTextView = (TextView) containerView.findViewById(R.id.car_year_text_view);
        TextView carTransmissionTypeValueTextView = (TextView) containerView.findViewById(R.id.car_transmission_text_view);
        TextView engineCapacityValueTextView = (TextView) containerView.findViewById(R.id.engine_capacity_text_view);
        TextView powerValueTextView = (TextView) containerView.findViewById(R.id.power_text_view);
        TextView registrationDateValueTextView = (TextView) containerView.findViewById(R.id.registration_date_text_view);
        TextView taxValueTextView = (TextView) containerView.findViewById(R.id.tax_text_view);
        TextView roadTaxValueTextView = (TextView) containerView.findViewById(R.id.road_tax_text_view);
        TextView otherTaxValueTextView = (TextView) containerView.findViewById(R.id.other_tax_text_view);
        TextView askingPriceValueTextView = (TextView) containerView.findViewById(R.id.asking_price_text_view);
        TextView milegeValueTextView = (TextView) containerView.findViewById(R.id.milege_text_view);

        // Feature, accessories and description bodies are final because their header toggles show
        // and hide these text views directly.
        final TextView carFeatureTextView = (TextView) containerView.findViewById(R.id.car_feature__text_view);
        final TextView carAccessoriesTextView = (TextView) containerView.findViewById(R.id.car_accessories_text_view);
        final TextView carDescriptionTextView = (TextView) containerView.findViewById(R.id.car_description_text_view);

        carBrandValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        carBrandValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carBrandValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carModelValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        carModelValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carModelValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carAgeValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        carAgeValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carAgeValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carYearValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        carYearValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carYearValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carTransmissionTypeValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        carTransmissionTypeValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carTransmissionTypeValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        engineCapacityValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        engineCapacityValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(engineCapacityValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        powerValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        powerValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(powerValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        registrationDateValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        registrationDateValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(registrationDateValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        taxValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        taxValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(taxValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        roadTaxValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        roadTaxValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(roadTaxValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        otherTaxValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        otherTaxValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(otherTaxValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        askingPriceValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        askingPriceValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(askingPriceValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        milegeValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        milegeValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(milegeValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carFeatureTextView.setTypeface(TypefaceUtil.getTypeFace());
        carFeatureTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carFeatureTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carAccessoriesTextView.setTypeface(TypefaceUtil.getTypeFace());
        carAccessoriesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carAccessoriesTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carDescriptionTextView.setTypeface(TypefaceUtil.getTypeFace());
        carDescriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carDescriptionTextView.getTypeface(), (int) (deviceHeight * 0.025f)));


        // Other Detail

        TextView carCoeLabelTextView = (TextView) containerView.findViewById(R.id.car_coe_label);
        // Label views of the other-detail section, which holds the fee and payment rows. They are
        // styled the same way as the car detail labels.
        TextView carOmvLabelTextView = (TextView) containerView.findViewById(R.id.car_omv_label);
        TextView carYearlyDeprecationLabelTextView = (TextView) containerView.findViewById(R.id.car_yearly_deprecation_label);
        TextView carDownPaymentLabelTextView = (TextView) containerView.findViewById(R.id.car_down_payment_label);
        TextView carMonthlyInstallmentTypeLabelTextView = (TextView) containerView.findViewById(R.id.car_monthly_installment_type_label);
        TextView transferFeeLabelTextView = (TextView) containerView.findViewById(R.id.transfer_fee_label);
        TextView otherMiscellaneousLabelTextView = (TextView) containerView.findViewById(R.id.other_miscellaneous_label);
        TextView totalLabelTextView = (TextView) containerView.findViewById(R.id.total_label);


        carCoeLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carCoeLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carCoeLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carOmvLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carOmvLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carOmvLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carYearlyDeprecationLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carYearlyDeprecationLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carYearlyDeprecationLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carDownPaymentLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carDownPaymentLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carDownPaymentLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carMonthlyInstallmentTypeLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carMonthlyInstallmentTypeLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carMonthlyInstallmentTypeLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        transferFeeLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        transferFeeLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(transferFeeLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        otherMiscellaneousLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        otherMiscellaneousLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(otherMiscellaneousLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        totalLabelTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        totalLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(totalLabelTextView.getTypeface(), (int) (deviceHeight * 0.025f)));


        // Value views for the other-detail section, written from carCompleteDetail further down.
        TextView carCoeValueTextView = (TextView) containerView.findViewById(R.id.car_coe_value_text_view);
        TextView carOmvValueTextView = (TextView) containerView.findViewById(R.id.car_omv_text_view);
        TextView carYearlyDeprecationValueTextView = (TextView) containerView.findViewById(R.id.car_yearly_deprecation_text_view);
        TextView carDownPaymentValueTextView = (TextView) containerView.findViewById(R.id.car_down_payment_text_view);
        TextView carMonthlyInstallmentValueTextView = (TextView) containerView.findViewById(R.id.car_monthly_installment_text_view);
        TextView transferFeeValueTextView = (TextView) containerView.findViewById(R.id.transfer_fee_text_view);
        TextView otherMiscellaneousValueTextView = (TextView) containerView.findViewById(R.id.other_miscellaneous_text_view);
        TextView totalValueTextView = (TextView) containerView.findViewById(R.id.total_text_view);

        carCoeValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        carCoeValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carCoeValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carOmvValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        carOmvValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carOmvValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carYearlyDeprecationValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        carYearlyDeprecationValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carYearlyDeprecationValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carDownPaymentValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        carDownPaymentValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carDownPaymentValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        carMonthlyInstallmentValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        carMonthlyInstallmentValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carMonthlyInstallmentValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        transferFeeValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        transferFeeValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(transferFeeValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        otherMiscellaneousValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        otherMiscellaneousValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(otherMiscellaneousValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        totalValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        totalValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(totalValueTextView.getTypeface(), (int) (deviceHeight * 0.025f)));

        // Agent Detail

        TextView agentNameTextView = (TextView) containerView.findViewById(R.id.agent_name_text_view);
        // Agent contact views and buttons. The two buttons get background drawables through
        // ViewUtility.setButton with the same simple and hover images.
        TextView agentContactNumberTextView = (TextView) containerView.findViewById(R.id.agent_contact_number_text_view);
        TextView agentEmailTextView = (TextView) containerView.findViewById(R.id.agent_email_text_view);
        ImageView agentPhotoImageView = (ImageView) containerView.findViewById(R.id.agent_photo_image_view);
        Button agentCallNowButton = (Button) containerView.findViewById(R.id.agent_call_now_button);
        ViewUtility.setButton(agentCallNowButton, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
        Button agentContactMeButton = (Button) containerView.findViewById(R.id.agent_contact_me_button);
        ViewUtility.setButton(agentContactMeButton, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);


        // Agent texts and both buttons use the same 2.5%-of-height sizing, so the whole screen
        // shares one text scale.
        agentNameTextView.setTypeface(TypefaceUtil.getTypeFace());
        agentNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(agentNameTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        agentContactNumberTextView.setTypeface(TypefaceUtil.getTypeFace());
        agentContactNumberTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(agentContactNumberTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        agentEmailTextView.setTypeface(TypefaceUtil.getTypeFace());
        agentEmailTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(agentEmailTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        agentCallNowButton.setTypeface(TypefaceUtil.getTypeFace());
        agentCallNowButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(agentCallNowButton.getTypeface(), (int) (deviceHeight * 0.025f)));
        agentContactMeButton.setTypeface(TypefaceUtil.getTypeFace());
        agentContactMeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(agentContactMeButton.getTypeface(), (int) (deviceHeight * 0.025f)));


        // Each value is converted with toString and trimmed. A null getter result throws
        // NullPointerException here, so one missing field stops the rest of setData, and the catch
        // in onSuccess absorbs the exception.
        carBrandValueTextView.setText(carCompleteDetail.getCarBrand().toString().trim());
        carModelValueTextView.setText(carCompleteDetail.getModel().toString().trim());
        carAgeValueTextView.setText(carCompleteDetail.getAge().toString().trim());
        carYearValueTextView.setText(carCompleteDetail.getYear().toString().trim());
        carTransmissionTypeValueTextView.setText(carCompleteDetail.getTransmissionType().toString().trim());
        // Number and unit are joined with a single space, and only the number is trimmed. For
        // example, a capacity of " 1598 " with unit "cc" shows as "1598 cc".
        engineCapacityValueTextView.setText(carCompleteDetail.getEngineCapacity().toString().trim() + " " + carCompleteDetail.getEngineCapacityUnit().toString());
        powerValueTextView.setText(carCompleteDetail.getPower().toString().trim() + " " + carCompleteDetail.getPowerUnit().toString());
        registrationDateValueTextView.setText(carCompleteDetail.getRegistrationDate().toString().trim());
        taxValueTextView.setText(carCompleteDetail.getTax().toString().trim());
        roadTaxValueTextView.setText(carCompleteDetail.getRoadTax().toString().trim());
        otherTaxValueTextView.setText(carCompleteDetail.getOtherTax().toString().trim());
        askingPriceValueTextView.setText(carCompleteDetail.getAskingPrice().toString().trim());
        milegeValueTextView.setText(carCompleteDetail.getMileage().toString().trim() + " " + carCompleteDetail.getMileageUnit().toString());

        // Features arrive as HTML and are rendered with Html.fromHtml. TextUtils.isEmpty is true
        // for both null and "", so either case hides the heading and the body together, which
        // leaves no header to tap.
        if (carCompleteDetail.getFeatures() != null && !TextUtils.isEmpty(carCompleteDetail.getFeatures())) {
            carFeatureHeadingLabelTextView.setVisibility(View.VISIBLE);
            carFeatureTextView.setVisibility(View.VISIBLE);
            carFeatureTextView.setText(Html.fromHtml(carCompleteDetail.getFeatures().toString().trim()));
        } else {
            carFeatureTextView.setVisibility(View.GONE);
            carFeatureHeadingLabelTextView.setVisibility(View.GONE);
        }
        // Accessories follow the same rule as features: HTML when present, otherwise heading and
        // body are both GONE.
        if (carCompleteDetail.getAccessories() != null && !TextUtils.isEmpty(carCompleteDetail.getAccessories())) {
            carAccessoriesHeadingLabelTextView.setVisibility(View.VISIBLE);
            carAccessoriesTextView.setVisibility(View.VISIBLE);
            carAccessoriesTextView.setText(Html.fromHtml(carCompleteDetail.getAccessories().toString().trim()));
        }
        else {
            carAccessoriesTextView.setVisibility(View.GONE);
            carAccessoriesHeadingLabelTextView.setVisibility(View.GONE);

        }
        // The description uses the same show-or-hide rule and HTML rendering as features and
        // accessories.
        if (carCompleteDetail.getDescription() != null && !TextUtils.isEmpty(carCompleteDetail.getDescription())) {
            carDescriptionHeadingLabelTextView.setVisibility(View.VISIBLE);
            carDescriptionTextView.setVisibility(View.VISIBLE);
            carDescriptionTextView.setText(Html.fromHtml(carCompleteDetail.getDescription().toString().trim()));
        }
        else {
            carDescriptionTextView.setVisibility(View.GONE);
            carDescriptionHeadingLabelTextView.setVisibility(View.GONE);

        }

        // Fee and payment values are shown as the server sends them, trimmed, with no number
        // formatting or currency added here.
        carCoeValueTextView.setText(carCompleteDetail.getCoe().toString().trim());
        carOmvValueTextView.setText(carCompleteDetail.getOmv().toString().trim());
        carYearlyDeprecationValueTextView.setText(carCompleteDetail.getYearlyDepreciation().toString().trim());
        carDownPaymentValueTextView.setText(carCompleteDetail.getDownPayment().toString().trim());
        carMonthlyInstallmentValueTextView.setText(carCompleteDetail.getMonthlyInstallment().toString().trim());
        transferFeeValueTextView.setText(carCompleteDetail.getTransferFee().toString().trim());
        otherMiscellaneousValueTextView.setText(carCompleteDetail.getOtherFee().toString().trim());
        // The total is set as returned, without toString or trim, unlike the other values.
        totalValueTextView.setText(carCompleteDetail.getTotal());

        // The agent number shown here is the same value the call button checks and the dial intent
        // uses.
        agentNameTextView.setText(carCompleteDetail.getAgentName().toString().trim());
        agentContactNumberTextView.setText(carCompleteDetail.getAgentContactNumber().toString().trim());
        agentEmailTextView.setText(carCompleteDetail.getAgentEmail().toString().trim());

        // The Universal Image Loader singleton must be initialized before displayImage is used. It
        // is initialized with the default configuration for this activity.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        // The placeholder photo is shown while loading, for an empty URI and on failure, so a
        // blank agent photo URL still shows an image. Results are cached in memory and on disk,
        // and EXIF orientation is honored.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.photo)
                .showImageForEmptyUri(R.drawable.photo)
                .showImageOnFail(R.drawable.photo)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // The photo view is a square with each side 12% of the device height. For example, 1920 px
        // tall gives (int)(1920 × 0.12) = 230 px per side. Its params are cast to
        // RelativeLayout.LayoutParams because it sits in the agent RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) agentPhotoImageView.getLayoutParams();
        layoutParams.height = (int) (deviceHeight * .12f);
        layoutParams.width = (int) (deviceHeight * .12f);
        agentPhotoImageView.setLayoutParams(layoutParams);
        // The URL is trimmed before loading. An empty string falls back to the
        // showImageForEmptyUri placeholder.
        imageLoader.displayImage(carCompleteDetail.getAgentPhoto().toString().trim(), agentPhotoImageView, options);


        // Section headers toggle their content
        carDetailHeadingLabelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE means collapsed. Tapping expands the detail grid and restores the down
                // arrow; otherwise it hides the grid and shows the up arrow. Because INVISIBLE is
                // not tested, any non-GONE state counts as expanded.
                if (carDetailSectionLayout.getVisibility() == View.GONE) {
                    carDetailHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                    carDetailSectionLayout.setVisibility(View.VISIBLE);
                } else {
                    carDetailHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                    carDetailSectionLayout.setVisibility(View.GONE);
                }
            }
        });
        // Toggles only the feature body, not a section container. The header is reachable only
        // when setData found feature text, since an empty value hides the header too.
        carFeatureHeadingLabelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carFeatureTextView.getVisibility() == View.GONE) {
                    carFeatureHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                    carFeatureTextView.setVisibility(View.VISIBLE);
                } else {
                    carFeatureTextView.setVisibility(View.GONE);
                    carFeatureHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });
        // Same toggle pattern for the accessories body: a down arrow while shown and an up arrow
        // while collapsed.
        carAccessoriesHeadingLabelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carAccessoriesTextView.getVisibility() == View.GONE) {
                    carAccessoriesHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                    carAccessoriesTextView.setVisibility(View.VISIBLE);
                } else {
                    carAccessoriesTextView.setVisibility(View.GONE);
                    carAccessoriesHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });
        // Same toggle pattern for the description body. It is only reachable when a description
        // was present.
        carDescriptionHeadingLabelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carDescriptionTextView.getVisibility() == View.GONE) {
                    carDescriptionHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                    carDescriptionTextView.setVisibility(View.VISIBLE);
                } else {
                    carDescriptionTextView.setVisibility(View.GONE);
                    carDescriptionHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });
        // Collapses or expands the whole other-detail container holding the fee rows, in the same
        // way as the car detail section.
        carOtherDetailHeadingLabelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carOtherDetailSectionLayout.getVisibility() == View.GONE) {
                    carOtherDetailHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                    carOtherDetailSectionLayout.setVisibility(View.VISIBLE);
                } else {
                    carOtherDetailSectionLayout.setVisibility(View.GONE);
                    carOtherDetailHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });
        // Collapses or expands the agent container, which holds the name, number, email, photo and
        // both agent buttons.
        agentDetailHeadingLabelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agentDetailSectionLayout.getVisibility() == View.GONE) {
                    agentDetailHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                    agentDetailSectionLayout.setVisibility(View.VISIBLE);
                } else {
                    agentDetailSectionLayout.setVisibility(View.GONE);
                    agentDetailHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });

        agentCallNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone type is checked on every tap. PHONE_TYPE_NONE means the device has no
                // voice radio, as on many tablets, and leads to the not-supported dialog instead
                // of dialing.
                TelephonyManager telManager = (TelephonyManager) (getActivity().getSystemService(Context.TELEPHONY_SERVICE));
                if (telManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                    showDialog(not_available_dialog);
                } else {
                    // A phone-capable device still needs a non-empty agent number. A null or empty
                    // number shows a long toast instead of the confirm dialog.
                    if (!TextUtils.isEmpty(carCompleteDetail.getAgentContactNumber())) {
                        showDialog(call_confirm_dialog);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.contactNumNotAvail),Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        agentContactMeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AppointmentActivity with no extras, so the car id is not passed along by
                // this intent.
                Intent intent = new Intent(getActivity(), AppointmentActivity.class);
                startActivity(intent);
                // slide_left is used as both the enter and the exit animation for this transition.
                getActivity().overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
            }
        });
    }

    /**
     * Builds and shows an AlertDialog chosen by id. Only call_confirm_dialog and
     * not_available_dialog are handled, and any other id falls through the switch without showing
     * anything.
     */
    private void showDialog(int id) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        switch (id) {
            case call_confirm_dialog:
                // The dialog title is the raw agent number, so the user sees exactly what will be
                // placed in the dialer.
                alertDialog.setTitle(carCompleteDetail.getAgentContactNumber());
                alertDialog.setPositiveButton(getString(R.string.callText), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call, so no call permission is needed. For example, number
                        // 5551234 gives the URI "tel:5551234".
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + carCompleteDetail.getAgentContactNumber()));
                        startActivity(callIntent);
                    }
                });
                // Cancel only dismisses the dialog. No call state is kept, so the next tap builds
                // a fresh dialog.
                alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                break;

            case not_available_dialog:
                alertDialog.setTitle(getString(R.string.callingNotSupported));
                // The button text here is the literal "OK" rather than a string resource, unlike
                // the call dialog's buttons.
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                break;
        }
    }


    /**
     * Title hook required by BaseFragment. This fragment supplies none and returns null.
     */
    @Override
    public String getTitle() {
        return null;
    }
}
