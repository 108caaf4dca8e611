/*
 * Hosts the quote screen: on creation it sets up the action bar with the quote layout and an empty
 * title, then places a new quote fragment into that layout's container.
 */
package com.seltetix.create.app.v2.get_a_quote;

import android.os.Bundle;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.staging.R;

/**
 * Displays Get a Quote module
 */
public class GetAQuoteActivity extends ModuleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBar(false, R.layout.activity_get_a_quote_layout, "");
        addFragment(R.id.getquote_container, GetAQuoteFragment.newInstance());
    }


}
