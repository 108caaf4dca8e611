package com.kontakt.sdk.android.common.profile;

import android.os.Parcelable;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): a region of iBeacons to monitor. */
public interface IBeaconRegion extends Parcelable {
    String getIdentifier();

    int getMajor();

    int getMinor();
}
