package com.kontakt.sdk.android.ble.rssi;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): a RSSI calculator of the proximity manager (nothing is scanned). */
public enum RssiCalculators {
    DEFAULT
}
