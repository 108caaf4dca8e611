/*
 * Shows one destination on a map and, when the device has a last known location, a second marker
 * there. onCreate parses the destination from latitude and longitude text extras. If they do not
 * parse, it shows the no-data error and never adds the map, so onMapReady only runs once
 * destination is set. The static helpers parse coordinates, check either location permission, and
 * pick the newest last known fix over all enabled providers. None of them asks for permission or
 * requests a fresh fix.
 */
package com.seltetix.create.app.v2.contactus;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.staging.R;

/**
 * The way to a place on a map: a marker on the place and, when the device's location is known, one where the
 * device is. The place comes as latitude and longitude texts, with its title and address.
 */
public class ContactMapPathActivity extends ModuleBaseActivity implements OnMapReadyCallback {

    public static final String LATITUDE_KEY = "latitude";
    public static final String LONGITUDE_KEY = "longitude";
    public static final String TITLE_KEY = "title";
    public static final String ADDRESS_KEY = "address";

    /**
     * Set in onCreate before the map fragment is created, so it is non-null whenever onMapReady
     * runs.
     */
    private LatLng destination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.contact_map_path_layout, getIntent().getStringExtra(TITLE_KEY));

        String address = getIntent().getStringExtra(ADDRESS_KEY);
        TextView addressTextView = (TextView) findViewById(R.id.address);
        addressTextView.setText(address);
        // With no address passed, the row is hidden with GONE and takes no space.
        addressTextView.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);

        destination = toLatLng(getIntent().getStringExtra(LATITUDE_KEY), getIntent().getStringExtra(LONGITUDE_KEY));
        if (destination == null) {
            ApiClient.showErrorDialogOnFragment(this, true, getString(R.string.noDataAvailable));
            return;
        }
        // The fragment is built in code and placed into map_container only after the coordinates
        // parse, so no map is ever shown without a destination.
        SupportMapFragment mapFragment = new SupportMapFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.map_container, mapFragment).commit();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.addMarker(new MarkerOptions().position(destination));
        // This call needs no permission prompt; without a grant it returns null, and the map shows
        // just the destination marker.
        Location location = getLastKnownLocation(this);
        if (location != null) {
            googleMap.addMarker(new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude())));
            // The my-location layer is turned on too. The catch handles a permission revoked
            // between the check and this call.
            try {
                googleMap.setMyLocationEnabled(true);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        // The camera centres on the destination at zoom 14, not on the device, so the device
        // marker may be off screen.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(destination, 14));
    }

    /**
     * @return the position of a latitude and a longitude text, or null if either is empty or no number
     */
    public static LatLng toLatLng(String latitude, String longitude) {
        // Both texts must be present: a latitude of "1.35" with a null longitude gives null.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed, so " 1.35 " parses as 1.35; no range check is made
            // on either value.
            return new LatLng(Double.parseDouble(latitude.trim()), Double.parseDouble(longitude.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Either the fine or the coarse grant is enough to go on and read last known locations.
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The newest location an enabled provider knows, or null (also without the location permission).
     */
    public static Location getLastKnownLocation(Context context) {
        if (!hasLocationPermission(context)) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            // getProviders(true) lists only the providers that are enabled right now.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // The newest fix by time wins: a network fix at time 1000 beats a GPS fix at time
                // 900. A provider that has no fix returns null and is skipped.
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            // A permission revoked after the check makes the system throw SecurityException, which
            // then gives null, the same as having no fix.
            return null;
        }
        return newest;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
