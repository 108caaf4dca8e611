/*
 * Tests the static helpers of SplittBillActivity. share divides the bill plus tip among the
 * people, and refusal returns 0 for acceptable input or the string resource that explains the
 * problem.
 */
package com.seltetix.create.app.v2.splitbill;

import static org.junit.Assert.assertEquals;

import com.seltetix.create.app.v2.staging.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplittBillActivityTest {

    @Test
    public void eachPaysTheirPartOfBillAndTip() {
        // A bill of 100 with a tip of 10 comes to 110, and 110 shared by 4 people is 27.5.
        assertEquals(27.5, SplittBillActivity.share(100, 10, 4), 1e-9);
        // An empty tip is accepted.
        assertEquals(0, SplittBillActivity.refusal("100", "", "2"));
    }

    @Test
    public void emptyOrZeroBillOrPeopleIsRefused() {
        assertEquals(R.string.split_bill_required, SplittBillActivity.refusal("", "10", "4"));
        // A zero bill counts as missing, just like an empty one.
        assertEquals(R.string.split_bill_required, SplittBillActivity.refusal("0", "10", "4"));
        assertEquals(R.string.split_people_required, SplittBillActivity.refusal("100", "10", "0"));
        assertEquals(R.string.split_people_required, SplittBillActivity.refusal("100", "10", ""));
        // A tip of "." is not a number, so it gets its own message instead of the bill or people
        // message.
        assertEquals(R.string.split_tip_invalid, SplittBillActivity.refusal("100", ".", "2"));
    }
}
