/*
 * The test builds the home screen the way the app does. It starts a StandInServer with the sample
 * content, grants permissions, runs SplashActivity until it starts a screen, and builds
 * HomeActivityType1Activity from that intent. The first test then triggers every module's listener
 * in turn and builds each activity it starts. A showing AlertDialog or any throwable is recorded
 * as a failure rather than stopping the loop, so one run reports every broken module. The second
 * test blanks the first app's tab colour and opens the dpexTracking module. Each test must assign
 * server, since the @After method stops it.
 */
package com.seltetix.create.app.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.Manifest;

import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.dpex.activity.TrackingActivity;
import com.seltetix.create.app.v2.home.HomeActivityType1Activity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.HostActivityShadow;
import standin.appbuilder.StandInServer;

/**
 * Every module of the sample app opens its screen from the home screen, and the screen loads its data from
 * the stand-in server without failing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostActivityShadow.class)
public class HomeModulesTest {

    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void everyModuleOpensItsScreen() throws Exception {
        server = StandIn.start(new String(Files.readAllBytes(Paths.get("stubs/sample-content.json")), "UTF-8"));
        Application application = RuntimeEnvironment.getApplication();
        // These are granted up front so that any module screen that checks them sees them as
        // already held.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final Intent[] home = new Intent[1];
        // idleUntil runs until the lambda returns true. A lambda cannot assign a local variable,
        // so the one-element array carries the started intent out of it.
        StandIn.idleUntil(() -> (home[0] = shadowOf(splash).getNextStartedActivity()) != null);
        HomeActivityType1Activity activity = Robolectric.buildActivity(HomeActivityType1Activity.class, home[0]).setup().get();
        List<String> failures = new ArrayList<>();
        // The loop iterates over a copy of the shared module list, so if a screen opened during
        // the loop changes GlobalSingleton's list, the iteration is unaffected.
        for (AppModuleModel module : new ArrayList<>(GlobalSingleton.getInstance().getAppModuleList())) {
            activity.myListener(module);
            Intent screen = shadowOf(activity).getNextStartedActivity();
            // An intent without a component is not an activity of this app. Of these, only the
            // "sss" module's intent is checked, and it must be an ACTION_VIEW; the rest are
            // skipped.
            if (screen == null || screen.getComponent() == null) {
                if ("sss".equals(module.getIdentifier())) {
                    assertEquals("the store page of Shop Scan Share", Intent.ACTION_VIEW, screen.getAction());
                }
                continue;
            }
            try {
                // The class named in the intent is loaded by reflection and narrowed to Activity.
                // A class that is not an Activity throws here, and that throw is caught and
                // recorded below.
                final Activity opened = Robolectric.buildActivity(
                        Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen).setup().get();
                final long end = System.currentTimeMillis() + 1000;
                // This idles for one second of wall-clock time, so the screen's requests to the
                // server can finish and any error dialog can appear.
                StandIn.idleUntil(() -> System.currentTimeMillis() > end);
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Only a showing AlertDialog counts as a failure. Dismissing it means the next
                // module's check finds it no longer showing, so it is not reported twice.
                if (dialog instanceof AlertDialog && dialog.isShowing()) {
                    failures.add(module.getIdentifier() + ": " + shadowOf((AlertDialog) dialog).getMessage());
                    dialog.dismiss();
                }
                System.out.println("OPENED " + module.getIdentifier() + " -> " + opened.getClass().getSimpleName());
            } catch (Throwable e) {
                e.printStackTrace();
                failures.add(module.getIdentifier() + ": " + e);
            }
        }
        // Comparing against an empty list makes the failure message print every recorded failure.
        assertEquals(new ArrayList<String>(), failures);
    }

    @Test
    public void aScreenOpensWhenTheAppHasNoTabColour() throws Exception {
        JsonObject content = StandIn.sample();
        content.getAsJsonArray("apps").get(0).getAsJsonObject().getAsJsonObject("app-config").addProperty("tab_color_code", "");
        server = StandIn.start(content.toString());
        TrackingActivity screen = StandIn.openModule("dpexTracking", TrackingActivity.class);
        // The screen must still be open after being created with a blank tab colour.
        assertFalse(screen.isFinishing());
    }
}
