/*
 * The test opens KmlDemoActivity for level 1 and sets the camera itself. It then posts seven
 * location fixes to the main looper at 0.5 s intervals and advances the looper's clock past the
 * last one. The map's first marker must end at the final fix.
 */
package com.seltetix.create.app.v2.accuware;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.seltetix.create.app.v2.api.StandIn;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.HostActivityShadow;
import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostActivityShadow.class)
public class KmlDemoActivityTest {

    @Test
    public void theMarkerFollowsTheFixesThatComeEveryHalfSecond() throws Exception {
        StandInServer server = StandIn.start(StandIn.sample().toString());
        try {
            StandIn.launch();
            Intent floor = new Intent(RuntimeEnvironment.getApplication(), KmlDemoActivity.class)
                    .putExtra("floor_name", "Ground floor").putExtra("level_id", "1");
            KmlDemoActivity map = Robolectric.buildActivity(KmlDemoActivity.class, floor).setup().get();
            // the floor's zoom, which drawRoute sets once the fingerprints are loaded
            map.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(45.4642, 9.19), 20));

            // the engine's fixes every 0.5 s: four steps of 2.3 m east, then standing there
            Handler engine = new Handler(Looper.getMainLooper());
            for (int i = 0; i <= 6; i++) {
                // A new Location is made on each pass because each posted lambda captures its own
                // fix.
                Location fix = new Location("indoors_tracking");
                fix.setLatitude(45.4642);
                // Math.min caps the step count at 4, so fixes 0 to 4 move east by 0.00003 degrees
                // each, and fixes 5 and 6 repeat the last position: 9.19 + 4 × 0.00003 = 9.19012.
                fix.setLongitude(9.19 + Math.min(i, 4) * 0.00003);
                // The delays run 0, 500, and so on up to 3000 ms.
                engine.postDelayed(() -> map.onLocationChanged(fix), 500 * i);
            }
            // 3250 ms runs every posted fix, leaving 250 ms after the last one at 3000 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3250));

            LatLng marker = map.getMap().getMarkers().get(0).getPosition();
            // The tolerance of 0.000003 degrees is a tenth of one step, so a marker left at any
            // earlier fix fails.
            assertEquals(45.4642, marker.latitude, 0.000003);
            assertEquals(9.19012, marker.longitude, 0.000003);
        } finally {
            server.stop();
        }
    }
}
