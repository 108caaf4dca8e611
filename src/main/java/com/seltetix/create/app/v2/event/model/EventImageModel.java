/*
 * Two string values of one gallery image, read by Gson from event_image and caption; either is
 * null when its key is absent.
 */
package com.seltetix.create.app.v2.event.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An image of an event's gallery.
 */
public class EventImageModel {

    /**
     * Stored exactly as received; nothing here checks its form.
     */
    @Expose
    @SerializedName("event_image")
    private String eventImage;

    @Expose
    @SerializedName("caption")
    private String caption;

    public String getEventImage() {
        return eventImage;
    }

    public void setEventImage(String eventImage) {
        this.eventImage = eventImage;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
