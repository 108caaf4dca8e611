package com.kontakt.sdk.android.cloud.api;

import com.kontakt.sdk.android.cloud.response.CloudCallback;
import com.kontakt.sdk.android.cloud.response.CloudHeaders;
import com.kontakt.sdk.android.cloud.response.paginated.Devices;
import com.kontakt.sdk.android.common.model.Access;
import com.kontakt.sdk.android.common.model.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): queries the registered devices. The only filter understood is
 * "uniqueId == ID" (spaces and parentheses ignored); access is not checked.
 */
public class DevicesApi {
    private final List<Device> devices;

    public DevicesApi(List<Device> devices) {
        this.devices = devices;
    }

    /**
     * Serves every registered device whatever its profile, whereas the SDK's call asks the cloud
     * for iBeacon devices only.
     */
    public DevicesRequest iBeacons() {
        return new DevicesRequest();
    }

    public class DevicesRequest {
        private int maxResult = Integer.MAX_VALUE;
        private String uniqueId;

        public DevicesRequest maxResult(int maxResult) {
            this.maxResult = maxResult;
            return this;
        }

        public DevicesRequest access(Access access) {
            return this;
        }

        public DevicesRequest filter(String filter) {
            int at = filter.indexOf("==");
            uniqueId = filter.contains("uniqueId") && at >= 0 ? filter.substring(at + 2).replaceAll("[\\s()]", "") : null;
            return this;
        }

        /**
         * Answers at once on the calling thread, while the SDK's cloud requests answer
         * asynchronously over the network.
         */
        public void execute(CloudCallback<Devices> callback) {
            List<Device> found = new ArrayList<>();
            for (Device device : devices) {
                if (found.size() < maxResult && (uniqueId == null || uniqueId.equals(device.getUniqueId()))) {
                    found.add(device);
                }
            }
            callback.onSuccess(new Devices(found), new CloudHeaders());
        }
    }
}
