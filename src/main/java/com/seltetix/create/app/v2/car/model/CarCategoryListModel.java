/*
 * Gson-mapped answer with a status text under "status" and a list of car category details under
 * "info". Both fields are marked @Expose, so a Gson that only maps exposed fields still fills
 * them.
 */
package com.seltetix.create.app.v2.car.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarCategoryListModel {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("info")
    @Expose
    private ArrayList<CarCategoryDetailModel> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<CarCategoryDetailModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<CarCategoryDetailModel> info) {
        this.info = info;
    }
}
