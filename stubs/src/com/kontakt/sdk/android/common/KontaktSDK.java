package com.kontakt.sdk.android.common;

import java.util.UUID;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): the default Kontakt.io beacon proximity UUID. */
public final class KontaktSDK {
    public static final UUID DEFAULT_KONTAKT_BEACON_PROXIMITY_UUID = UUID.fromString("f7826da6-4fa2-4e98-8024-bc5b71e0893e");

    private KontaktSDK() {
    }
}
