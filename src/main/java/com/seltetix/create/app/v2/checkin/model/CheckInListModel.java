/*
 * Gson-mapped answer of the check-in list call: the status text under "status" and the offers
 * under "info" as check-in detail models. Either field stays null when the JSON lacks its key, so
 * a caller has to check before using it.
 */
package com.seltetix.create.app.v2.checkin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the check-in list call: the offers, each with this device's check-in count.
 */
public class CheckInListModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("info")
    private ArrayList<CheckInDetailModel> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<CheckInDetailModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<CheckInDetailModel> info) {
        this.info = info;
    }
}
