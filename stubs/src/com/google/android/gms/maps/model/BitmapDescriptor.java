package com.google.android.gms.maps.model;

/** Stand-in for Google Play services maps (not served here): names the drawable resource of a marker icon. */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
