package com.kontakt.sdk.android.ble.connection;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): told when the proximity manager is connected. */
public interface OnServiceReadyListener {
    void onServiceReady();
}
