/*
 * Turns a scan broadcast into a call on one of five abstract methods, chosen by the integer event
 * in the intent. It passes the event and, for beacon and region events, the parcelable extra.
 * Subclasses supply the reactions and can reach the context given at construction.
 */
package com.seltetix.create.app.v2.kontakt.receiver;

import android.content.Context;
import android.content.Intent;

import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;
import com.seltetix.create.app.v2.kontakt.service.BackgroundScanService;

/**
 * Handles a broadcast of the BackgroundScanService: calls the method of its event (BackgroundScanService.EXTRA_INFO)
 * with the beacon or region it carries.
 */
public abstract class AbstractBroadcastInterceptor {

    private final Context context;

    public AbstractBroadcastInterceptor(Context context) {
        this.context = context;
    }

    public void handle(Intent intent) {
        // A missing event extra reads as -1; a value that matches none of the cases is ignored.
        int event = intent.getIntExtra(BackgroundScanService.EXTRA_INFO, -1);
        switch (event) {
            case BackgroundScanService.INFO_BEACON_APPEARED:
                // If the broadcast lacks the beacon extra, getParcelableExtra returns null and the
                // subclass receives null.
                onBeaconAppeared(event, (IBeaconDevice) intent.getParcelableExtra(BackgroundScanService.EXTRA_BEACON));
                break;
            case BackgroundScanService.INFO_REGION_ENTERED:
                // Entered and abandoned events both read the same region extra.
                onRegionEntered(event, (IBeaconRegion) intent.getParcelableExtra(BackgroundScanService.EXTRA_REGION));
                break;
            case BackgroundScanService.INFO_REGION_ABANDONED:
                onRegionAbandoned(event, (IBeaconRegion) intent.getParcelableExtra(BackgroundScanService.EXTRA_REGION));
                break;
            case BackgroundScanService.INFO_SCAN_STARTED:
                onScanStarted(event);
                break;
            case BackgroundScanService.INFO_SCAN_STOPPED:
                onScanStopped(event);
                break;
            default:
                break;
        }
    }

    /**
     * Lets subclasses use the context they were built with.
     */
    protected Context getContext() {
        return context;
    }

    protected abstract void onScanStarted(int event);

    protected abstract void onScanStopped(int event);

    protected abstract void onRegionEntered(int event, IBeaconRegion region);

    protected abstract void onRegionAbandoned(int event, IBeaconRegion region);

    protected abstract void onBeaconAppeared(int event, IBeaconDevice beacon);
}
