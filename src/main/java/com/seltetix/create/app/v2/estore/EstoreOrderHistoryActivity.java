/*
 * Shows the e-store order history screen. Once the phone-state permission check passes, it adds
 * the order-history fragment to the container, and back navigation pops fragments before it closes
 * the screen.
 */
package com.seltetix.create.app.v2.estore;

import android.os.Bundle;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.estore.fragment.EstoreOrderHistoryFragment;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.PermissionChecker;

public class EstoreOrderHistoryActivity extends ModuleBaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setActionBarEstore(false, R.layout.activity_about_us_container_layout, "");
    // The fragment is added only on accept, and a denial closes the screen with nothing shown.
    checkPhoneStatePermissions(new PermissionChecker() {
      @Override public void accept() {
        addFragment(R.id.fragment_container, EstoreOrderHistoryFragment.newInstance());
      }

      @Override public void deny() {
        finish();
      }
    });
  }

  @Override public void onBackPressed() {
    // More than one back-stack entry means another fragment sits over the first, so that one is
    // popped. With one entry or none, the screen closes with the slide-out transition.
    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
      getSupportFragmentManager().popBackStack();
    } else {
      finish();
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
  }
}
