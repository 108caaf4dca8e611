package com.kontakt.sdk.android.common.profile;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): an Eddystone namespace (only passed to listeners). */
public interface IEddystoneNamespace {
}
