/*
 * Holds one merchant location as the server sends it: id, address, latitude, longitude, range,
 * message, module identifier and relation id, and notify_difference. All are kept as the raw JSON
 * strings. Callers parse latitude, longitude, range and notify_difference themselves and must
 * handle null or non-numeric text. notificationTime has no Gson annotations and is set only
 * through its setter under an @Expose-only Gson. The remaining members are plain getters and
 * setters.
 */
package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class MerchantLocationDetailModel {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    @Expose
    @SerializedName("range")
    private String range;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("module_identifier")
    private String moduleIdentifier;

    @Expose
    @SerializedName("module_relation_id")
    private String moduleRelationId;

    @Expose
    @SerializedName("notify_difference")
    private String notifyDifference;

    // kept on the device, not sent by the server
    private Date notificationTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getModuleIdentifier() {
        return moduleIdentifier;
    }

    public void setModuleIdentifier(String moduleIdentifier) {
        this.moduleIdentifier = moduleIdentifier;
    }

    public String getModuleRelationId() {
        return moduleRelationId;
    }

    public void setModuleRelationId(String moduleRelationId) {
        this.moduleRelationId = moduleRelationId;
    }

    public String getNotifyDifference() {
        return notifyDifference;
    }

    public void setNotifyDifference(String notifyDifference) {
        this.notifyDifference = notifyDifference;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it changes this model's time
     * too.
     */
    public Date getNotificationTime() {
        return notificationTime;
    }

    /**
     * Keeps the caller's Date instance rather than a copy, so later changes to that Date show up
     * here.
     */
    public void setNotificationTime(Date notificationTime) {
        this.notificationTime = notificationTime;
    }
}
