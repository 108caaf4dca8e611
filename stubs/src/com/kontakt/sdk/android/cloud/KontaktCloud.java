package com.kontakt.sdk.android.cloud;

import com.kontakt.sdk.android.cloud.api.ActionsApi;
import com.kontakt.sdk.android.cloud.api.DevicesApi;
import com.kontakt.sdk.android.common.model.Action;
import com.kontakt.sdk.android.common.model.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): no network. It answers from what a caller registered here
 * (ACTIONS by device unique id, DEVICES), empty by default, always through onSuccess.
 */
public class KontaktCloud implements IKontaktCloud {
    public static final Map<String, List<Action>> ACTIONS = new HashMap<>();
    public static final List<Device> DEVICES = new ArrayList<>();

    public static KontaktCloud newInstance() {
        return new KontaktCloud();
    }

    public static KontaktCloud newInstance(String apiKey) {
        return new KontaktCloud();
    }

    @Override
    public ActionsApi actions() {
        return new ActionsApi(ACTIONS);
    }

    @Override
    public DevicesApi devices() {
        return new DevicesApi(DEVICES);
    }
}
