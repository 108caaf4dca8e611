/*
 * Holds three string values that Gson binds from the JSON keys site_id, access_token and uuid.
 * Each has a plain getter and setter with no checks, so a value stays null when its key is absent.
 */
package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccuwareInfoModel {

    @SerializedName("site_id")
    @Expose
    private String siteId;

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    @SerializedName("uuid")
    @Expose
    private String uuid;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Gson binds by field rather than by accessor, so the upper-case method name does not change
     * the JSON key, which stays uuid.
     */
    public String getUUID() {
        return uuid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

}
