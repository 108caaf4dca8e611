/*
 * Gson binds the status string and the info array, each element becoming an EventDetailModel with
 * its own key mapping; info is null when the key is absent.
 */
package com.seltetix.create.app.v2.event.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the event list call.
 */
public class EventListModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("info")
    private ArrayList<EventDetailModel> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<EventDetailModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<EventDetailModel> info) {
        this.info = info;
    }
}
