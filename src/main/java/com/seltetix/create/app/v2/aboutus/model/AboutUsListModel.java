/*
 * Gson model of the getAboutUsListing answer: a status string and the info list of
 * AboutUsDetailModel entries. The list stays null when the answer has no info key, so check it
 * before iterating.
 */
package com.seltetix.create.app.v2.aboutus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AboutUsListModel {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("info")
    @Expose
    private ArrayList<AboutUsDetailModel> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<AboutUsDetailModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<AboutUsDetailModel> info) {
        this.info = info;
    }
}
