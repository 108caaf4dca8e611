/*
 * Runs BackgroundScanService under Robolectric and feeds one beacon sighting into its proximity
 * manager, then checks the stored history, the shared status map and the notification shown. The
 * setup order matters: the database is initialised, beacon b1 is entered as lost in the static
 * status map and registered as a cloud device, and the broadcast receiver is registered before the
 * service is created.
 */
package com.seltetix.create.app.v2.kontakt.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;

import com.kontakt.sdk.android.ble.device.BeaconDevice;
import com.kontakt.sdk.android.ble.device.BeaconRegion;
import com.kontakt.sdk.android.ble.manager.ProximityManager;
import com.kontakt.sdk.android.cloud.KontaktCloud;
import com.kontakt.sdk.android.common.KontaktSDK;
import com.kontakt.sdk.android.common.model.Device;
import com.seltetix.create.app.v2.kontakt.database.BeaconTable;
import com.seltetix.create.app.v2.kontakt.database.DatabaseManager;
import com.seltetix.create.app.v2.kontakt.receiver.BackgroundScanReceiver;
import com.seltetix.create.app.v2.wrapper.BeaconDeviceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BackgroundScanServiceTest {

    @Test
    public void aBeaconTheScannerReportsIsStoredAndNotified() {
        Application app = RuntimeEnvironment.getApplication();
        // The database is initialised before any table is used, including the history read at the
        // end.
        DatabaseManager.init(app);
        BeaconDeviceModel counter = new BeaconDeviceModel();
        counter.setDeviceId("b1");
        counter.setProximityText("Welcome at the counter");
        // Starting at LOST makes the sighting a change of status; the proximity text is what later
        // shows in the history and the notification.
        counter.setStatus(BackgroundScanService.LOST);
        BackgroundScanService.deviceStatusList.put("b1", counter);
        // Device b1 is registered with major 7 and minor 9, the same pair the sighting below
        // carries.
        KontaktCloud.DEVICES.add(new Device("b1", new Device.Config(KontaktSDK.DEFAULT_KONTAKT_BEACON_PROXIMITY_UUID, 7, 9)));
        // as the manifest registers it
        app.registerReceiver(new BackgroundScanReceiver(), new IntentFilter(app.getPackageName() + ".BackgroundScanService.BROADCAST"),
                Context.RECEIVER_NOT_EXPORTED);

        BackgroundScanService service = Robolectric.setupService(BackgroundScanService.class);
        // The service keeps its proximity manager in a private field, so the test reads it by
        // reflection.
        ProximityManager scanner = ReflectionHelpers.getField(service, "proximityManager");
        // Hands the manager a sighting of b1 with major 7 and minor 9, at distance 1.5, in a
        // region built with the same pair.
        scanner.deliver(new BeaconDevice("b1", 7, 9, 1.5), new BeaconRegion.Builder().setMajor(7).setMinor(9).setIdentifier("Everywhere").build());
        // Idling the main looper runs the broadcast and the work posted from the sighting before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Welcome at the counter", new BeaconTable().getBeaconHistory().get(0).getProximityText());
        // The static status entry for b1 has moved from LOST to APPEARED.
        assertEquals(BackgroundScanService.APPEARED, BackgroundScanService.deviceStatusList.get("b1").getStatus());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(9);
        assertEquals("Welcome at the counter", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
