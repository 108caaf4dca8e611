/*
 * Gson fills this from the JSON reply, turning each element of the "info" array into a
 * SocialLinkModel.
 */
package com.seltetix.create.app.v2.social_web_link;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The social pages configured for a module.
 */
public class SocialLinkListModel {

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Null, not empty, when the reply has no "info" key; check it before iterating.
     */
    @Expose
    @SerializedName("info")
    private ArrayList<SocialLinkModel> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<SocialLinkModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<SocialLinkModel> info) {
        this.info = info;
    }
}
