package com.google.android.gms.maps;

/** Stand-in for Google Play services maps (not served here): told when a map is ready. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
