/*
 * Gson fills this from the JSON reply, turning each element of the "info" array into a
 * WebsiteLinkModel.
 */
package com.seltetix.create.app.v2.website_link;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The website links of a module.
 */
public class WebsiteLinkListModel {

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Null rather than empty when the reply lacks "info"; check it before iterating.
     */
    @Expose
    @SerializedName("info")
    private ArrayList<WebsiteLinkModel> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<WebsiteLinkModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<WebsiteLinkModel> info) {
        this.info = info;
    }
}
