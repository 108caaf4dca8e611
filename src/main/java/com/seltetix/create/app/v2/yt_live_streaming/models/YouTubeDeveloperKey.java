package com.seltetix.create.app.v2.yt_live_streaming.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The app's YouTube developer key, which the player needs to start.
 */
public class YouTubeDeveloperKey {

    @SerializedName("developerkey")
    @Expose
    private String developerkey;

    public String getDeveloperkey() {
        return developerkey;
    }
}
