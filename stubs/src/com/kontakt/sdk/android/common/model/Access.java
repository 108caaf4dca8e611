package com.kontakt.sdk.android.common.model;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): access level of a cloud device query. */
public enum Access {
    OWNER
}
