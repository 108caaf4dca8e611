/*
 * The tests drive the launcher against a StandInServer whose content comes from content(), which
 * sets the home layout and the newsletter module's access. launch() builds SplashActivity and
 * waits for the screen it starts. The tests cover the layout-to-home-screen mapping, public and
 * private module buttons, an unrecognised layout, recreating a private app's home screen, and an
 * empty configuration. newsletterButton and collectModules find module views by their
 * AppModuleModel tag. Loops start a fresh server for each case and stop it before the next.
 */
package com.seltetix.create.app.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.home.HomeActivityType1Activity;
import com.seltetix.create.app.v2.home.HomeActivityType2Activity;
import com.seltetix.create.app.v2.home.HomeActivityType3Activity;
import com.seltetix.create.app.v2.home.HomeActivityType4Activity;
import com.seltetix.create.app.v2.home.HomeActivityType5Activity;
import com.seltetix.create.app.v2.home.HomeActivityType6Activity;
import com.seltetix.create.app.v2.home.HomeActivityType7Activity;
import com.seltetix.create.app.v2.home.HomeNewsActivity;
import com.seltetix.create.app.v2.home.HomeType8Activity;
import com.seltetix.create.app.v2.newsletter.NewsLetterActivity;
import com.seltetix.create.app.v2.settings.LoginActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.HostActivityShadow;
import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostActivityShadow.class)
public class SplashActivityTest {

    private StandInServer server;

    @After
    public void stop() {
        // The loop tests stop their server and set it to null after each case, so this check keeps
        // the server from being stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The sample content with the home layout and the access of the newsletter module set.
     */
    private static String content(String layoutId, String newsletterAccess) throws Exception {
        // The file is read fresh on every call, so one call's edits never carry into another.
        JsonObject content = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/sample-content.json")), "UTF-8"))
                .getAsJsonObject();
        JsonObject app = content.getAsJsonArray("apps").get(0).getAsJsonObject();
        app.getAsJsonObject("app-config").addProperty("layout_id", layoutId);
        JsonArray modules = app.getAsJsonArray("app-module");
        // sort_order is renumbered 1..n in array order, and newsletter is then given "0", below
        // every other module's number. For example, modules [a, newsletter, b] get "1", "0" and
        // "3".
        for (int i = 0; i < modules.size(); i++) {
            JsonObject module = modules.get(i).getAsJsonObject();
            module.addProperty("sort_order", String.valueOf(i + 1));
            if (module.get("identifier").getAsString().equals("newsletter")) {
                module.addProperty("app_access", newsletterAccess);
                module.addProperty("sort_order", "0");
            }
        }
        return content.toString();
    }

    /**
     * Starts the launcher and returns the screen it opens.
     */
    private static Intent launch() {
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // This gives a readable message when idleUntil returns without a started screen.
        assertNotNull("the launcher opened no screen", next[0]);
        return next[0];
    }

    /**
     * The home screen's button of the newsletter module.
     */
    private static View newsletterButton(View view) {
        // The search is depth first and returns the first view tagged with the newsletter module,
        // or null when the tree has none.
        if (view.getTag() instanceof AppModuleModel && "newsletter".equals(((AppModuleModel) view.getTag()).getIdentifier())) {
            return view;
        }
        // The instanceof check in the loop condition makes the loop run zero times for a leaf
        // view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View button = newsletterButton(((ViewGroup) view).getChildAt(i));
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    /**
     * Every tagged view is collected in tree order, and the search continues below a tagged view
     * into its children.
     */
    private static void collectModules(View view, List<AppModuleModel> modules) {
        if (view.getTag() instanceof AppModuleModel) {
            modules.add((AppModuleModel) view.getTag());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectModules(((ViewGroup) view).getChildAt(i), modules);
            }
        }
    }

    @Test
    public void eachLayoutOpensItsHomeScreenShowingTheModules() throws Exception {
        // Each pair maps a layout_id to the home activity the launcher must start. Ids 9 and 10
        // are absent, and "11" maps to HomeNewsActivity.
        Object[][] layouts = {{"1", HomeActivityType1Activity.class}, {"2", HomeActivityType2Activity.class},
                {"3", HomeActivityType3Activity.class}, {"4", HomeActivityType4Activity.class}, {"5", HomeActivityType5Activity.class},
                {"6", HomeActivityType6Activity.class}, {"7", HomeActivityType7Activity.class}, {"8", HomeType8Activity.class},
                {"11", HomeNewsActivity.class}};
        for (Object[] layout : layouts) {
            server = StandIn.start(content((String) layout[0], "Public"));
            Intent home = launch();
            assertEquals("layout " + layout[0], ((Class<?>) layout[1]).getName(), home.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(((Class<?>) layout[1]).asSubclass(Activity.class), home).setup().get();
            List<AppModuleModel> modules = new ArrayList<>();
            collectModules(activity.getWindow().getDecorView(), modules);
            // Only layout 11 may show no tagged module views.
            assertTrue("layout " + layout[0] + " shows no module", !modules.isEmpty() || "11".equals(layout[0]));
            // Stopping the server and setting it to null on each pass lets the next case start its
            // own server, and leaves @After nothing to stop.
            server.stop();
            server = null;
        }
    }

    @Test
    public void aModuleButtonOpensItsScreenAndAPrivateOneAsksForLogin() throws Exception {
        server = StandIn.start(content("1", "Public"));
        Intent home = launch();
        HomeActivityType1Activity activity = Robolectric.buildActivity(HomeActivityType1Activity.class, home).setup().get();
        // With Public access, the click must start NewsLetterActivity directly.
        newsletterButton(activity.getWindow().getDecorView()).performClick();
        assertEquals(NewsLetterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        server.stop();

        // The same click with Private access must start LoginActivity instead. This second server
        // is stopped by @After.
        server = StandIn.start(content("1", "Private"));
        home = launch();
        activity = Robolectric.buildActivity(HomeActivityType1Activity.class, home).setup().get();
        newsletterButton(activity.getWindow().getDecorView()).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownHomeLayoutLeavesTheLauncherOpen() throws Exception {
        server = StandIn.start(content("10", "Public"));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Layout 10 is not in the table. The wait ends once the launcher has saved 10 as the
        // layout, which shows the configuration loaded; after that, no screen may have been
        // started.
        StandIn.idleUntil(() -> SavedPreferences.getInstance().getIntValue(SavedPreferences.LAYOUT_ID_KEY) == 10);
        assertEquals(10, SavedPreferences.getInstance().getIntValue(SavedPreferences.LAYOUT_ID_KEY));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aPrivateAppsHomeKeepsOneSettingsEntryWhenItIsCreatedAgain() throws Exception {
        Object[][] layouts = {{"6", HomeActivityType6Activity.class}, {"11", HomeNewsActivity.class}};
        for (Object[] layout : layouts) {
            server = StandIn.start(content((String) layout[0], "Private"));
            // recreate() destroys the home activity and creates it again. The shared module list
            // must still hold exactly one "setting" entry afterwards.
            Robolectric.buildActivity(((Class<?>) layout[1]).asSubclass(Activity.class), launch()).setup().recreate();
            int settings = 0;
            for (AppModuleModel module : GlobalSingleton.getInstance().getAppModuleList()) {
                settings += "setting".equals(module.getIdentifier()) ? 1 : 0;
            }
            assertEquals("layout " + layout[0], 1, settings);
            server.stop();
            server = null;
        }
    }

    @Test
    public void aFailedConfigurationLoadShowsTheError() throws Exception {
        // The content has no app, so loading the configuration cannot succeed. The test waits for
        // any dialog and requires it to be showing.
        server = StandIn.start("{\"apps\": []}");
        Robolectric.buildActivity(SplashActivity.class).setup();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
