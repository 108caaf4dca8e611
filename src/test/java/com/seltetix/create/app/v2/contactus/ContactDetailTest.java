/*
 * Drives the Contact Us flow through real activities. The test builds home from StandIn.launch,
 * taps module "83", and waits for ContactCategoryListActivity to show the call button. It then
 * follows the call dialogs and checks the dial intent that results. HostActivityShadow is
 * configured because StandIn.launch and its module screens need it, and the server is stopped in
 * finally since the class has no @After.
 */
package com.seltetix.create.app.v2.contactus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.home.HomeActivityType1Activity;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.HostActivityShadow;
import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostActivityShadow.class)
public class ContactDetailTest {

    @Test
    public void callDialsTheNumberPickedAsWritten() throws Exception {
        // the sample's head office alone in the category list: Contact Us opens on its details
        JsonObject content = StandIn.sample();
        // Removing the second category leaves one, and with one category the screen opens straight
        // on that contact's details.
        content.getAsJsonArray("listing_contact_categories").remove(1);
        StandInServer server = StandIn.start(content.toString());
        try {
            HomeActivityType1Activity home = Robolectric.buildActivity(HomeActivityType1Activity.class, StandIn.launch()).setup().get();
            home.myListener(GlobalSingleton.getInstance().getAppModuleConfigList().get("83"));
            Activity contactUs = Robolectric.buildActivity(ContactCategoryListActivity.class, shadowOf(home).getNextStartedActivity())
                    .setup().get();
            // The details load asynchronously, so the looper is run until the call button exists.
            StandIn.idleUntil(() -> contactUs.findViewById(R.id.callus) != null);

            contactUs.findViewById(R.id.callus).performClick();
            // The first dialog picks between numbers, and second_button takes the second one. The
            // AlertDialog that follows is confirmed with its positive button, and idling the
            // looper then lets the dial intent be started.
            ShadowDialog.getLatestDialog().findViewById(R.id.second_button).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent dial = shadowOf(contactUs).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // The number is passed in the tel URI exactly as written in the content, with its plus
            // sign and spaces.
            assertEquals("+65 6123 4568", dial.getData().getSchemeSpecificPart());
        } finally {
            server.stop();
        }
    }
}
