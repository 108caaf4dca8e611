/*
 * Hosts the VolumetricCalculator fragment in a Robolectric activity, types a piece count and three
 * dimensions into its fields, and reads the kilogram figure, which updates as the text changes
 * without any button press.
 */
package com.seltetix.create.app.v2.dpex.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolumetricCalculatorTest {

    @Test
    public void volumetricWeightIsTheVolumeOfAllPiecesOver5000() {
        // Both tab colour codes are set in the shared app config before the fragment is created,
        // so its view is built with known values.
        GlobalSingleton.getInstance().getAppConfigModel().setTabColorCode("#336699");
        GlobalSingleton.getInstance().getAppConfigModel().setTabTextColorCode("#ffffff");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = VolumetricCalculator.newInstance(activity);
        // commitNow attaches the fragment synchronously, so getView on the next line already
        // returns its view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View view = fragment.getView();

        ((EditText) view.findViewById(R.id.quantity)).setText("2");
        ((EditText) view.findViewById(R.id.length)).setText("50");
        ((EditText) view.findViewById(R.id.width)).setText("40");
        ((EditText) view.findViewById(R.id.height)).setText("30");
        // Worked number: 2 pieces x 50 x 40 x 30 = 120000, and 120000 / 5000 = 24, shown with two
        // decimals.
        assertEquals("24.00", ((TextView) view.findViewById(R.id.kg_value)).getText().toString());

        ((EditText) view.findViewById(R.id.height)).setText("");
        // Clearing one dimension does not keep the previous result: the volume becomes zero and
        // shows as 0.00.
        assertEquals("0.00", ((TextView) view.findViewById(R.id.kg_value)).getText().toString());
    }
}
