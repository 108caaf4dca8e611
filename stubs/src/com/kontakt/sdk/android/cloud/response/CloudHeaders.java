package com.kontakt.sdk.android.cloud.response;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): response headers of a cloud call (empty). */
public class CloudHeaders {
}
