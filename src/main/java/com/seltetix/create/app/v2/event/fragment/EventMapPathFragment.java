/*
 * Shows an event's venue and the user's last known position on a Google map. newInstance keeps the
 * event in a field and copies its coordinate strings into the arguments. onCreateView nests a
 * SupportMapFragment and asks for the map, and onMapReady then adds the venue marker and camera
 * before drawing the user. Between onStart and onStop, a local UPDATE_LOCATION broadcast redraws
 * the user marker. The shared map field stays null until onMapReady, so location refreshes before
 * that do nothing.
 */
package com.seltetix.create.app.v2.event.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.BroadcastUtils;

/**
 * The map tab of an event: the venue and the user's position, which is read again each time the tab is
 * shown ({@link BroadcastUtils#UPDATE_LOCATION}).
 */
public class EventMapPathFragment extends Fragment implements OnMapReadyCallback {

    private static final String ARG_LATITUDE = "latitude";
    private static final String ARG_LONGITUDE = "longitude";

    /**
     * Set only by newInstance, so it is null after the framework rebuilds the fragment with its
     * no-argument constructor; getVenue then reads the coordinates from the arguments instead.
     */
    private EventDetailModel event;
    /**
     * Null until onMapReady runs; showUserLocation returns early while it is null.
     */
    private GoogleMap map;
    /**
     * Kept so that each later fix moves this one marker instead of adding a new marker for every
     * broadcast.
     */
    private Marker userMarker;

    private final BroadcastReceiver updateLocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives before the map is ready is dropped by showUserLocation's
            // early return.
            showUserLocation();
        }
    };

    public static Fragment newInstance(Context context, EventDetailModel event) {
        EventMapPathFragment fragment = new EventMapPathFragment();
        fragment.event = event;
        // With a null event no arguments are set, so getVenue finds neither source and returns
        // null, and no venue marker is drawn.
        if (event != null) {
            Bundle args = new Bundle();
            args.putString(ARG_LATITUDE, event.getLatitude());
            args.putString(ARG_LONGITUDE, event.getLongitude());
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_map_path, container, false);
        SupportMapFragment mapFragment = new SupportMapFragment();
        // replace clears anything left in the container, so a recreated view holds a single map
        // fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.event_map_container, mapFragment).commit();
        mapFragment.getMapAsync(this);
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        LatLng venue = getVenue();
        if (venue != null) {
            map.addMarker(new MarkerOptions().position(venue));
            // Centres on the venue at zoom level 14, and only when both coordinates parsed.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(venue, 14));
        }
        // Called here as well because location broadcasts received while map was still null were
        // ignored.
        showUserLocation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The same receiver instance is registered here and removed in onStop, so updates arrive
        // only while the fragment is started.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateLocationReceiver,
                new IntentFilter(BroadcastUtils.UPDATE_LOCATION));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateLocationReceiver);
    }

    /**
     * The venue's position, or null if the event has none.
     */
    private LatLng getVenue() {
        Bundle args = getArguments();
        // Prefers the live event and falls back to the arguments; when both are missing the value
        // is null.
        String latitude = event != null ? event.getLatitude() : args != null ? args.getString(ARG_LATITUDE) : null;
        String longitude = event != null ? event.getLongitude() : args != null ? args.getString(ARG_LONGITUDE) : null;
        // A null or empty coordinate, for example latitude "", means no venue, without trying to
        // parse.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return null;
        }
        try {
            // For example "12.5" and "77.6" give LatLng(12.5, 77.6), while "abc" throws
            // NumberFormatException and also yields null.
            return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void showUserLocation() {
        // Without a map, an attached activity or the fine location permission the call returns
        // silently; nothing here asks for the permission.
        if (map == null || getActivity() == null || ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // An empty Criteria with enabledOnly true picks among the enabled providers and gives null
        // when none is enabled.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        // getLastKnownLocation can be null when the provider has no fix yet, in which case the
        // markers are left as they were.
        Location location = provider == null ? null : locationManager.getLastKnownLocation(provider);
        if (location == null) {
            return;
        }
        LatLng user = new LatLng(location.getLatitude(), location.getLongitude());
        if (userMarker == null) {
            userMarker = map.addMarker(new MarkerOptions().position(user));
        } else {
            userMarker.setPosition(user);
        }
        // The permission check above is what allows this call, since GoogleMap throws
        // SecurityException for it without location permission.
        map.setMyLocationEnabled(true);
    }
}
