/*
 * Reads three text fields, checks them with refusal, and when they pass computes the per-person
 * amount with share and shows it with two decimals. A failed check clears the result and shows the
 * refusal as a toast instead. The two static helpers take only strings and numbers, so they work
 * without a screen.
 */
package com.seltetix.create.app.v2.splitbill;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.Locale;

/**
 * Split bill: the bill amount, the tip in percent and the number of people give each one's share.
 */
public class SplittBillActivity extends ModuleBaseActivity {

    private EditText billEditText;
    private EditText tipEditText;
    private EditText peopleEditText;
    private TextView shareTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_split_bill, "");
        billEditText = (EditText) findViewById(R.id.splitBillEditText);
        tipEditText = (EditText) findViewById(R.id.splitTipEditText);
        peopleEditText = (EditText) findViewById(R.id.splitPeopleEditText);
        shareTextView = (TextView) findViewById(R.id.splitShareTextView);
        findViewById(R.id.splitCalculateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                split();
            }
        });
    }

    /**
     * refusal must pass before any parse here, because the parses in this method would throw on
     * the inputs it rejects.
     */
    private void split() {
        Utility.hideSoftKeypad(this);
        String bill = billEditText.getText().toString().trim();
        String tip = tipEditText.getText().toString().trim();
        String people = peopleEditText.getText().toString().trim();
        int refusal = refusal(bill, tip, people);
        if (refusal != 0) {
            shareTextView.setText("");
            Toast.makeText(this, refusal, Toast.LENGTH_LONG).show();
            return;
        }
        // Example: bill 100, tip 15 and people 4 give 100 * 1.15 / 4 = 28.75; an empty tip counts
        // as 0, giving 25.
        double share = share(Double.parseDouble(bill), TextUtils.isEmpty(tip) ? 0 : Double.parseDouble(tip), Integer.parseInt(people));
        // Locale.getDefault makes the decimal separator follow the device, so 28.75 shows as 28,75
        // in some locales.
        shareTextView.setText(getString(R.string.split_share, String.format(Locale.getDefault(), "%.2f", share)));
    }

    /**
     * @return the message (a string resource) refusing the input: the bill and the number of people must be
     * greater than zero, the tip (no tip when empty) a number; 0 when the bill can be split
     */
    static int refusal(String bill, String tipPercent, String people) {
        try {
            if (Double.parseDouble(bill) <= 0) {
                return R.string.split_bill_required;
            }
        } catch (NumberFormatException e) {
            // Empty text also lands here, since parseDouble throws NumberFormatException on an
            // empty string.
            return R.string.split_bill_required;
        }
        try {
            if (!TextUtils.isEmpty(tipPercent)) {
                // Only whether this throws matters; the value is discarded here and parsed again
                // in split.
                Double.parseDouble(tipPercent);
            }
        } catch (NumberFormatException e) {
            return R.string.split_tip_invalid;
        }
        try {
            // parseInt rejects decimals such as "2.5" and empty text alike, so both get the same
            // message as zero or negative counts.
            return Integer.parseInt(people) > 0 ? 0 : R.string.split_people_required;
        } catch (NumberFormatException e) {
            return R.string.split_people_required;
        }
    }

    /**
     * Each one's share: bill * (1 + tip / 100) / people.
     */
    static double share(double bill, double tipPercent, int people) {
        // The tip is added before dividing, so everyone pays an equal part of it; people is never
        // 0 here because refusal rejects it.
        return bill * (1 + tipPercent / 100) / people;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
