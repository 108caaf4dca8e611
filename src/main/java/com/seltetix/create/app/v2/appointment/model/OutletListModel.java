/*
 * Wraps a reply's status string and its info array, which Gson turns into OutletDetailModel
 * entries. getInfo hands back the list itself, or null when the reply has no info key.
 */
package com.seltetix.create.app.v2.appointment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The outlets of the appointment or reservation module.
 */
public class OutletListModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("info")
    private ArrayList<OutletDetailModel> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<OutletDetailModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<OutletDetailModel> info) {
        this.info = info;
    }
}
