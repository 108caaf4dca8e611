/*
 * Reads the product's extras from the intent, titles the screen with the product title, and adds
 * MenuDescriptionFragment with the id, image, price, title and description.
 */
package com.seltetix.create.app.v2.menu;

import android.os.Bundle;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.menu.fragment.MenuDescriptionFragment;
import com.seltetix.create.app.v2.staging.R;

/**
 * One product of the menu: its images, price and description (extras "product_id", "product_price",
 * "product_desc", "product_image", "product_title").
 */
public class MenuProductDescActivity extends ModuleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("product_title");
        // A missing price is passed as an empty string; the other extras are passed as read,
        // possibly null.
        String price = getIntent().getStringExtra("product_price");
        setActionBar(false, R.layout.activity_about_us_container_layout, title);
        addFragment(R.id.fragment_container, MenuDescriptionFragment.newInstance(this,
                getIntent().getStringExtra("product_id"), getIntent().getStringExtra("product_image"),
                price == null ? "" : price, title, getIntent().getStringExtra("product_desc")));
    }

    @Override
    public void onBackPressed() {
        // Closes with the slide-back animation.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
