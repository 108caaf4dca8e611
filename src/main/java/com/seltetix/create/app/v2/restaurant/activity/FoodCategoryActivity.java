/*
 * Hosts the food-ordering category list. On creation it copies the shared relation id out of
 * GlobalSingleton and sets up the module action bar. After the phone-state permission check it
 * adds FoodCategoryListFragment to the container, or closes the screen if permission is denied.
 * onStart writes the saved id back to GlobalSingleton, which restores it if another screen changed
 * it meanwhile. Back presses pop fragments and re-toggle the history and home action-bar items for
 * the fragment left on top.
 */
package com.seltetix.create.app.v2.restaurant.activity;

import android.os.Bundle;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.restaurant.fragment.FoodCategoryListFragment;
import com.seltetix.create.app.v2.restaurant.fragment.FoodOrderHistoryFragment;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.PermissionChecker;
import com.seltetix.create.app.v2.utility.Utility;

public class FoodCategoryActivity extends ModuleBaseActivity {

    public String currentlyRelationId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before the fragment is added, so the value onStart puts back is the one in
        // force when this screen was created.
        currentlyRelationId = GlobalSingleton.currentlyRelationId;
        setFoodOrderModuleActionBar(false,R.layout.activity_about_us_container_layout,"");
        checkPhoneStatePermissions(new PermissionChecker() {
            @Override
            public void accept() {
                addFragment(R.id.fragment_container, FoodCategoryListFragment.newInstance(FoodCategoryActivity.this));
            }

            @Override
            public void deny() {

                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        GlobalSingleton.currentlyRelationId = currentlyRelationId;
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onBackPressed() {
        // With one back-stack entry or fewer, the back press closes the activity with a slide
        // animation instead of popping.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
            if (Utility.getCurrentFragment(this) instanceof FoodOrderHistoryFragment) {
                ModuleBaseActivity.setFoodOrderHistoryVisibility(this);
            } else {
                ModuleBaseActivity.setFoodOrderHistoryVisibility(null);
            }

            // Home gets the activity only when the category list is on top. Any other fragment
            // gets null for home and the activity for history, which overrides what the branch
            // above passed for history.
            if(Utility.getCurrentFragment(this) instanceof FoodCategoryListFragment){
                ModuleBaseActivity.setFoodOrderHomeVisibility(this);
            }else{
                ModuleBaseActivity.setFoodOrderHomeVisibility(null);
                ModuleBaseActivity.setFoodOrderHistoryVisibility(this);
            }

        } else {
            finish();
            overridePendingTransition(
                    R.anim.slide_in_left,
                    R.anim.slide_out_right);
        }
    }
}
