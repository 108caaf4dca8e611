/*
 * Runs a background service that looks up each beacon listed in the shared deviceStatusList
 * through the cloud API, then monitors one iBeacon region per entry and reacts when a listed
 * beacon is seen. onCreate sets the broadcast action, creates the ProximityManager and starts the
 * cloud lookups. Each lookup callback counts answers in position, and the last one calls
 * startMonitoring, which configures the manager, registers regions and listeners, and starts
 * scanning once connected. An entry's status goes from LOST to APPEARED when its beacon is
 * discovered, which sends a notice and stores a row. It goes back to LOST when its region is
 * abandoned, so a beacon is reported once per visit.
 */
package com.seltetix.create.app.v2.kontakt.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.kontakt.sdk.android.ble.configuration.ActivityCheckConfiguration;
import com.kontakt.sdk.android.ble.configuration.ForceScanConfiguration;
import com.kontakt.sdk.android.ble.configuration.ScanPeriod;
import com.kontakt.sdk.android.ble.configuration.scan.ScanMode;
import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener;
import com.kontakt.sdk.android.ble.device.BeaconRegion;
import com.kontakt.sdk.android.ble.exception.ScanError;
import com.kontakt.sdk.android.ble.manager.ProximityManager;
import com.kontakt.sdk.android.ble.manager.listeners.IBeaconListener;
import com.kontakt.sdk.android.ble.manager.listeners.ScanStatusListener;
import com.kontakt.sdk.android.ble.manager.listeners.SpaceListener;
import com.kontakt.sdk.android.ble.rssi.RssiCalculators;
import com.kontakt.sdk.android.cloud.IKontaktCloud;
import com.kontakt.sdk.android.cloud.KontaktCloud;
import com.kontakt.sdk.android.cloud.response.CloudCallback;
import com.kontakt.sdk.android.cloud.response.CloudError;
import com.kontakt.sdk.android.cloud.response.CloudHeaders;
import com.kontakt.sdk.android.cloud.response.paginated.Devices;
import com.kontakt.sdk.android.common.KontaktSDK;
import com.kontakt.sdk.android.common.model.Access;
import com.kontakt.sdk.android.common.model.Device;
import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;
import com.kontakt.sdk.android.common.profile.IEddystoneNamespace;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.kontakt.database.BeaconTable;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.wrapper.BeaconDeviceModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BackgroundScanService extends Service {

    /**
     * The action is assigned in onCreate as the package name followed by
     * ".BackgroundScanService.BROADCAST"; BroadcastBuilder.build reads it, so build must run after
     * onCreate has set it.
     */
    public static String BROADCAST = "";

    /**
     * These codes are values put under EXTRA_INFO; only INFO_BEACON_APPEARED is sent anywhere in
     * this class.
     */
    public static final int INFO_REGION_ENTERED = 100;
    public static final int INFO_REGION_ABANDONED = 121;
    public static final int INFO_BEACON_APPEARED = 144;
    public static final int INFO_SCAN_STARTED = 169;
    public static final int INFO_SCAN_STOPPED = 196;
    public static final String EXTRA_INFO = "extra_info";
    public static final String EXTRA_BEACON = "extra_new_beacon";
    public static final String EXTRA_REGION = "extra_region";
    /**
     * Status values kept in BeaconDeviceModel; discovery compares them case-insensitively.
     */
    public static final String LOST = "lost";
    public static final String APPEARED = "appeared";
    /**
     * Static map keyed by beacon unique id, shared across the process. This class only updates
     * entries already present and never adds or removes keys, so its key set fixes which beacons
     * are looked up and monitored.
     */
    public static HashMap<String, BeaconDeviceModel> deviceStatusList = new HashMap<>();
    /**
     * Passed to KontaktCloud.newInstance as the cloud key when getDevices runs from onCreate, so
     * it has to hold the key before the service is created.
     */
    public static String UUIDKey = "";

    private ProximityManager proximityManager;

    private double ACCEPT_DISTANCE = 0;

    /**
     * Counts cloud lookups that have answered, by success or error; it is compared with the map
     * size to detect the last answer.
     */
    private int position = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built here because getPackageName needs the service's context.
        BROADCAST = String.format("%s.%s", getPackageName(), "BackgroundScanService.BROADCAST");
        proximityManager = new ProximityManager(this);
        getDevices();
    }

    /**
     * Marks as LOST every entry whose major and minor equal the abandoned region's, so that beacon
     * can be reported again on its next discovery. Example: abandoning a region with major 1 and
     * minor 7 resets only entries stored with 1 and 7; others keep their status.
     */
    private void resetBeaconStatus(IBeaconRegion iBeaconRegion) {
        if (deviceStatusList.size() > 0)
            for (Object object : deviceStatusList.keySet()) {
                String key = object.toString();
                BeaconDeviceModel beaconDeviceModel = deviceStatusList.get(key);
                if (beaconDeviceModel.getMajor() == iBeaconRegion.getMajor() && beaconDeviceModel.getMinor() == iBeaconRegion.getMinor()) {
                    beaconDeviceModel.setStatus(LOST);
                    deviceStatusList.put(key, beaconDeviceModel);
                }
            }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // With START_NOT_STICKY, the system does not recreate the service after killing its
        // process unless it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the manager's scanning service; the field is cleared because this instance is
        // finished.
        proximityManager.disconnect();
        proximityManager = null;
    }

    /**
     * Sends one asynchronous, filtered query per map entry. With an empty map no query runs, so
     * position never reaches a match and startMonitoring is not called.
     */
    private void getDevices() {
        IKontaktCloud cloud = KontaktCloud.newInstance(UUIDKey);
        try {
            // Reset before the queries go out so the count starts fresh for this batch.
            position = 0;
            for (Object object : deviceStatusList.keySet()) {
                String key = object.toString();
                // Each query asks for owned iBeacons whose uniqueId equals the entry's device id;
                // maxResult is set to the map size, though only the first result is read.
                cloud.devices().iBeacons().maxResult(deviceStatusList.size())
                        .access(Access.OWNER)
                        .filter("uniqueId == " + deviceStatusList.get(key).getDeviceId())
                        .execute(new CloudCallback<Devices>() {
                            @Override
                            public void onSuccess(Devices devices, CloudHeaders headers) {
                                position++;
                                // The first returned device's major, minor and proximity overwrite
                                // the model's, so regions built later use the beacon's current
                                // configuration. The model is written back under the loop's key.
                                if (devices.getContent().size() > 0) {
                                    if (deviceStatusList.containsKey(((Device) devices.getContent().get(0)).getUniqueId())) {
                                        BeaconDeviceModel beaconDeviceModel = deviceStatusList.get(((Device) devices.getContent().get(0)).getUniqueId());
                                        beaconDeviceModel.setMajor(((Device) devices.getContent().get(0)).getConfig().getMajor());
                                        beaconDeviceModel.setMinor(((Device) devices.getContent().get(0)).getConfig().getMinor());
                                        beaconDeviceModel.setProximity(((Device) devices.getContent().get(0)).getConfig().getProximity().toString());
                                        deviceStatusList.put(key, beaconDeviceModel);
                                    }
                                }
                                // Start monitoring once every device lookup has answered
                                if (position == deviceStatusList.size()) {
                                    startMonitoring();
                                }
                            }

                            @Override
                            public void onError(CloudError cloudError) {
                                Log.d("Error", "Error");
                                // Errors count as answers too, so one failed lookup does not hold
                                // back monitoring; that entry keeps its earlier major and minor.
                                position++;
                                if (position == deviceStatusList.size()) {
                                    startMonitoring();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            // Only exceptions thrown while building or submitting the queries land here; they are
            // logged and monitoring is not started from this path.
            Log.d("Error", "Error");
        }
    }

    /**
     * Builds one region per entry from the default proximity UUID and the entry's major and minor,
     * all with the identifier "Everywhere". Configuration, regions and listeners are set before
     * connect, so they are in place when scanning starts.
     */
    private void startMonitoring() {
        Collection<IBeaconRegion> regions = new ArrayList<>();

        if (deviceStatusList.size() > 0)
            for (Object object : deviceStatusList.keySet()) {
                String key = object.toString();
                BeaconDeviceModel beaconDeviceModel = deviceStatusList.get(key);
                IBeaconRegion Mainregion = new BeaconRegion.Builder()
                        .setProximity(KontaktSDK.DEFAULT_KONTAKT_BEACON_PROXIMITY_UUID)
                        .setMajor(beaconDeviceModel.getMajor())
                        .setMinor(beaconDeviceModel.getMinor())
                        .setShuffled(false)
                        .setIdentifier("Everywhere")
                        .build();
                regions.add(Mainregion);
            }

        proximityManager.configuration()
                .scanMode(ScanMode.BALANCED)
                .scanPeriod(ScanPeriod.RANGING)
                .activityCheckConfiguration(ActivityCheckConfiguration.MINIMAL)
                .forceScanConfiguration(ForceScanConfiguration.MINIMAL)
                .rssiCalculator(RssiCalculators.DEFAULT);

        // Add iBeacon regions to scan for.
        proximityManager.spaces().iBeaconRegions(regions);

        // Setup listeners
        proximityManager.setSpaceListener(createSpaceListener());
        proximityManager.setIBeaconListener(createIBeaconListener());
        // Every scan status callback is empty, so scan start and stop are never broadcast.
        proximityManager.setScanStatusListener(new ScanStatusListener() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onScanStop() {
            }

            @Override
            public void onMonitoringCycleStart() {
            }

            @Override
            public void onMonitoringCycleStop() {
            }

            @Override
            public void onScanError(ScanError e) {
            }
        });
        proximityManager.connect(new OnServiceReadyListener() {
            @Override
            public void onServiceReady() {
                // Scanning starts only after the connection callback reports that the manager's
                // service is ready.
                proximityManager.startScanning();
            }
        });
    }


    /**
     * Only discovery does work. Lost and updated callbacks are empty, so an entry returns to LOST
     * only through region abandonment.
     */
    private IBeaconListener createIBeaconListener() {
        return new IBeaconListener() {
            @Override
            public void onIBeaconDiscovered(IBeaconDevice iBeacon, final IBeaconRegion region) {
                // Acts only on listed beacons whose stored major and minor match the discovery
                // region and whose status is LOST; the stored status must be non-null here.
                if (deviceStatusList.containsKey(iBeacon.getUniqueId())) {
                    if (deviceStatusList.get(iBeacon.getUniqueId()).getMajor() == region.getMajor() &&
                            deviceStatusList.get(iBeacon.getUniqueId()).getMinor() == region.getMinor() &&
                            deviceStatusList.get(iBeacon.getUniqueId()).getStatus().equalsIgnoreCase(LOST)) {
                        // Example: with the app in background and a beacon that is not
                        // popUpBeaconId, an ordered broadcast with INFO_BEACON_APPEARED goes out.
                        // If the beacon is popUpBeaconId, no branch runs, but the status and
                        // database row still update below.
                        if (CreateAppApplication.isAppIsInBackGround && !iBeacon.getUniqueId().equalsIgnoreCase(CreateAppApplication.popUpBeaconId)) {
                            scheduleBroadcast(new BroadcastBuilder()
                                    .setInfo(INFO_BEACON_APPEARED)
                                    .setBeaconDevice(iBeacon)
                                    .setRegion(region)
                                    .build());
                        } else if (CreateAppApplication.isBeaconPopupOpened &&
                                !iBeacon.getUniqueId().equalsIgnoreCase(CreateAppApplication.popUpBeaconId)) {
                            scheduleBroadcast(new BroadcastBuilder()
                                    .setInfo(INFO_BEACON_APPEARED)
                                    .setBeaconDevice(iBeacon)
                                    .setRegion(region)
                                    .build());
                        } else if (!iBeacon.getUniqueId().equalsIgnoreCase(CreateAppApplication.popUpBeaconId)) {
                            // This branch covers the foreground case with no popup open. It
                            // cancels the notification whose id is the beacon's minor, then sends
                            // "receive_beacon" with the beacon's id.
                            NotificationManager notificationManager =
                                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            notificationManager.cancel(iBeacon.getMinor());
                            Bundle bundle = new Bundle();
                            bundle.putString("beacon_id", iBeacon.getUniqueId());
                            BroadcastUtils.send(BackgroundScanService.this, "receive_beacon", bundle);
                        }
                        BeaconDeviceModel beaconDeviceModel = deviceStatusList.get(iBeacon.getUniqueId());
                        // APPEARED stops further discoveries of this beacon from reporting again
                        // until onRegionAbandoned resets it.
                        beaconDeviceModel.setStatus(APPEARED);
                        deviceStatusList.put(iBeacon.getUniqueId(), beaconDeviceModel);

                        // save received beacon details
                        Date currentTime = new Date();
                        // The time is the Date.toString of the discovery moment, set on the same
                        // model object held in the map before it is inserted as a row.
                        beaconDeviceModel.setTime(currentTime.toString());
                        BeaconTable beaconTable = new BeaconTable();
                        beaconTable.insertData(beaconDeviceModel);
                    }
                }
            }

            @Override
            public void onIBeaconLost(IBeaconDevice iBeaconDevice, IBeaconRegion iBeaconRegion) {

            }

            @Override
            public void onIBeaconsUpdated(List<IBeaconDevice> iBeaconDevices, IBeaconRegion iBeaconRegion) {

            }
        };
    }

    /**
     * Only region abandonment does anything here; region entry and Eddystone namespace events are
     * ignored.
     */
    private SpaceListener createSpaceListener() {
        return new SpaceListener() {
            @Override
            public void onRegionEntered(IBeaconRegion region) {
            }

            @Override
            public void onRegionAbandoned(IBeaconRegion iBeaconRegion) {
                resetBeaconStatus(iBeaconRegion);
            }

            @Override
            public void onNamespaceEntered(IEddystoneNamespace iEddystoneNamespace) {
            }

            @Override
            public void onNamespaceAbandoned(IEddystoneNamespace iEddystoneNamespace) {
            }
        };
    }

    /**
     * Stops scanning but leaves the manager connected with its regions and listeners.
     */
    private void stopMonitoring() {
        proximityManager.stopScanning();
    }

    private void scheduleBroadcast(Intent broadcast) {
        // setPackage limits delivery to receivers in this app. As an ordered broadcast, it reaches
        // receivers one at a time by priority, so a higher-priority receiver can abort it before
        // lower ones see it.
        sendOrderedBroadcast(broadcast.setPackage(getPackageName()), null);
    }

    // #################################################
    // ############  Builder for broadcasts ############
    // #################################################

    private static class BroadcastBuilder {

        /**
         * Fields stay 0 or null until their setters are called.
         */
        private int info;
        private IBeaconDevice beaconDevice;
        private IBeaconRegion region;

        public BroadcastBuilder setInfo(int info) {
            this.info = info;
            return this;
        }

        public BroadcastBuilder setBeaconDevice(IBeaconDevice beaconDevice) {
            this.beaconDevice = beaconDevice;
            return this;
        }

        public BroadcastBuilder setRegion(IBeaconRegion region) {
            this.region = region;
            return this;
        }

        /**
         * The Intent uses BROADCAST as its action and carries the beacon, info code and region
         * under EXTRA_BEACON, EXTRA_INFO and EXTRA_REGION.
         */
        Intent build() {
            Intent broadcast = new Intent(BROADCAST);
            broadcast.putExtra(EXTRA_BEACON, beaconDevice);
            broadcast.putExtra(EXTRA_INFO, info);
            broadcast.putExtra(EXTRA_REGION, region);

            return broadcast;
        }
    }
}
