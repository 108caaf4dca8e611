package com.kontakt.sdk.android.ble.configuration;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): a scan period of the proximity manager (nothing is scanned). */
public enum ScanPeriod {
    RANGING
}
