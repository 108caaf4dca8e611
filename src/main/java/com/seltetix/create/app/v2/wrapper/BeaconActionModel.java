/*
 * Holds two strings that Gson reads from the JSON keys action_type and action_url; each stays null
 * when its key is missing.
 */
package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeaconActionModel {

    @Expose
    @SerializedName("action_type")
    private String actionType;

    @Expose
    @SerializedName("action_url")
    private String actionURL;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionURL() {
        return actionURL;
    }

    public void setActionURL(String actionURL) {
        this.actionURL = actionURL;
    }
}
