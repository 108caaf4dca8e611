package com.kontakt.sdk.android.cloud.response;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): a failed cloud call (never produced by the stand-in). */
public class CloudError {
}
