package com.kontakt.sdk.android.cloud.response.paginated;

import com.kontakt.sdk.android.common.model.Action;

import java.util.List;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): a page of cloud actions. */
public class Actions {
    private final List<Action> content;

    public Actions(List<Action> content) {
        this.content = content;
    }

    public List<Action> getContent() {
        return content;
    }
}
