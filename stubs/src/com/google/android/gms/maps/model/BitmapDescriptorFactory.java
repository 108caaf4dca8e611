package com.google.android.gms.maps.model;

/** Stand-in for Google Play services maps (not served here): makes marker icons from drawable resources. */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
