/*
 * Gson target for the around us category reply: a status, a message and the info array of
 * AroundUsCategoryModel entries. Each field is null when its JSON key is absent, so a reply
 * without info yields a null list rather than an empty one.
 */
package com.seltetix.create.app.v2.aroundus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AroundUsCategoryListModel {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("info")
    @Expose
    private ArrayList<AroundUsCategoryModel> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<AroundUsCategoryModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<AroundUsCategoryModel> info) {
        this.info = info;
    }
}
