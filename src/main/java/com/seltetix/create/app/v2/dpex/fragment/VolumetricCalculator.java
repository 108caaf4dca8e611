/*
 * Calculates volumetric weight while the user types a quantity and three dimensions. The fragment
 * is itself the TextWatcher on all four fields, so any edit re-reads every field and recomputes
 * the total. The total is shown with two decimals. The total row takes its background and text
 * colors from the app configuration's tab colors. All labels are sized to 2.8% of the device
 * height.
 */
package com.seltetix.create.app.v2.dpex.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.ViewUtility;

public class VolumetricCalculator extends BaseFragment implements TextWatcher {

    private TextView convertorTitleTV, totalWeightTitleTV, totalKgValueTV, kgTV;
    private EditText quantityET, lengthET, widthET, heightET;
    private RelativeLayout totalKgLayout;
    /**
     * Parsed field values, overwritten on every edit; empty fields count as zero.
     */
    private double quantity, length, width, height;

    public static BaseFragment newInstance(Activity mContext) {
        Bundle b = new Bundle();
        VolumetricCalculator fragment = new VolumetricCalculator();
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mInflaterView = inflater.inflate(R.layout.volumetric_convertor_layout, container, false);
        initViews(mInflaterView);
        setListeners();
        return mInflaterView;
    }

    private void setListeners() {
        // One watcher serves all four fields, so afterTextChanged cannot tell which field changed
        // and always reads them all.
        quantityET.addTextChangedListener(this);
        lengthET.addTextChangedListener(this);
        widthET.addTextChangedListener(this);
        heightET.addTextChangedListener(this);
    }

    private void initViews(View view) {
        totalKgLayout = (RelativeLayout) view.findViewById(R.id.total_kg);
        // Color.parseColor throws IllegalArgumentException if the configured code is not a valid
        // color string.
        totalKgLayout.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));

        convertorTitleTV = (TextView) view.findViewById(R.id.convertor_msg);
        convertorTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(convertorTitleTV.getTypeface(), (int) (deviceHeight * .028f)));

        totalWeightTitleTV = (TextView) view.findViewById(R.id.total_weight);
        totalWeightTitleTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        totalWeightTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(totalWeightTitleTV.getTypeface(), (int) (deviceHeight * .028f)));

        totalKgValueTV = (TextView) view.findViewById(R.id.kg_value);
        totalKgValueTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        totalKgValueTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(totalKgValueTV.getTypeface(), (int) (deviceHeight * .028f)));

        kgTV = (TextView) view.findViewById(R.id.kg);
        kgTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        kgTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(kgTV.getTypeface(), (int) (deviceHeight * .028f)));

        quantityET = (EditText) view.findViewById(R.id.quantity);
        lengthET = (EditText) view.findViewById(R.id.length);
        widthET = (EditText) view.findViewById(R.id.width);
        heightET = (EditText) view.findViewById(R.id.height);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty field counts as zero, so the total reads 0.00 until every field holds a value.
        if (TextUtils.isEmpty(quantityET.getText())) {
            quantity = 0;
        } else {

            // A lone "." would make Double.parseDouble throw NumberFormatException, so it is
            // replaced with "0.", which parses as 0.0. setText runs this watcher again (nested)
            // before the line below parses the new text. setSelection puts the cursor back at the
            // end after the replacement.
            if (quantityET.getText().toString().equals(".")) {
                quantityET.setText("0.");
                quantityET.setSelection(quantityET.getText().length());
            }

            quantity = Double.parseDouble(quantityET.getText().toString());
        }

        // Same handling as quantity: empty means zero, and a lone "." becomes "0.".
        if (TextUtils.isEmpty(lengthET.getText())) {
            length = 0;
        } else {

            if (lengthET.getText().toString().equals(".")) {
                lengthET.setText("0.");
                lengthET.setSelection(lengthET.getText().length());
            }

            length = Double.parseDouble(lengthET.getText().toString());
        }

        if (TextUtils.isEmpty(widthET.getText())) {
            width = 0;
        } else {

            if (widthET.getText().toString().equals(".")) {
                widthET.setText("0.");
                widthET.setSelection(widthET.getText().length());
            }

            width = Double.parseDouble(widthET.getText().toString());
        }

        if (TextUtils.isEmpty(heightET.getText())) {
            height = 0;
        } else {

            if (heightET.getText().toString().equals(".")) {
                heightET.setText("0.");
                heightET.setSelection(heightET.getText().length());
            }

            height = Double.parseDouble(heightET.getText().toString());
        }

        // Volumetric weight in kg: total volume divided by 5000
        double totalWeight = (quantity * length * width * height) / 5000;

        // String.format uses the device's default locale, so the decimal separator may be a comma.
        totalKgValueTV.setText(String.format("%.2f", totalWeight));
    }
}
