/*
 * Input screen where the user enters up to five tracking numbers, one per line or separated by
 * commas. Each edit runs validateIds, which counts the entries and sets isValidData. A tap on the
 * button runs getTrackingInfoApi, which joins the non-blank lines with commas. If the result is
 * non-empty and the last validation passed, it opens TrackingDetailFragment. referenceNumber is
 * only a buffer for that join and is reset after every tap.
 */
package com.seltetix.create.app.v2.dpex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class TrackingFragment extends BaseFragment {

    private EditText trackingIdET;
    private Button submitTracking;
    private ArrayList<String> trackIdSize = new ArrayList<>();
    private String referenceNumber = "";
    /**
     * False until the first edit; written by validateIds and read on submit, so it reflects the
     * text as of the last change.
     */
    private boolean isValidData;

    public static BaseFragment newInstance(Activity mContext) {
        Bundle b = new Bundle();
        TrackingFragment fragment = new TrackingFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View mInflaterView = inflater.inflate(R.layout.tracking_layout, container, false);

        trackingIdET = (EditText) mInflaterView.findViewById(R.id.tracking_ids);
        submitTracking = (Button) mInflaterView.findViewById(R.id.track_btn);

        // Text size targets 3% of the device height, fitted to the button's typeface by
        // determineTextSize.
        submitTracking.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(submitTracking.getTypeface(), (int) (deviceHeight * 0.03f)));
        submitTracking.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

        setButtonColor(submitTracking);

        setListeners();

        return mInflaterView;
    }

    private void setListeners() {

        trackingIdET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                validateIds(editable);
            }
        });

        submitTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTrackingInfoApi();
            }
        });
    }

    public void getTrackingInfoApi() {

        // Lines are checked after trimming but appended untrimmed. Example: "A1", "", "B2" gives
        // "A1," then skips the blank, then the last line gives "A1,B2". A blank last line made of
        // spaces leaves a trailing comma ("A1,"); a trailing newline alone is dropped by split.
        String refNumbers[] = trackingIdET.getText().toString().split("\n");
        for (int i = 0; i < refNumbers.length; i++) {
            if (!TextUtils.isEmpty(refNumbers[i].trim())) {
                if (i == refNumbers.length - 1)
                    referenceNumber = referenceNumber.concat(refNumbers[i]);
                else
                    referenceNumber = referenceNumber.concat(refNumbers[i] + ",");
            }

        }
        // Both conditions are needed: isValidData is true for empty text, and referenceNumber can
        // be non-empty while more than five entries are typed.
        if (!TextUtils.isEmpty(referenceNumber) && isValidData) {
            ((ModuleBaseActivity) getActivity()).addFragment(R.id.fragment_container, TrackingDetailFragment.newInstance(getActivity(), referenceNumber));

        } else {
            trackingIdET.setError(getString(R.string.dpex_tracking_msg_atleast));


        }
        // Reset because the loop appends to the field; without it, the next tap would add to the
        // previous references.
        referenceNumber = "";
    }

    private void validateIds(Editable editable) {

        // Counts entries across all lines, splitting each line on commas. "A,B,C" then "D,E,F"
        // reaches 6 on the second line, which is more than five, so it stops as invalid. Empty
        // text splits to one empty entry and counts as valid. Trailing commas add nothing ("A,"
        // counts 1), but an empty middle entry counts ("A,,B" counts 3).
        String[] refNos = editable.toString().split("\n");

        int refNosLength = 0;
        for (String subString : refNos) {
            refNosLength = refNosLength + subString.split(",").length;
            if (refNosLength > 5) {
                trackingIdET.setError(getString(R.string.dpex_tracking_msg_max));
                isValidData = false;
                break;
            } else {
                isValidData = true;
            }
        }

        // Keep the input to at most five lines by dropping the last typed character
        if (trackingIdET.getLayout() != null && trackingIdET.getLayout().getLineCount() > 5) {
            // The layout is null before the first layout pass, so the cap applies only once the
            // field is measured. Its line count includes wrapped lines. The deletion changes the
            // text, so this watcher runs again and recounts.
            trackingIdET.getText().delete(trackingIdET.getText().length() - 1, trackingIdET.getText().length());
        }
    }

}
