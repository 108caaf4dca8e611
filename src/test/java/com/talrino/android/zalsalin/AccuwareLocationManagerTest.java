package com.talrino.android.zalsalin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.net.wifi.WifiManager;

import com.google.gson.JsonParser;
import com.seltetix.create.app.v2.api.StandIn;
import com.zalsalin.indoors.geo.GeoMath;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;

import standin.positioning.PositioningServer;

@RunWith(RobolectricTestRunner.class)
public class AccuwareLocationManagerTest {

    // fingerprints A and B, 10 m apart on a 3 x 11 grid of 1 m cells (cell centres, row 1, columns 0 and 10)
    static final double LAT = 45 + 1.5 / 111194.93;
    /**
     * Half a cell (0.5 m) east of lng0; 78626.2 m per degree of longitude is 111194.93 times cos
     * 45°, the grid's latitude.
     */
    static final double LNG_A = 9 + 0.5 / 78626.2;
    /**
     * 10.5 m east of lng0, the centre of column 10, the grid's last.
     */
    static final double LNG_B = 9 + 10.5 / 78626.2;

    private PositioningServer server;

    @After
    public void stop() {
        // Runs after the test, so the server started in it is shut down even when the assertion
        // fails.
        server.stop();
    }

    @Test
    public void thePositionComesFromTheWifiScansMatchedToTheLevelsFingerprints() throws Exception {
        server = new PositioningServer(JsonParser.parseString("{'indoor_sites': [{'site_id': 's1', 'username': 'u', 'password': 'p',"
                + " 'levels': [{'levelId': 1, 'grid': {'lat0': 45, 'lng0': 9, 'rows': 3, 'cols': 11, 'size': 1}, 'fingerprints': ["
                + "{'lat': " + LAT + ", 'lng': " + LNG_A + ", 'entries': [{'ap': 'ap1', 'rss': -40}, {'ap': 'ap2', 'rss': -80}]},"
                + "{'lat': " + LAT + ", 'lng': " + LNG_B + ", 'entries': [{'ap': 'ap1', 'rss': -80}, {'ap': 'ap2', 'rss': -40}]}]}]}]}")
                .getAsJsonObject());
        // The server is given port 0, so its address is read back through baseUrl() and not fixed.
        server.start(0);
        // Set before init so the manager's requests reach this server; the field is static, so it
        // outlasts the test.
        AccuwareLocationManager.serverUrl = server.baseUrl();
        Context context = RuntimeEnvironment.getApplication();
        // The BSSIDs "ap1" and "ap2" must equal the fingerprint entries' 'ap' keys, or the scans
        // match nothing.
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("one", "ap1", "", -42, 2412), ShadowScanResult.newInstance("two", "ap2", "", -78, 2412)));
        // Credentials, site and level must match the server's 'indoor_sites' entry; the level id
        // is the string form of levelId 1.
        AccuwareIndoorsSettings settings = new AccuwareIndoorsSettings();
        settings.indoorsUsername = "u";
        settings.indoorsPassword = "p";
        settings.indoorsSiteID = "s1";
        settings.indoorsLevelID = "1";

        // A one-element array lets the anonymous listener store the location, since a captured
        // local must stay effectively final.
        final Location[] position = new Location[1];
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                position[0] = location;
            }
        };
        AccuwareLocationManager.getInstance().init(context, settings, null).requestLocationUpdates("indoors", 0, 0, listener);
        StandIn.idleUntil(() -> position[0] != null);
        // Unregistering stops later updates from replacing the position being checked.
        AccuwareLocationManager.getInstance().removeUpdates(listener);

        // the signals are those of A (2 dB off each), B's are 38 dB off: the particles gather within a meter of A
        assertTrue(GeoMath.distanceMeters(position[0].getLatitude(), position[0].getLongitude(), LAT, LNG_A) < 1.5);
    }
}
