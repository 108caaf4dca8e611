package com.seltetix.create.app.v2.checkin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the check-in call: the offer and the check-in count, or 201 (limit reached) / 203 (back too soon) in its counter.
 */
public class CheckInUserListModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("info")
    private CheckInUserModel info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public CheckInUserModel getInfo() {
        return info;
    }

    public void setInfo(CheckInUserModel info) {
        this.info = info;
    }
}
