/*
 * Shows a floor's KML overlay on a Google map and follows the device's indoor position with a
 * marker. onCreate reads the KML URL, level ID and site ID, then sets up the indoor location
 * manager from decoded credentials and asks for the map. Once the map is ready and the activity is
 * started, DownloadKmlFile fetches the KML bytes off the main thread and adds them as a layer. It
 * then requests the level's fingerprints, whose success moves the camera to the first fingerprint
 * and resumes location updates. Each location fix creates the marker once and animates it
 * afterwards, while onStart and onStop resume and pause updates.
 */
package com.seltetix.create.app.v2.accuware;

import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.kml.KmlLayer;
import com.talrino.android.zalsalin.AccuwareIndoorsSettings;
import com.talrino.android.zalsalin.AccuwareLocationManager;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.accuware.model.Fingerprint;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.Utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class KmlDemoActivity extends ModuleBaseActivity implements LocationListener, ApiInterface.OnComplete {
    private static final String TAG = "ACTIVITYY";

    /**
     * Stays null if initializeAccuwareLocationManager throws before init, which is why each use is
     * null-checked.
     */
    private AccuwareLocationManager nlm;

    /**
     * Assigned only in onMapReady and null before then, so onLocationChanged drops fixes until the
     * map exists.
     */
    private GoogleMap mMap;
    /**
     * Replaced on each onSuccess; drawRoute reads only its first element.
     */
    private List<Fingerprint> fingerprintList;
    private String kml_url;
    private String levelID;
    private String mDeviceIdentifier;
    private String siteID = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.kml_demo, getIntent().getStringExtra("floor_name"));
        kml_url = getIntent().getStringExtra("kml_url");
        levelID = getIntent().getStringExtra("level_id");
        // siteID and levelID must be set before initializeAccuwareLocationManager runs, because it
        // copies both into the indoor settings.
        siteID = GlobalSingleton.getInstance().getAccuwareInfoModel().getSiteId();

        initializeAccuwareLocationManager();
        setUpMap();
    }

    private void setUpMap() {
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                try {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                } catch (Exception e) {
                    Log.e("Exception caught", e.toString());
                }
                // If the map becomes ready while the activity is stopped, the download is skipped
                // here. onStart starts it later, since mMap is then non-null.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    new DownloadKmlFile(kml_url).execute();
                }
            }
        });
    }

    /**
     * Returns null until onMapReady has run.
     */
    protected GoogleMap getMap() {
        return mMap;
    }


    /**
     * MAP_TYPE_NONE hides the base tiles so that only overlays such as the KML layer and marker
     * are drawn.
     */
    public void startDemo() {
        try {
            mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
            mMap.getUiSettings().setMapToolbarEnabled(true);

        } catch (Exception e) {
            Log.e("Exception caught", e.toString());
        }
    }

    private void moveCameraToKml(KmlLayer kmlLayer) {
    }

    @Override
    public void onSuccess(Object object) {
        // Hides the spinner that the DownloadKmlFile constructor showed.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        fingerprintList = new ArrayList<>();
        try {
            // The cast is erased to List at runtime, so a non-list result throws, is swallowed,
            // and leaves the empty list from above. Elements are not type-checked here.
            fingerprintList = (List<Fingerprint>) object;
        } catch (Exception e) {

        }
        drawRoute();
        if (nlm != null) {
            // Location updates resume only after the fingerprints have arrived.
            nlm.resumeLocationUpdates();
        }
    }

    @Override
    public void onError(RestError error) {
        // On failure only the spinner is hidden: the camera is not moved and updates are not
        // resumed here.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
    }

    /**
     * Downloads the raw KML in doInBackground and parses it in onPostExecute on the main thread,
     * where the map may be touched. A null result means the download failed.
     */
    private class DownloadKmlFile extends AsyncTask<String, Void, byte[]> {
        private final String mUrl;

        public DownloadKmlFile(String url) {
            // The constructor runs on the caller's thread, so the spinner is visible before the
            // background work starts.
            genericProgressDialog.setProgressVisibility(View.VISIBLE);
            mUrl = url;
        }

        /**
         * The varargs are ignored; the URL comes from the constructor. The stream is read in
         * 16384-byte chunks until read returns -1, so a 40000-byte file arrives as 16384, 16384
         * and 7232 bytes.
         */
        protected byte[] doInBackground(String... params) {
            try {
                InputStream is = new URL(mUrl).openStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                int nRead;
                byte[] data = new byte[16384];

                while ((nRead = is.read(data, 0, data.length)) != -1) {
                    byteArrayOutputStream.write(data, 0, nRead);
                }

                byteArrayOutputStream.flush();

                return byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after an IOException, which onPostExecute treats as a failed download.
            return null;
        }

        protected void onPostExecute(byte[] byteArr) {
            // Download failed
            if (byteArr == null) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                return;
            }
            try {
                // Parsing can throw XmlPullParserException for malformed XML or IOException; both
                // catches hide the spinner.
                KmlLayer kmlLayer = new KmlLayer(mMap, new ByteArrayInputStream(byteArr), getApplicationContext());

                kmlLayer.addLayerToMap();

                moveCameraToKml(kmlLayer);

                // The fingerprint request is chained after the layer is added, so onSuccess
                // positions the camera over a floor that is already drawn. The dialog is passed
                // along, and onSuccess or onError hides it.
                ApiClient.AccuwareManagement.getFingerprints(KmlDemoActivity.this, genericProgressDialog, siteID, levelID, KmlDemoActivity.this);

            } catch (XmlPullParserException e) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                e.printStackTrace();
            } catch (IOException e) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                e.printStackTrace();
            }
        }
    }


    /**
     * Centres the camera on the first fingerprint at zoom 20 and does nothing for an empty list.
     */
    private void drawRoute() {
        List<LatLng> pts = new ArrayList<>();
        if (fingerprintList.size() > 0) {
            Fingerprint fingerprint = fingerprintList.get(0);
            LatLng startPoint = new LatLng(fingerprint.getLat(), fingerprint.getLng());
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(fingerprint.getLat(), fingerprint.getLng()), 20));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    /**
     * Provider name given to requestLocationUpdates.
     */
    private final String provider = "indoors_tracking";
    private int mUpdateCount = 0;
    /**
     * Created on the first fix and reused afterwards, so only one position marker exists.
     */
    Marker marker;
    boolean isUpdate = false;

    @SuppressWarnings("MissingPermission")
    private void initializeAccuwareLocationManager() {

        try {
            // The token is Base64 text of the form "user:password". Splitting on ':' gives the
            // username at [0] and the password at [1], so "u:p" yields ["u","p"]. A token without
            // ':' throws at the [1] access and leaves nlm null.
            String accuwareCredentials = globalSingleton.getAccuwareInfoModel().getAccessToken();
            byte[] data = Base64.decode(accuwareCredentials, Base64.DEFAULT);
            String text = new String(data, "UTF-8");
            String[] tEditTemp = text.split(":");
            AccuwareLocationManager.getIBeaconAvailablility(this);

            mDeviceIdentifier = AccuwareLocationManager.getDeviceIdentifier(this);
            AccuwareIndoorsSettings indoorSettings = new AccuwareIndoorsSettings();
            indoorSettings.indoorsUsername = tEditTemp[0];
            indoorSettings.indoorsPassword = tEditTemp[1];
            indoorSettings.indoorsSiteID = siteID;
            indoorSettings.indoorsLevelID = levelID;
            indoorSettings.indoorsDisassociateWifi = false;
            indoorSettings.indoorsLocationUpdatePeriod = 0.5;
            indoorSettings.indoorsMovementDetectionEnabled = true;
            indoorSettings.indoorsDebugLogEnabled = true;
            // Wi-Fi beacons are always enabled; iBeacon is added only below.
            indoorSettings.indoorsBeaconMode = EnumSet.noneOf(AccuwareIndoorsSettings.AccuwareIndoorsBeaconMode.class);
            indoorSettings.indoorsBeaconMode.add(AccuwareIndoorsSettings.AccuwareIndoorsBeaconMode.BEACONS_WIFI);
            indoorSettings.indoorsImageStorageOptions = EnumSet.allOf(AccuwareIndoorsSettings.AccuwareIndoorsImageStorageOptions.class);

            int availability = AccuwareLocationManager.getIBeaconAvailablility(this);

            // Only an availability of 0 adds iBeacon mode. The values -2, -1 and any others keep
            // Wi-Fi only.
            if (availability != -2 &&
                    availability != -1) {
                switch (availability) {
                    case 0:
                        indoorSettings.indoorsBeaconMode.add(AccuwareIndoorsSettings.AccuwareIndoorsBeaconMode.BEACONS_IBEACON);
                        break;
                }
            }
            // The add-on logs each debug event and supplies no local init parameters.
            nlm = AccuwareLocationManager.getInstance().init(this, indoorSettings,
                    new AccuwareLocationManager.AccuwareLocationManagerAddOn() {
                        @Override
                        public void onDebugEvent(HashMap<String, Integer> params) {
                            Log.d(TAG, "" + params);

                        }


                        @Override
                        public String getLocalInitParams() {
                            return null;
                        }
                    });

            // A minimum time and distance of 0 ask for every fix, delivered to onLocationChanged.
            nlm.requestLocationUpdates(provider, 0, 0, KmlDemoActivity.this);

        } catch (Exception e) {
            // Any failure is logged only, so the activity still shows the map without position
            // tracking.
            Log.e(TAG, "Location manager init failed", e);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (mMap == null) {
            return;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        LatLng ltlg = new LatLng(lat, lng);

        if (marker != null) {
            // Passing false keeps the marker visible once the animation ends.
            animateMarker(marker, ltlg, false);
        } else {
            marker = mMap.addMarker(new MarkerOptions().position(ltlg)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.circle)));
        }
    }


    /**
     * Moves the marker linearly over 500 ms in frames about 16 ms apart. At t = 0.5, a move from
     * longitude 10 to 12 places it at 11.
     */
    public void animateMarker(Marker marker

            , LatLng toPosition, final boolean hideMarker) {
        // The Handler binds to the calling thread's looper, so each frame runs on the UI thread
        // where marker calls are allowed.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = mMap.getProjection();
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        // The start is the marker's position converted to a screen pixel and back, so it is
        // snapped to pixel precision.
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 500;  // const
        final Interpolator interpolator = new LinearInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed / duration);
                final double lng = t * toPosition.longitude + (1 - t) * startLatLng.longitude;
                final double lat = t * toPosition.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));

                // Frames are reposted until elapsed time reaches the duration, that is until t is
                // 1 or more.
                if (t < 1.0) {
                    // Post again after a frame.
                    handler.postDelayed(this, 16);
                } else {
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }

    /**
     * Updates pause while the activity is not visible; onStart resumes them.
     */
    protected void onStop() {
        super.onStop();
        if (nlm != null) {
            nlm.pauseLocationUpdates();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (nlm != null) {
            nlm.resumeLocationUpdates();
        }
        if (mMap != null) {
            // Each restart with a ready map fetches the KML again.
            new DownloadKmlFile(kml_url).execute();
        }
        Utility.changeBluetoothState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the marker and the KML overlay from the map.
        mMap.clear();
        if (nlm != null) {
            // Unregisters this activity as the location listener.
            nlm.removeUpdates(this);
        }
    }
}
