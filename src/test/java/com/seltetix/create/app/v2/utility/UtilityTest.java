/*
 * Tests Utility's date, time, amount and order status formatting, and its rules for showing ad
 * banners. englishUtc fixes the default locale and time zone once for the class. That way month
 * names, AM/PM markers and hours in the expected strings do not depend on the machine. The ad
 * tests set flags on GlobalSingleton. The last test starts a StandInServer for each combination of
 * flags, then opens the home screen and the news module to see whether the StartApp banner shows.
 */
package com.seltetix.create.app.v2.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.constants.KeyConstants;
import com.seltetix.create.app.v2.home.HomeActivityType1Activity;
import com.seltetix.create.app.v2.news.NewsModuleActivity;
import com.seltetix.create.app.v2.staging.R;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import standin.HostActivityShadow;
import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @BeforeClass
    public static void englishUtc() {
        Locale.setDefault(Locale.ENGLISH);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @Test
    public void serverDatesAreShownInTheScreensForms() throws ParseException {
        // The server form is year-month-day with a 24-hour time, so 14:07 appears as 02:07 PM in
        // each 12-hour form.
        String server = "2024-03-05 14:07:09";
        assertEquals("05 Mar 2024 02:07 PM", Utility.getDateTimeFormat(server));
        assertEquals("05 Mar 2024, 02:07 PM", Utility.getDateTimesFormat(server));
        assertEquals("05 Mar 2024\n02:07 PM", Utility.getDatesTimesFormat(server));
        assertEquals("05 Mar 2024", Utility.getFormattedDate(server));
        assertEquals("05 Mar 2024 02:07 PM", Utility.getNewsUpdateDate(server));
        assertEquals("05 Mar 2024", Utility.getNotificationDate("2024-03-05"));
        assertEquals("02:07 PM", Utility.getTime("14:07:09"));
        assertEquals("09:30 AM", Utility.getTimeInNormalFormat("09:30"));
        // The trailing Z marks UTC. With UTC as the default zone, the hour stays 14, shown as
        // 02:07 PM.
        assertEquals("05 Mar 2024 02:07 PM", Utility.convertDateToServerFormat("2024-03-05T14:07:09.000Z"));
    }

    @Test
    public void beaconTimesAreReadFromDateToString() throws ParseException {
        // This is the text Date.toString produces, written in English and UTC to match the
        // defaults set in englishUtc.
        String stored = "Tue Mar 05 14:07:09 UTC 2024";
        assertEquals("05 Mar 2024", Utility.getBeaconDate(stored));
        assertEquals("02:07 PM", Utility.getBeaconTime(stored));
    }

    @Test
    public void durationIsReadAsHoursAndMinutes() throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // getDateInstance reads HH:mm:ss into a Date. Read back through a Calendar in the default
        // UTC zone, that gives hour 1 and minute 45.
        calendar.setTime(Utility.getDateInstance("01:45:00"));
        assertEquals(1, calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, calendar.get(Calendar.MINUTE));
    }

    @Test
    public void unreadableDatesFailOrComeBackAsTheyAre() {
        try {
            // A day/month/year string must throw ParseException instead of being read some other
            // way.
            Utility.getDatesTimesFormat("05/03/2024");
            fail("a date in another form must not be read");
        } catch (ParseException expected) {
        }
        try {
            // A null date must also throw ParseException.
            Utility.getNotificationDate(null);
            fail("no date must not be read");
        } catch (ParseException expected) {
        }
        // Two failure paths differ: a time that cannot be read comes back unchanged, while an ISO
        // date that cannot be read comes back as an empty string.
        assertEquals("all day", Utility.getTimeInNormalFormat("all day"));
        assertEquals("", Utility.convertDateToServerFormat("yesterday"));
    }

    @Test
    public void amountsAreRoundedHalfUpToTwoDecimals() {
        // Rounding is half-up to two places, so 12.345 becomes 12.35 and -2.499 becomes -2.50.
        // Input is trimmed, and empty or null input gives 0.00.
        assertEquals("12.35", Utility.round("12.345"));
        assertEquals("7.00", Utility.round("7"));
        assertEquals("0.10", Utility.round(" 0.1 "));
        assertEquals("-2.50", Utility.round("-2.499"));
        assertEquals("0.00", Utility.round(""));
        assertEquals("0.00", Utility.round(null));
    }

    @Test(expected = NumberFormatException.class)
    public void anAmountThatIsNoNumberIsRefused() {
        // Text that is no number, after the empty and null cases, throws NumberFormatException.
        Utility.round("abc");
    }

    @Test
    public void orderStatusCodesAreShownWithTheirTexts() {
        Context context = RuntimeEnvironment.getApplication();
        // Known codes map to their string resources, and "Payment_Received" is matched in that
        // exact case. An unknown code such as on_hold comes back as it is, and null gives an empty
        // string.
        assertEquals(context.getString(R.string.order_pending), Utility.getOrderStatus("pending", context));
        assertEquals(context.getString(R.string.order_shippied), Utility.getOrderStatus("shipped", context));
        assertEquals(context.getString(R.string.order_payment_received), Utility.getOrderStatus("Payment_Received", context));
        assertEquals(context.getString(R.string.order_completed), Utility.getOrderStatus("completed", context));
        assertEquals("on_hold", Utility.getOrderStatus("on_hold", context));
        assertEquals("", Utility.getOrderStatus(null, context));
    }

    @Test
    public void adsShowOnlyWhenEnabledForTheirNetwork() {
        GlobalSingleton globalSingleton = GlobalSingleton.getInstance();
        View adMob = new View(RuntimeEnvironment.getApplication());
        Banner startApp = new Banner(RuntimeEnvironment.getApplication());
        // With ads on and ad service "1", the AdMob view is shown. The StartApp banner stays
        // hidden even though StartApp is enabled for the home screen.
        globalSingleton.setIsEnabledAdvertize("1");
        globalSingleton.setAdService("1");
        globalSingleton.setIsStartAppEnabledForhomeModel("1");
        Utility.showAdmobBannerAdInHomeActivity(globalSingleton, adMob, RuntimeEnvironment.getApplication());
        Utility.showHideStartAdBannerForHomeActivity(globalSingleton, startApp);
        assertEquals(View.VISIBLE, adMob.getVisibility());
        assertEquals(View.GONE, startApp.getVisibility());

        globalSingleton.setIsEnabledAdvertize("0");
        // Turning ads off hides the same AdMob view that was VISIBLE just before.
        Utility.showAdmobBannerAdInHomeActivity(globalSingleton, adMob, RuntimeEnvironment.getApplication());
        assertEquals(View.GONE, adMob.getVisibility());
    }

    @Test
    @Config(shadows = HostActivityShadow.class)
    public void theConfiguredStartAppBannersShowOnTheHomeAndTheModule() throws Exception {
        // ads on or off, StartApp allowed or not on the home and the news
        for (String[] ads : new String[][]{{"1", "1"}, {"1", "0"}, {"0", "1"}}) {
            // Each pass edits fresh sample content before its server starts. ads[0] sets the ads
            // flag, the ad service is set to StartApp, and ads[1] sets is_startapp_enabled on
            // modules whose identifier is exactly home or news, since matches needs the whole
            // string.
            JsonObject content = StandIn.sample();
            JsonObject app = content.getAsJsonArray("apps").get(0).getAsJsonObject();
            app.addProperty("is_enabled_advertise", ads[0]);
            app.addProperty("ad_service", KeyConstants.AD_SERVICE_START_APP);
            for (JsonElement module : app.getAsJsonArray("app-module")) {
                if (module.getAsJsonObject().get("identifier").getAsString().matches("home|news")) {
                    module.getAsJsonObject().addProperty("is_startapp_enabled", ads[1]);
                }
            }
            StandInServer server = StandIn.start(content.toString());
            try {
                // The home activity is built from the StandIn.launch intent, and setup takes it
                // through its lifecycle up to being shown.
                HomeActivityType1Activity home = Robolectric.buildActivity(HomeActivityType1Activity.class, StandIn.launch()).setup().get();
                // Passing the module config stored under key 921 to myListener makes home start an
                // activity. The intent it recorded is then used to build NewsModuleActivity.
                home.myListener(GlobalSingleton.getInstance().getAppModuleConfigList().get("921"));
                Activity news = Robolectric.buildActivity(NewsModuleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
                // The banner must show only when both flags are "1". The three pairs cover on/on,
                // on/off and off/on.
                int shown = ads[0].equals("1") && ads[1].equals("1") ? View.VISIBLE : View.GONE;
                assertEquals(shown, home.findViewById(R.id.startAppBanner).getVisibility());
                assertEquals(shown, news.findViewById(R.id.startAppBanner).getVisibility());
            } finally {
                // The server is stopped even when an assertion fails, so the next pass and the
                // next test can start their own.
                server.stop();
            }
        }
    }
}
