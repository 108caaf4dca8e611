/*
 * Carries one outlet's id and display name, filled by Gson from the JSON keys id and outlet_name.
 * Either field stays null when its key is missing.
 */
package com.seltetix.create.app.v2.appointment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An outlet where an appointment or a table can be booked.
 */
public class OutletDetailModel {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("outlet_name")
    private String outletName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }
}
