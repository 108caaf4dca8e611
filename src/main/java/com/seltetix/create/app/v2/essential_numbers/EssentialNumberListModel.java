/*
 * Wraps a list answer: a status string and the entries under "info", both filled by Gson.
 */
package com.seltetix.create.app.v2.essential_numbers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The essential numbers of a module.
 */
public class EssentialNumberListModel {

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Null when the JSON has no "info" key and not replaced with an empty list here, so callers
     * must check it before iterating.
     */
    @Expose
    @SerializedName("info")
    private ArrayList<EssentialNumberDetailModel> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<EssentialNumberDetailModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<EssentialNumberDetailModel> info) {
        this.info = info;
    }
}
