package com.seltetix.create.app.v2.estore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One step of an e-store order's status history: the status and when the order reached it.
 */
public class HistoryOrderItemStatus {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("added_on")
    private String addedOn;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }
}
