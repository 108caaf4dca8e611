package com.kontakt.sdk.android.ble.manager.listeners;

import com.kontakt.sdk.android.common.profile.IBeaconRegion;
import com.kontakt.sdk.android.common.profile.IEddystoneNamespace;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): told when a region is entered or abandoned. */
public interface SpaceListener {
    void onRegionEntered(IBeaconRegion region);

    void onRegionAbandoned(IBeaconRegion region);

    void onNamespaceEntered(IEddystoneNamespace namespace);

    void onNamespaceAbandoned(IEddystoneNamespace namespace);
}
