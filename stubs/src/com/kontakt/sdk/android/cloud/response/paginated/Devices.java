package com.kontakt.sdk.android.cloud.response.paginated;

import com.kontakt.sdk.android.common.model.Device;

import java.util.List;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): a page of cloud devices. */
public class Devices {
    private final List<Device> content;

    public Devices(List<Device> content) {
        this.content = content;
    }

    public List<Device> getContent() {
        return content;
    }
}
