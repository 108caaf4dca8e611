/*
 * Shows one property's description: the property id from the launching intent goes to a
 * PropertyDescriptionFragment placed in the container, and the property name from the intent
 * becomes the action bar title.
 */
package com.seltetix.create.app.v2.realestate;

import android.os.Bundle;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.realestate.fragment.PropertyDescriptionFragment;
import com.seltetix.create.app.v2.staging.R;

public class PropertyDescriptionActivity extends ModuleBaseActivity{

    public static final String PROPERTY_ID = "propertyId";
    public static final String PROPERTY_NAME = "propertyName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String propertyId = getIntent().getStringExtra(PROPERTY_ID);

        setActionBar(false, R.layout.activity_about_us_container_layout,
                getIntent().getStringExtra(PROPERTY_NAME));

        addFragment(R.id.fragment_container,
                PropertyDescriptionFragment.newInstance(PropertyDescriptionActivity.this, propertyId));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The slide pair replaces the default closing animation, so the screen leaves towards the
        // right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
