/*
 * Maps the module's settings object found under info into the nested Info class. The four player
 * flags start as "0", and Gson builds Info through its implicit no-arg constructor, so those
 * defaults survive when a key is missing and read as off. A JSON null still overwrites a flag with
 * null.
 */
package com.seltetix.create.app.v2.yt_live_streaming.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Settings of a YouTube live module: the channel, the developer key and how the player behaves
 * ("1" on, "0" off).
 */
public class YouTubeLiveDataModel {

    @SerializedName("info")
    @Expose
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {

        @SerializedName("developer_key")
        @Expose
        private String developerKey;

        @SerializedName("channel_id")
        @Expose
        private String channelId;

        /**
         * Because a JSON null replaces the "0" default, a null-safe comparison such as
         * "1".equals(getAutoplayLiveVideo()) handles every case.
         */
        @SerializedName("autoplay_live_video")
        @Expose
        private String autoplayLiveVideo = "0";

        @SerializedName("autoplay_muted")
        @Expose
        private String autoplayMuted = "0";

        @SerializedName("video_control")
        @Expose
        private String videoControl = "0";

        @SerializedName("video_title_bar")
        @Expose
        private String videoTitleBar = "0";

        public String getDeveloperKey() {
            return developerKey;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getAutoplayLiveVideo() {
            return autoplayLiveVideo;
        }

        public String getAutoplayMuted() {
            return autoplayMuted;
        }

        public String getVideoControl() {
            return videoControl;
        }

        public String getVideoTitleBar() {
            return videoTitleBar;
        }
    }
}
