/*
 * Checks CalculatorActivity's static loan arithmetic and its input refusal, which returns a string
 * resource id, or 0 when the input is accepted.
 */
package com.seltetix.create.app.v2.calculator;

import static org.junit.Assert.assertEquals;

import com.seltetix.create.app.v2.staging.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    @Test
    public void loanGivesMonthlyPaymentTotalAndInterest() {
        // The numbers fit the annuity formula. At 6% a year the monthly rate is 0.005, and 100000
        // × 0.005 / (1 − 1.005^−360) ≈ 599.55. Multiplying by 360 gives a total of 215838.19, and
        // subtracting the principal gives interest of 115838.19.
        double[] loan = CalculatorActivity.loan(100000, 6, 360);
        assertEquals(599.55, loan[0], 0.005);
        assertEquals(215838.19, loan[1], 0.005);
        assertEquals(115838.19, loan[2], 0.005);
    }

    @Test
    public void withoutInterestTheAmountIsSpreadEvenly() {
        double[] loan = CalculatorActivity.loan(1200, 0, 12);
        assertEquals(100, loan[0], 1e-9);
        assertEquals(0, loan[2], 1e-9);
    }

    @Test
    public void emptyOrZeroInputIsRefused() {
        assertEquals(R.string.loan_fill_all, CalculatorActivity.refusal("", "5", "10"));
        assertEquals(R.string.loan_fill_all, CalculatorActivity.refusal("1000", "", "10"));
        assertEquals(R.string.loan_greater_than_zero, CalculatorActivity.refusal("0", "5", "10"));
        assertEquals(R.string.loan_greater_than_zero, CalculatorActivity.refusal("1000", "5", "0"));
        // A zero interest rate is accepted (0), unlike a zero amount or a zero term.
        assertEquals(0, CalculatorActivity.refusal("1000", "0", "10"));
    }
}
