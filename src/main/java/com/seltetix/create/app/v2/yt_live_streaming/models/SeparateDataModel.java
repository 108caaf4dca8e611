/*
 * Plain mutable holder for one video's id, title, description, time and thumbnail address, filled
 * through the setters and read back through the getters; nothing checks or converts the values, so
 * any field stays null until it is set.
 */
package com.seltetix.create.app.v2.yt_live_streaming.models;

/**
 * A video of a live stream tab, taken out of a channel's video list.
 */
public class SeparateDataModel {

    private String videoId;
    private String title;
    private String description;
    /**
     * Kept as a string exactly as given; the class imposes no time format or unit.
     */
    private String time;
    private String thumbUrl;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
