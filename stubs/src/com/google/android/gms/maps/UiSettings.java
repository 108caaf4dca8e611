package com.google.android.gms.maps;

/** Stand-in for Google Play services maps (not served here): keeps the map toolbar setting. */
public class UiSettings {
    private boolean mapToolbarEnabled = true;

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }
}
