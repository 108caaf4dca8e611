/*
 * Runs ProximityOreoService once with a fixed device location and two merchant locations, then
 * checks that only the location within its range raises a notification. The location is set as the
 * last known fix of every enabled provider. The service's job is started directly, and the main
 * looper is drained before the notifications are read.
 */
package com.seltetix.create.app.v2.proximity_notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.wrapper.MerchantLocationDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProximityAlertTest {

    /**
     * Builds a merchant location that shares the same longitude, a range of 100, a notify
     * difference of 1 and the "messages" module with the others. Only the id, latitude and message
     * differ between locations.
     */
    static MerchantLocationDetailModel shop(String id, String latitude, String message) {
        MerchantLocationDetailModel shop = new MerchantLocationDetailModel();
        shop.setId(id);
        shop.setLatitude(latitude);
        shop.setLongitude("9.0");
        shop.setRange("100");
        shop.setMessage(message);
        shop.setNotifyDifference("1");
        shop.setModuleIdentifier("messages");
        return shop;
    }

    @Test
    public void onlyTheMerchantLocationInRangeRaisesItsAlert() {
        Application app = RuntimeEnvironment.getApplication();
        // Preferences are initialised before the service starts.
        SavedPreferences.init(app);
        // Fine location permission is granted, so the service is able to read the location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.0);
        here.setLongitude(9.0);
        // Every enabled provider reports the same fix, so the result is the same whichever
        // provider the service asks.
        for (String provider : locations.getProviders(true)) {
            shadowOf(locations).setLastKnownLocation(provider, here);
        }
        // 56 m and 1.1 km north of here, each with a range of 100 m
        ProximityOreoService.setLocationList(new ArrayList<>(Arrays.asList(shop("1", "45.0005", "Welcome to the shop"),
                shop("2", "45.01", "Welcome to the mall"))));

        // onStartJob is called with null job parameters instead of going through a scheduler.
        Robolectric.setupService(ProximityOreoService.class).onStartJob(null);
        // Work the job posted to the main thread runs here, before the notifications are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The shop lies inside its 100 m range and the mall does not, so only one notification is
        // shown.
        assertEquals(1, shown.size());
        assertEquals("Welcome to the shop", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
