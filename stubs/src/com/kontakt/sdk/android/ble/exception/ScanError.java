package com.kontakt.sdk.android.ble.exception;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): a scan failure reported to ScanStatusListener. */
public class ScanError {
}
