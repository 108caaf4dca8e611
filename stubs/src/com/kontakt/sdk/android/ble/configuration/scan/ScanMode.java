package com.kontakt.sdk.android.ble.configuration.scan;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): a scan mode of the proximity manager (nothing is scanned). */
public enum ScanMode {
    BALANCED
}
