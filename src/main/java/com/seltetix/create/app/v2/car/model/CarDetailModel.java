/*
 * Wraps a JSON reply with a status string and, under info, a list of CarCompleteDetail entries;
 * Gson fills both fields, which the accessors return as they are.
 */
package com.seltetix.create.app.v2.car.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarDetailModel {

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when the reply has no info key.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<CarCompleteDetail> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<CarCompleteDetail> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<CarCompleteDetail> info) {
        this.info = info;
    }
}
