/*
 * Gson binds the status string and the info array, each element parsed as an EventImageModel; a
 * missing key leaves the field null.
 */
package com.seltetix.create.app.v2.event.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the event images call.
 */
public class EventImageListModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("info")
    private ArrayList<EventImageModel> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<EventImageModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<EventImageModel> info) {
        this.info = info;
    }
}
