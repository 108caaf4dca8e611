/*
 * Runs every listener callback synchronously on the calling thread, inside startScanning,
 * stopScanning, deliver and abandon. Nothing is driven by scan periods or timers.
 */
package com.kontakt.sdk.android.ble.manager;

import android.content.Context;

import com.kontakt.sdk.android.ble.configuration.ActivityCheckConfiguration;
import com.kontakt.sdk.android.ble.configuration.ForceScanConfiguration;
import com.kontakt.sdk.android.ble.configuration.ScanPeriod;
import com.kontakt.sdk.android.ble.configuration.scan.ScanMode;
import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener;
import com.kontakt.sdk.android.ble.manager.listeners.IBeaconListener;
import com.kontakt.sdk.android.ble.manager.listeners.ScanStatusListener;
import com.kontakt.sdk.android.ble.manager.listeners.SpaceListener;
import com.kontakt.sdk.android.ble.rssi.RssiCalculators;
import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): scans no radio. While scanning it passes the beacons a caller hands to
 * {@link #deliver} to the listeners, entering the region on its first beacon; {@link #abandon} leaves a region.
 */
public class ProximityManager {
    private final Configuration configuration = new Configuration();
    private final Spaces spaces = new Spaces();
    private final Map<IBeaconRegion, List<IBeaconDevice>> entered = new LinkedHashMap<>();
    private SpaceListener spaceListener;
    private IBeaconListener iBeaconListener;
    private ScanStatusListener scanStatusListener;
    private boolean scanning;

    public ProximityManager(Context context) {
    }

    public Configuration configuration() {
        return configuration;
    }

    public Spaces spaces() {
        return spaces;
    }

    public void setSpaceListener(SpaceListener spaceListener) {
        this.spaceListener = spaceListener;
    }

    public void setIBeaconListener(IBeaconListener iBeaconListener) {
        this.iBeaconListener = iBeaconListener;
    }

    public void setScanStatusListener(ScanStatusListener scanStatusListener) {
        this.scanStatusListener = scanStatusListener;
    }

    /**
     * Reports the service ready at once, inside this call, where the SDK binds its scanning
     * service and answers later.
     */
    public void connect(OnServiceReadyListener listener) {
        listener.onServiceReady();
    }

    public void startScanning() {
        scanning = true;
        if (scanStatusListener != null) {
            scanStatusListener.onScanStart();
        }
    }

    public void stopScanning() {
        scanning = false;
        if (scanStatusListener != null) {
            scanStatusListener.onScanStop();
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    public void disconnect() {
        if (scanning) {
            stopScanning();
        }
    }

    /** A beacon sighted in a region: ignored unless scanning; enters the region first, then discovered or updated. */
    public void deliver(IBeaconDevice device, IBeaconRegion region) {
        if (!scanning) {
            return;
        }
        List<IBeaconDevice> devices = entered.get(region);
        if (devices == null) {
            devices = new ArrayList<>();
            entered.put(region, devices);
            if (spaceListener != null) {
                spaceListener.onRegionEntered(region);
            }
        }
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getUniqueId().equals(device.getUniqueId())) {
                devices.set(i, device);
                if (iBeaconListener != null) {
                    // Sent on each repeat sighting with a copy of all the region's beacons, the
                    // newest replacing the old entry with the same unique id. This happens
                    // immediately rather than on the SDK's own update schedule.
                    iBeaconListener.onIBeaconsUpdated(new ArrayList<>(devices), region);
                }
                return;
            }
        }
        devices.add(device);
        if (iBeaconListener != null) {
            iBeaconListener.onIBeaconDiscovered(device, region);
        }
    }

    /** Leaves an entered region: its beacons are lost, then the region is abandoned. */
    public void abandon(IBeaconRegion region) {
        List<IBeaconDevice> devices = entered.remove(region);
        if (devices == null) {
            return;
        }
        for (IBeaconDevice device : devices) {
            if (iBeaconListener != null) {
                iBeaconListener.onIBeaconLost(device, region);
            }
        }
        if (spaceListener != null) {
            spaceListener.onRegionAbandoned(region);
        }
    }

    /** Scan settings; accepted and not used, since nothing is scanned. */
    public static class Configuration {
        public Configuration scanMode(ScanMode scanMode) {
            return this;
        }

        public Configuration scanPeriod(ScanPeriod scanPeriod) {
            return this;
        }

        public Configuration activityCheckConfiguration(ActivityCheckConfiguration configuration) {
            return this;
        }

        public Configuration forceScanConfiguration(ForceScanConfiguration configuration) {
            return this;
        }

        public Configuration rssiCalculator(RssiCalculators calculator) {
            return this;
        }
    }

    /** The regions to monitor, kept so they can be read back. */
    public static class Spaces {
        private final List<IBeaconRegion> iBeaconRegions = new ArrayList<>();

        public Spaces iBeaconRegions(Collection<IBeaconRegion> regions) {
            iBeaconRegions.clear();
            iBeaconRegions.addAll(regions);
            return this;
        }

        public List<IBeaconRegion> getIBeaconRegions() {
            return iBeaconRegions;
        }
    }
}
