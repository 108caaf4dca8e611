/*
 * A single shared instance is configured by init, which stops any running work and clears all
 * loaded state. init must come before requestLocationUpdates, which reads settings and addOn,
 * stores the listener and limits, and fetches the level bundle asynchronously. When the bundle
 * arrives, load builds a Fingerprint2 and ParticleFilter per level plus the estimator and, if
 * still wanted, start launches iBeacon scanning, motion sensing and the update loop on the main
 * looper. Each update records fresh scans, lets the estimator pick a level, runs that level's
 * filter with the steps and heading gathered since the last run, and passes the result through
 * deliver's time and distance limits. Pausing and resuming reuse the loaded fingerprints.
 */
package com.talrino.android.zalsalin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.squareup.wire.Wire;
import com.zalsalin.indoors.Analytics;
import com.zalsalin.indoors.filter.ParticleFilter;
import com.zalsalin.indoors.fingerprints.Fingerprint2;
import com.zalsalin.indoors.fingerprints.IndoorsBundle;
import com.zalsalin.indoors.fingerprints.ObservationModel;
import com.zalsalin.indoors.geo.GeoPoint;
import com.zalsalin.indoors.geo.LocationEstimator;
import com.zalsalin.indoors.geo.PositioningConfig;
import com.zalsalin.indoors.geo.ScanList;
import com.zalsalin.indoors.geo.ScanTracker;
import com.zalsalin.indoors.network.ApiClient2;
import com.zalsalin.indoors.network.ResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Indoor positioning on the device. Loads the fingerprints of the site's level from the positioning service
 * ({@link ApiClient2}), then every {@code indoorsLocationUpdatePeriod} seconds feeds the device's Wi-Fi scans
 * and iBeacon sightings to the engine (a {@link ScanTracker} per kind of signal, the {@link LocationEstimator}
 * choosing the level, a {@link ParticleFilter} per level) and hands each estimate to the LocationListener.
 */
public class AccuwareLocationManager
{
    public static final String TAG = "nvz_indoors/" + AccuwareLocationManager.class.getSimpleName();

    /**
     * The positioning service's address: a setting, pointed elsewhere (a local stand-in) by tests.
     */
    public static String serverUrl = "https://api.positioning.example";

    /**
     * Company identifier whose manufacturer-specific data iBeaconName parses.
     */
    private static final int APPLE_COMPANY_ID = 0x004C;

    /**
     * Optional hooks: init accepts null here, and both uses check addOn before calling it.
     */
    public interface AccuwareLocationManagerAddOn
    {
        /**
         * @return the address of a positioning service on the local network, used instead of serverUrl; or null
         */
        String getLocalInitParams();

        /**
         * Counters of each update: level_id, wifi_scans, ibeacon_scans, filter_updates.
         */
        void onDebugEvent(HashMap<String, Integer> params);
    }

    private static AccuwareLocationManager instance;

    /**
     * Main-looper handler, so update and every step it calls run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ScanTracker wifiTracker = new ScanTracker();
    private final ScanTracker beaconTracker = new ScanTracker();
    private final Map<Integer, Fingerprint2> fingerprints = new HashMap<Integer, Fingerprint2>();
    private final Map<Integer, ParticleFilter> filters = new HashMap<Integer, ParticleFilter>();
    /**
     * Keyed by iBeaconName's "uuid:major:minor". The scan callback writes it and recordBeacons
     * drains it, both under the map's own lock.
     */
    private final Map<String, Integer> beaconSightings = new HashMap<String, Integer>();  // strongest signal since the last update

    private Context context;
    private AccuwareIndoorsSettings settings;
    private AccuwareLocationManagerAddOn addOn;
    private PositioningConfig config;
    private LocationEstimator estimator;
    private LocationListener listener;
    private String provider;
    private long minTime;
    private float minDistance;
    private boolean running;
    /**
     * Newest ScanResult timestamp already recorded; init sets -1 so the first non-empty scan
     * always counts.
     */
    private long lastWifiScan;
    private Location lastLocation;
    private ScanCallback beaconCallback;
    private SensorEventListener motionListener;
    /**
     * Steps since the last filter run, reset after each run. heading is the latest azimuth in [0,
     * 360), and lastHeading is its value at the previous run, so each run gets the turn made in
     * between.
     */
    private int steps;
    private double heading;
    private double lastHeading;

    private final Runnable update = new Runnable()
    {
        @Override
        public void run()
        {
            update();
            // Reposts after update returns, so the period counts from the end of each run. A
            // period of 1.5 s gives a 1500 ms delay. An exception thrown by update ends the loop,
            // because the repost is never reached.
            handler.postDelayed(this, (long) (settings.indoorsLocationUpdatePeriod * 1000));
        }
    };

    public static synchronized AccuwareLocationManager getInstance()
    {
        if (instance == null)
        {
            instance = new AccuwareLocationManager();
        }
        return instance;
    }

    /**
     * @return the device's identifier (its Android id)
     */
    public static String getDeviceIdentifier(Context context)
    {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * @return 0 if iBeacons can be scanned, 1 if Bluetooth is off, -1 without Bluetooth LE, -2 on a system
     * without a Bluetooth LE scanner
     */
    public static int getIBeaconAvailablility(Context context)
    {
        // BluetoothLeScanner and ScanCallback need API 21, so older systems get -2 before either
        // is touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            return -2;
        }
        BluetoothManager bluetooth = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // -1 when there is no Bluetooth service or adapter, or the device lacks the BLE feature.
        if (bluetooth == null || bluetooth.getAdapter() == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
        {
            return -1;
        }
        return bluetooth.getAdapter().isEnabled() ? 0 : 1;
    }

    public AccuwareLocationManager init(Context context, AccuwareIndoorsSettings settings, AccuwareLocationManagerAddOn addOn)
    {
        // Stops the previous session's loop, scan and sensors before anything changes. On the
        // first call context is still null, but stop reaches it only when a callback or listener
        // exists.
        stop();
        // Application context so the long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();
        this.settings = settings;
        this.addOn = addOn;
        // Example: a mode set with only BEACONS_IBEACON gives IBEACON_ONLY, both modes give
        // WIFI_AND_IBEACON, and an empty set falls through to WIFI_ONLY.
        boolean wifi = settings.indoorsBeaconMode.contains(AccuwareIndoorsSettings.AccuwareIndoorsBeaconMode.BEACONS_WIFI);
        boolean iBeacon = settings.indoorsBeaconMode.contains(AccuwareIndoorsSettings.AccuwareIndoorsBeaconMode.BEACONS_IBEACON);
        config = new PositioningConfig.Builder()
                .setSourceType(wifi && iBeacon ? PositioningConfig.SourceType.WIFI_AND_IBEACON
                        : iBeacon ? PositioningConfig.SourceType.IBEACON_ONLY : PositioningConfig.SourceType.WIFI_ONLY)
                .build();
        // With fingerprints and estimator gone, nothing can start until requestLocationUpdates
        // loads a new bundle.
        fingerprints.clear();
        filters.clear();
        estimator = null;
        listener = null;
        running = false;
        lastLocation = null;
        lastWifiScan = -1;
        wifiTracker.reset();
        beaconTracker.reset();
        return this;
    }

    /**
     * Starts locating: loads the level's fingerprints, then delivers positions (at most one per minTime
     * milliseconds, each at least minDistance meters from the last) until paused or removed.
     */
    public void requestLocationUpdates(String provider, int minTime, int minDistance, LocationListener listener)
    {
        this.provider = provider;
        this.minTime = minTime;
        this.minDistance = minDistance;
        this.listener = listener;
        running = true;

        String local = addOn != null ? addOn.getLocalInitParams() : null;
        ApiClient2 client = new ApiClient2();
        // Only a non-null address from the add-on overrides serverUrl.
        client.setHost(local != null ? local : serverUrl);
        client.setCredentials(settings.indoorsUsername, settings.indoorsPassword);
        client.setUserAgent(ApiClient2.USER_AGENT_TAG);
        // Asynchronous: running is already true, so load starts the loop once the bytes arrive
        // unless a pause or removal came first. Each call fetches again.
        client.fetchNiBundle(settings.indoorsSiteID, settings.indoorsLevelID, new ResponseHandler(ResponseHandler.ResponseType.BYTE_ARRAY)
        {
            @Override
            protected void onSuccess()
            {
                load(body);
            }

            @Override
            protected void onError()
            {
                // On error estimator stays null, so neither load nor resumeLocationUpdates starts
                // the loop.
                Log.w(TAG, "Fingerprints not loaded: " + error);
            }
        });
    }

    public void pauseLocationUpdates()
    {
        // With running false, a bundle that arrives after the pause is loaded but does not start
        // the loop.
        running = false;
        stop();
    }

    public void resumeLocationUpdates()
    {
        // With no listener, after removeUpdates, after init or before any request, there is
        // nothing to resume.
        if (listener == null)
        {
            return;
        }
        running = true;
        // If the bundle is still loading, load calls start itself now that running is true.
        if (estimator != null)
        {
            start();
        }
    }

    public void removeUpdates(LocationListener listener)
    {
        // Only the registered listener ends updates; any other reference is ignored.
        if (listener == this.listener)
        {
            this.listener = null;
            running = false;
            stop();
        }
    }

    private void load(byte[] body)
    {
        try
        {
            // The body is a protobuf IndoorsBundle. Each level's id, taken from its fingerprints,
            // keys both maps, so a repeated id replaces the earlier entries.
            IndoorsBundle bundle = new Wire().parseFrom(body, IndoorsBundle.class);
            for (IndoorsBundle.LevelBundle level : bundle.levelBundle)
            {
                Fingerprint2 levelFingerprints = new Fingerprint2(level);
                int levelId = (int) levelFingerprints.getLevelId();
                fingerprints.put(levelId, levelFingerprints);
                // Each filter is named by its level id and scores scans through an observation
                // model built on the same fingerprints.
                filters.put(levelId, new ParticleFilter(String.valueOf(levelId), config, levelFingerprints, new ObservationModel(levelFingerprints)));
            }
        }
        catch (IOException e)
        {
            // Returns before an estimator exists, so nothing starts.
            Log.w(TAG, "Fingerprints not read: " + e);
            return;
        }

        // An empty bundle leaves estimator null. update must not run then, because it calls
        // estimator.estimate unconditionally.
        if (fingerprints.isEmpty())
        {
            Log.w(TAG, "No fingerprints for level " + settings.indoorsLevelID);
            return;
        }

        estimator = new LocationEstimator(config, fingerprints);
        // Starts only if no pause or removal happened while the bundle was fetched.
        if (running)
        {
            start();
        }
    }

    private void start()
    {
        // Stopping first means repeated starts never leave two loops, scans or sensor listeners
        // running.
        stop();
        if (settings.indoorsDisassociateWifi)
        {
            // Drops the current network connection; neither stop nor pause reconnects it.
            wifiManager().disconnect();
        }
        // BLE scanning runs only when the mode uses iBeacons and Bluetooth is on. Otherwise
        // beaconSightings stays empty and each update records an empty beacon scan.
        if (config.usesIBeacon() && getIBeaconAvailablility(context) == 0)
        {
            startBeaconScan();
        }
        if (settings.indoorsMovementDetectionEnabled)
        {
            startMotion();
        }
        // The first update runs on the next main-loop turn and then keeps reposting itself.
        handler.post(update);
    }

    private void stop()
    {
        handler.removeCallbacks(update);
        if (beaconCallback != null)
        {
            // getBluetoothLeScanner returns null once Bluetooth is off, so stopping can throw. The
            // exception is logged so the sensor cleanup below still runs.
            try
            {
                ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeScanner().stopScan(beaconCallback);
            }
            catch (RuntimeException e)
            {
                Log.w(TAG, "Beacon scan not stopped: " + e);
            }
            // Cleared even on failure, so a later stop does not retry.
            beaconCallback = null;
        }
        if (motionListener != null)
        {
            ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(motionListener);
            motionListener = null;
        }
    }

    private void update()
    {
        // Recording comes first so this period's scans take part in the estimate.
        if (config.usesWifi())
        {
            recordWifi();
        }
        if (config.usesIBeacon())
        {
            recordBeacons();
        }

        // Number of signal kinds with valid scans, from 0 to 2.
        int fresh = (wifiTracker.hasValidScans() ? 1 : 0) + (beaconTracker.hasValidScans() ? 1 : 0);
        estimator.estimate(fresh, wifiTracker, beaconTracker);
        // If filters holds no entry for the chosen level, no filter runs and no position is
        // delivered, but the add-on still receives counters.
        int levelId = estimator.getLastEstimate();
        ParticleFilter filter = filters.get(levelId);

        if (filter != null)
        {
            ScanList scans = new ScanList();
            // Both kinds' unused scans are merged into one list capped at ScanList.MAX_SIZE. They
            // are then marked used, so the next run sees only newer scans.
            ScanList.merge(wifiTracker.getUnusedScans(), beaconTracker.getUnusedScans(), scans, ScanList.MAX_SIZE);
            wifiTracker.markUsed();
            beaconTracker.markUsed();

            // Runs the filter synchronously on the main thread. The heading change is the raw
            // difference, not wrapped: heading 100° after 350° passes −250.
            new ParticleFilter.FilterRunnable(filter, null, scans, steps, heading, heading - lastHeading).run();
            // Reset only after a filter run, so steps keep adding up across rounds in which no
            // filter exists.
            steps = 0;
            lastHeading = heading;

            GeoPoint estimate = filter.getEstimate();
            if (estimate != null)
            {
                deliver(estimate, filter.getSpread());
            }
        }

        // Counters go out on every update, whether or not a position was delivered.
        if (addOn != null)
        {
            HashMap<String, Integer> params = new HashMap<String, Integer>();
            params.put("level_id", levelId);
            params.put("wifi_scans", wifiTracker.getLastValidScans().getSize());
            params.put("ibeacon_scans", beaconTracker.getLastValidScans().getSize());
            params.put("filter_updates", Analytics.getInstance().getUpdateCount("all"));
            addOn.onDebugEvent(params);
        }
    }

    private void deliver(GeoPoint estimate, double spread)
    {
        Location location = new Location(provider);
        location.setLatitude(estimate.latitude);
        location.setLongitude(estimate.longitude);
        // The filter's spread, in meters, becomes the reported accuracy.
        location.setAccuracy((float) spread);
        location.setTime(System.currentTimeMillis());

        // Example: with minTime 2000 and minDistance 3, a fix 1500 ms after the last is dropped,
        // and so is one 2500 ms later but only 2 m away. The first fix always passes. Dropped
        // fixes do not replace lastLocation, so both gaps are measured from the last delivered
        // fix.
        if (lastLocation != null && (location.getTime() - lastLocation.getTime() < minTime || location.distanceTo(lastLocation) < minDistance))
        {
            return;
        }
        lastLocation = location;

        if (settings.indoorsDebugLogEnabled)
        {
            Log.d(TAG, "Position " + estimate + ", within " + spread + " m");
        }
        // listener is non-null whenever the loop runs, because init and removeUpdates stop the
        // loop whenever they clear it.
        listener.onLocationChanged(location);
    }

    private WifiManager wifiManager()
    {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Records the Wi-Fi scan results, strongest first, unless they are those already recorded.
     */
    private void recordWifi()
    {
        WifiManager wifi = wifiManager();
        // Copies the current results before startScan asks for a new scan, whose results a later
        // update reads.
        List<ScanResult> results = new ArrayList<ScanResult>(wifi.getScanResults());
        wifi.startScan();

        // The newest timestamp identifies the result set, so an unchanged value means no scan has
        // finished since the last update and nothing is recorded. An empty list is recorded every
        // time, with newest = -1.
        long newest = -1;
        for (ScanResult result : results)
        {
            newest = Math.max(newest, result.timestamp);
        }
        if (!results.isEmpty() && newest == lastWifiScan)
        {
            return;
        }
        lastWifiScan = newest;

        Collections.sort(results, new Comparator<ScanResult>()
        {
            @Override
            public int compare(ScanResult a, ScanResult b)
            {
                // Strongest first: −45 dBm sorts before −70; subtraction cannot overflow for
                // signal levels in that range.
                return b.level - a.level;
            }
        });
        List<String> names = new ArrayList<String>();
        List<Integer> levels = new ArrayList<Integer>();
        for (ScanResult result : results)
        {
            names.add(result.BSSID);
            levels.add(result.level);
        }
        ScanList scans = new ScanList();
        // BSSIDs and levels stay index-aligned in the order ScanList.load receives them.
        scans.load(names, levels, names.size());
        wifiTracker.recordScan(new ArrayList<Object>(results), scans);
    }

    /**
     * Records the iBeacons sighted since the last update, strongest first, named "uuid:major:minor".
     */
    private void recordBeacons()
    {
        List<Map.Entry<String, Integer>> sightings;
        synchronized (beaconSightings)
        {
            // Copies and clears under the lock, so sightings that arrive during sorting count
            // toward the next round. The copied entries do not depend on the map being cleared.
            sightings = new ArrayList<Map.Entry<String, Integer>>(new HashMap<String, Integer>(beaconSightings).entrySet());
            beaconSightings.clear();
        }
        Collections.sort(sightings, new Comparator<Map.Entry<String, Integer>>()
        {
            @Override
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b)
            {
                // Strongest RSSI first, as with Wi-Fi.
                return b.getValue() - a.getValue();
            }
        });
        List<String> names = new ArrayList<String>();
        List<Integer> levels = new ArrayList<Integer>();
        for (Map.Entry<String, Integer> sighting : sightings)
        {
            names.add(sighting.getKey());
            levels.add(sighting.getValue());
        }
        ScanList scans = new ScanList();
        scans.load(names, levels, names.size());
        // Recorded on every update, even when empty, whereas Wi-Fi skips a repeated result set.
        beaconTracker.recordScan(new ArrayList<Object>(sightings), scans);
    }

    private void startBeaconScan()
    {
        beaconCallback = new ScanCallback()
        {
            @Override
            public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result)
            {
                ScanRecord record = result.getScanRecord();
                // Advertisements with no scan record or no data under APPLE_COMPANY_ID yield null
                // and are ignored.
                String name = iBeaconName(record == null ? null : record.getManufacturerSpecificData(APPLE_COMPANY_ID));
                if (name != null)
                {
                    synchronized (beaconSightings)
                    {
                        Integer strongest = beaconSightings.get(name);
                        // Keeps the strongest RSSI per beacon within a period: −80, then −65, then
                        // −72 stores −65.
                        if (strongest == null || result.getRssi() > strongest)
                        {
                            beaconSightings.put(name, result.getRssi());
                        }
                    }
                }
            }
        };
        try
        {
            ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeScanner().startScan(beaconCallback);
        }
        catch (RuntimeException e)
        {
            Log.w(TAG, "Beacon scan not started: " + e);
            // Cleared so stop does not try to stop a scan that never started.
            beaconCallback = null;
        }
    }

    /**
     * @param data Apple manufacturer data: 0x02 0x15, proximity UUID (16 bytes), major, minor, measured power
     * @return "uuid:major:minor", or null if the data is not an iBeacon's
     */
    static String iBeaconName(byte[] data)
    {
        // Needs 23 bytes: 2 type bytes, 16 for the UUID, 2 for major, 2 for minor and 1 for power.
        // Shorter data or other type bytes are rejected.
        if (data == null || data.length < 23 || data[0] != 0x02 || data[1] != 0x15)
        {
            return null;
        }
        StringBuilder name = new StringBuilder();
        for (int i = 2; i < 18; i++)
        {
            name.append(String.format(Locale.US, "%02x", data[i]));
            // Hyphens after bytes 5, 7, 9 and 11 give the 8-4-4-4-12 UUID layout in lowercase hex.
            if (i == 5 || i == 7 || i == 9 || i == 11)
            {
                name.append('-');
            }
        }
        // Big-endian unsigned 16-bit values, where & 0xff stops sign extension: bytes 0x01 0xF4
        // give 500.
        int major = (data[18] & 0xff) << 8 | (data[19] & 0xff);
        int minor = (data[20] & 0xff) << 8 | (data[21] & 0xff);
        return name.append(':').append(major).append(':').append(minor).toString();
    }

    private void startMotion()
    {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        motionListener = new SensorEventListener()
        {
            @Override
            public void onSensorChanged(SensorEvent event)
            {
                // Each step-detector event counts as one step. Only two sensors are registered, so
                // any other event comes from the rotation vector.
                if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR)
                {
                    steps++;
                }
                else
                {
                    float[] rotation = new float[9];
                    float[] orientation = new float[3];
                    SensorManager.getRotationMatrixFromVector(rotation, event.values);
                    SensorManager.getOrientation(rotation, orientation);
                    // orientation[0] is the azimuth in radians, from −π to π. Adding 360 and
                    // taking the remainder maps it into [0, 360), so −90° becomes 270°.
                    heading = (Math.toDegrees(orientation[0]) + 360) % 360;
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy)
            {
            }
        };
        // Either sensor may be missing. Without a step detector steps stays 0, and without a
        // rotation vector heading keeps its last value.
        for (int type : new int[]{Sensor.TYPE_STEP_DETECTOR, Sensor.TYPE_ROTATION_VECTOR})
        {
            Sensor sensor = sensors.getDefaultSensor(type);
            if (sensor != null)
            {
                // No handler is passed, so events arrive on the main thread, the same thread that
                // reads steps and heading in update.
                sensors.registerListener(motionListener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }
}
