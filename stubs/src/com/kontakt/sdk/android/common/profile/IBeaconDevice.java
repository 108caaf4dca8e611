package com.kontakt.sdk.android.common.profile;

import android.os.Parcelable;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): a sighted iBeacon. */
public interface IBeaconDevice extends Parcelable {
    String getUniqueId();

    int getMinor();

    double getDistance();
}
