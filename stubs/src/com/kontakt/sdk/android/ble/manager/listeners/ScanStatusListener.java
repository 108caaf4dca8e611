package com.kontakt.sdk.android.ble.manager.listeners;

import com.kontakt.sdk.android.ble.exception.ScanError;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): told when scanning starts and stops. */
public interface ScanStatusListener {
    void onScanStart();

    void onScanStop();

    void onScanError(ScanError scanError);

    void onMonitoringCycleStart();

    void onMonitoringCycleStop();
}
