package com.talrino.android.zalsalin;

import java.util.EnumSet;

/**
 * The settings of {@link AccuwareLocationManager}: the site and level to locate on, the positioning service's
 * credentials and how scanning runs.
 */
public class AccuwareIndoorsSettings
{
    /**
     * The signals to locate by.
     */
    public enum AccuwareIndoorsBeaconMode
    {
        BEACONS_WIFI,
        BEACONS_IBEACON
    }

    /**
     * Where camera images would be kept; this library takes none, so there is no option yet.
     */
    public enum AccuwareIndoorsImageStorageOptions
    {
    }

    public String indoorsUsername;
    public String indoorsPassword;
    public String indoorsSiteID;
    public String indoorsLevelID;

    /** Leave the connected Wi-Fi network while locating (scans come faster). */
    public boolean indoorsDisassociateWifi;

    /** Seconds between two positions. */
    public double indoorsLocationUpdatePeriod = 1.0;

    /** Move the estimate with the steps and heading the device's sensors report. */
    public boolean indoorsMovementDetectionEnabled;

    /** Log each position. */
    public boolean indoorsDebugLogEnabled;

    public EnumSet<AccuwareIndoorsBeaconMode> indoorsBeaconMode = EnumSet.of(AccuwareIndoorsBeaconMode.BEACONS_WIFI);

    public EnumSet<AccuwareIndoorsImageStorageOptions> indoorsImageStorageOptions = EnumSet.noneOf(AccuwareIndoorsImageStorageOptions.class);
}
