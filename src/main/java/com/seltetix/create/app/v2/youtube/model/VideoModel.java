package com.seltetix.create.app.v2.youtube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A video of the YouTube module: its title and its YouTube link (…watch?v=ID…).
 */
public class VideoModel {

    /**
     * Both fields stay null when the answer has no "title" or "video_link". The getters return
     * them as read.
     */
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("video_link")
    @Expose
    private String videoLink;

    public String getTitle() {
        return title;
    }

    public String getVideoLink() {
        return videoLink;
    }
}
