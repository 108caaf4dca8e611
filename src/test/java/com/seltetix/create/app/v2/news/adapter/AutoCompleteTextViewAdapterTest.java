/*
 * Robolectric tests of AutoCompleteTextViewAdapter, built with the header row layout and two
 * suggestions. Only position 0 shows the header, and filtering by typed text keeps just the
 * suggestions that match.
 */
package com.seltetix.create.app.v2.news.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoCompleteTextViewAdapterTest {

    @Test
    public void onlyTheFirstSuggestionCarriesTheHeader() {
        AutoCompleteTextViewAdapter adapter = new AutoCompleteTextViewAdapter(RuntimeEnvironment.getApplication(),
                R.layout.autocompletetextview_header_view, new ArrayList<>(Arrays.asList("budget", "election")));
        // A real parent gives the inflated rows layout params, as a list would.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Both rows are inflated fresh, with no recycled view, so the header visibility comes from
        // the position alone.
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);

        assertEquals(View.VISIBLE, first.findViewById(R.id.header).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.header).getVisibility());
        assertEquals("election", ((TextView) second.findViewById(R.id.searchtext)).getText().toString());
    }

    @Test
    public void aSuggestionLeftByTheTypedTextShowsInItsRow() {
        AutoCompleteTextViewAdapter adapter = new AutoCompleteTextViewAdapter(RuntimeEnvironment.getApplication(),
                R.layout.autocompletetextview_header_view, new ArrayList<>(Arrays.asList("budget", "election")));

        // The filter publishes its results through the main looper, hence the wait. Matching is by
        // start: "budget" contains an "e" but does not start with one, so only "election" is left.
        adapter.getFilter().filter("e");
        StandIn.idleUntil(() -> adapter.getCount() == 1);

        // After filtering, position 0 holds the one remaining suggestion.
        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("election", ((TextView) row.findViewById(R.id.searchtext)).getText().toString());
    }
}
