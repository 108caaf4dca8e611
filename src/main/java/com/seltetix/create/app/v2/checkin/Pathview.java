/*
 * Shows two markers on a map once it is ready: one at the user's position and one at the place.
 * Both positions are read from double extras of the starting intent. The map comes from the
 * fragment declared in the layout under path_map, so setContentView has to run before that
 * fragment is looked up.
 */
package com.seltetix.create.app.v2.checkin;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seltetix.create.app.v2.staging.R;

/**
 * The way to a check-in place: the map with the user's position (extras "user_latitude", "user_longitude")
 * and the place's ("latitude", "longitude").
 */
public class Pathview extends FragmentActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pathview);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.path_map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // A missing extra reads as 0, so a position that was not passed puts its marker at 0,0
        // without any error.
        LatLng user = new LatLng(getIntent().getDoubleExtra("user_latitude", 0), getIntent().getDoubleExtra("user_longitude", 0));
        LatLng place = new LatLng(getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0));
        map.addMarker(new MarkerOptions().position(user));
        map.addMarker(new MarkerOptions().position(place));
        // Only the place is centred, at zoom 12, so the user's marker may lie off screen when the
        // two are far apart.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 12));
    }
}
