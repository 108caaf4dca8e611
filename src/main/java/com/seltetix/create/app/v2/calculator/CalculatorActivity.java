package com.seltetix.create.app.v2.calculator;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.Locale;

/**
 * Loan calculator: the loan amount, the yearly interest rate and the term in years give the monthly
 * payment, the total paid and the interest.
 */
public class CalculatorActivity extends ModuleBaseActivity {

    private EditText amountEditText;
    private EditText rateEditText;
    private EditText yearsEditText;
    private TextView paymentTextView;
    private TextView totalTextView;
    private TextView interestTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_loan_calculator, "");
        amountEditText = (EditText) findViewById(R.id.loanAmountEditText);
        rateEditText = (EditText) findViewById(R.id.loanRateEditText);
        yearsEditText = (EditText) findViewById(R.id.loanYearsEditText);
        paymentTextView = (TextView) findViewById(R.id.loanPaymentTextView);
        totalTextView = (TextView) findViewById(R.id.loanTotalTextView);
        interestTextView = (TextView) findViewById(R.id.loanInterestTextView);
        findViewById(R.id.loanCalculateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculate();
            }
        });
    }

    private void calculate() {
        Utility.hideSoftKeypad(this);
        String amount = amountEditText.getText().toString().trim();
        String rate = rateEditText.getText().toString().trim();
        String years = yearsEditText.getText().toString().trim();
        int refusal = refusal(amount, rate, years);
        if (refusal != 0) {
            paymentTextView.setText("");
            totalTextView.setText("");
            interestTextView.setText("");
            Toast.makeText(this, refusal, Toast.LENGTH_LONG).show();
            return;
        }
        double[] loan = loan(Double.parseDouble(amount), Double.parseDouble(rate), Integer.parseInt(years) * 12);
        paymentTextView.setText(getString(R.string.loan_monthly_payment, format(loan[0])));
        totalTextView.setText(getString(R.string.loan_total_payment, format(loan[1])));
        interestTextView.setText(getString(R.string.loan_total_interest, format(loan[2])));
    }

    /**
     * @return the message (a string resource) refusing the input: all three must be numbers, the amount
     * and the term greater than zero; 0 when the loan can be computed
     */
    static int refusal(String amount, String yearlyRate, String years) {
        try {
            if (Double.parseDouble(amount) <= 0 || Integer.parseInt(years) <= 0) {
                return R.string.loan_greater_than_zero;
            }
            Double.parseDouble(yearlyRate);
            return 0;
        } catch (NumberFormatException e) {
            return R.string.loan_fill_all;
        }
    }

    /**
     * The payment of an annuity loan: P*r/(1-(1+r)^-n), r the monthly rate; P/n without interest.
     *
     * @return the monthly payment, the total paid and the interest
     */
    static double[] loan(double amount, double yearlyRatePercent, int months) {
        double r = yearlyRatePercent / 100 / 12;
        double payment = r == 0 ? amount / months : amount * r / (1 - Math.pow(1 + r, -months));
        double total = payment * months;
        return new double[]{payment, total, total - amount};
    }

    static String format(double value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
