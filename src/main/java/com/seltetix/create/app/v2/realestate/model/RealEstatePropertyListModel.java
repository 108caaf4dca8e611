/*
 * The answer of a real estate property list call as Gson reads it: a status string and the
 * properties under info.
 */
package com.seltetix.create.app.v2.realestate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RealEstatePropertyListModel {

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Has no initial value, so it stays null when the answer carries no info key.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<RealEstatePropertyModel> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<RealEstatePropertyModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<RealEstatePropertyModel> info) {
        this.info = info;
    }
}
