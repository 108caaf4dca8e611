package com.kontakt.sdk.android.cloud.api;

import com.kontakt.sdk.android.cloud.response.CloudCallback;
import com.kontakt.sdk.android.cloud.response.CloudHeaders;
import com.kontakt.sdk.android.cloud.response.paginated.Actions;
import com.kontakt.sdk.android.common.model.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): fetches the actions registered for the given devices. */
public class ActionsApi {
    private final Map<String, List<Action>> actions;

    public ActionsApi(Map<String, List<Action>> actions) {
        this.actions = actions;
    }

    public FetchRequest fetch() {
        return new FetchRequest();
    }

    public class FetchRequest {
        private String[] uniqueIds = new String[0];

        /** Comma-separated device unique ids. */
        public FetchRequest forDevices(String uniqueIds) {
            this.uniqueIds = uniqueIds == null ? new String[0] : uniqueIds.split(",");
            return this;
        }

        /**
         * Calls back at once on the calling thread, while the SDK's cloud requests answer
         * asynchronously over the network.
         */
        public void execute(CloudCallback<Actions> callback) {
            List<Action> found = new ArrayList<>();
            for (String uniqueId : uniqueIds) {
                List<Action> registered = actions.get(uniqueId.trim());
                if (registered != null) {
                    found.addAll(registered);
                }
            }
            callback.onSuccess(new Actions(found), new CloudHeaders());
        }
    }
}
