/*
 * Shows one check-in offer, either handed in whole or fetched from the server by a module view id.
 * Each factory method stores its input both in a field and in the fragment's arguments, and
 * onCreateView reads the arguments back whenever the field is null, so a recreated fragment can
 * rebuild its state. With only the id, getDetail fetches the child view, converts its untyped info
 * into a CheckInDetailModel and calls setData to fill the views. The button hands the loaded offer
 * to CheckInLocationActivity through a static setter, starts it and closes the current activity.
 */
package com.seltetix.create.app.v2.checkin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.checkin.CheckInLocationActivity;
import com.seltetix.create.app.v2.checkin.model.CheckInDetailModel;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.Utility;

/**
 * One check-in offer: its coupon, discount, reward and the check-ins made of its limit; "check in" opens
 * the map that checks the user in when near enough.
 */
public class CheckinDetailFragment extends BaseFragment {

    private static final String ARG_CHECK_IN_OBJECT = "checkInObject";
    private static final String ARG_MODULE_VIEW_ID = "moduleViewId";
    private CheckInDetailModel checkInObject;
    private String moduleViewId;
    private ImageView couponImageView;
    private TextView discountTextView;
    private TextView counterTextView;
    private TextView descriptionTextView;

    /**
     * The offer goes into the arguments as Gson JSON because the direct field assignment is lost
     * when the system recreates the fragment through its no-argument constructor.
     */
    public static Fragment newInstance(Context context, CheckInDetailModel checkInObject) {
        CheckinDetailFragment fragment = new CheckinDetailFragment();
        fragment.checkInObject = checkInObject;
        Bundle args = new Bundle();
        args.putString(ARG_CHECK_IN_OBJECT, new Gson().toJson(checkInObject));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the id is kept; the offer itself is fetched in onCreateView through getDetail.
     */
    public static Fragment newInstance(Context context, String moduleViewId) {
        CheckinDetailFragment fragment = new CheckinDetailFragment();
        fragment.moduleViewId = moduleViewId;
        Bundle args = new Bundle();
        args.putString(ARG_MODULE_VIEW_ID, moduleViewId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkin_detail, container, false);
        Bundle args = getArguments();
        // Restores the offer only when no object was set directly and the arguments hold one, so
        // the direct path skips a needless JSON parse.
        if (checkInObject == null && args != null && args.getString(ARG_CHECK_IN_OBJECT) != null) {
            checkInObject = new Gson().fromJson(args.getString(ARG_CHECK_IN_OBJECT), CheckInDetailModel.class);
        }
        if (moduleViewId == null && args != null) {
            moduleViewId = args.getString(ARG_MODULE_VIEW_ID);
        }
        couponImageView = (ImageView) view.findViewById(R.id.checkin_coupon_image);
        discountTextView = (TextView) view.findViewById(R.id.checkin_discount_text);
        counterTextView = (TextView) view.findViewById(R.id.checkin_counter_text);
        descriptionTextView = (TextView) view.findViewById(R.id.checkin_description_text);
        Button checkInButton = (Button) view.findViewById(R.id.checkin_button);
        setButtonColor(checkInButton);
        checkInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the offer is known, for example while getDetail is still loading, a tap
                // does nothing.
                if (checkInObject != null) {
                    CheckInLocationActivity.setCheckInDetailModel(checkInObject);
                    startNewActivity(new Intent(getActivity(), CheckInLocationActivity.class));
                    // Finishing the host activity leaves the map screen in its place, so going
                    // back does not return to this offer.
                    getActivity().finish();
                }
            }
        });
        setProgressDialog();
        // An offer already in hand wins over the id; with neither, no request is made and the
        // views keep their layout defaults.
        if (checkInObject != null) {
            setData();
        } else if (!TextUtils.isEmpty(moduleViewId)) {
            getDetail();
        }
        return view;
    }

    private void getDetail() {
        ApiClient.ModuleManagement.getChildViewMap(getActivity(), progressBar1, ApiParameters.getChildViewMap(getActivity(), moduleViewId),
                new ApiInterface.OnComplete() {
                    @Override
                    public void onSuccess(Object object) {
                        progressBar1.setProgressVisibility(View.INVISIBLE);
                        // info is an untyped object, so it is turned into a JSON tree and read
                        // back as a CheckInDetailModel; a missing info or another reply type shows
                        // the error dialog instead.
                        if (object instanceof ModuleViewModel && ((ModuleViewModel) object).getInfo() != null) {
                            Gson gson = new Gson();
                            checkInObject = gson.fromJson(gson.toJsonTree(((ModuleViewModel) object).getInfo()), CheckInDetailModel.class);
                            setData();
                        } else {
                            ApiClient.showErrorDialog(getActivity());
                        }
                    }

                    @Override
                    public void onError(RestError restError) {
                        progressBar1.setProgressVisibility(View.INVISIBLE);
                        ApiClient.showErrorDialog(getActivity());
                    }
                });
    }

    private void setData() {
        String discount = checkInObject.getDiscountPercentage();
        // The discount is hidden when empty or exactly "0"; a value such as "15" shows the
        // discount label followed by " : 15%".
        if (TextUtils.isEmpty(discount) || discount.equals("0")) {
            discountTextView.setVisibility(View.GONE);
        } else {
            discountTextView.setText(getString(R.string.discount) + " : " + discount + "%");
        }
        // A null counter counts as 0, so an offer with limit 5 and no check-ins yet shows "0 / 5".
        int counter = checkInObject.getCounter() == null ? 0 : checkInObject.getCounter();
        counterTextView.setText(counter + " / " + checkInObject.getCheckInLimit());
        // The reward text is rendered as HTML; when it is empty the view keeps its layout text.
        if (!TextUtils.isEmpty(checkInObject.getRewardDescription())) {
            descriptionTextView.setText(Html.fromHtml(checkInObject.getRewardDescription()));
        }
        if (!TextUtils.isEmpty(checkInObject.getDiscountCouponImage())) {
            Utility.setImageOnImageView(couponImageView, checkInObject.getDiscountCouponImage());
        }
    }

    @Override
    public String getTitle() {
        return null;
    }
}
