package com.kontakt.sdk.android.cloud.response;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): answer of a cloud call. */
public interface CloudCallback<T> {
    void onSuccess(T response, CloudHeaders headers);

    void onError(CloudError error);
}
