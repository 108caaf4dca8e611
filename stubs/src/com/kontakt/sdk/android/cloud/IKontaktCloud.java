package com.kontakt.sdk.android.cloud;

import com.kontakt.sdk.android.cloud.api.ActionsApi;
import com.kontakt.sdk.android.cloud.api.DevicesApi;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): the cloud calls the app makes. */
public interface IKontaktCloud {
    ActionsApi actions();

    DevicesApi devices();
}
