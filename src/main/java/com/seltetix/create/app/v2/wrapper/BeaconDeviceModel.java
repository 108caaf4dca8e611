/*
 * Holds one beacon device as Gson maps it from JSON, with @SerializedName linking the snake_case
 * keys (device_id, api_key, proximity_text, relation_id) to the camelCase fields. major and minor
 * are ints, so a missing key leaves them 0, which can't be told apart from a real 0. status and
 * time carry no Gson annotations. A Gson built with excludeFieldsWithoutExposeAnnotation therefore
 * neither reads nor writes them, and they keep whatever their setters last stored. Every member is
 * a plain getter or setter with no checks or conversions.
 */
package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeaconDeviceModel {

    @Expose
    @SerializedName("device_id")
    private String deviceId;

    @Expose
    @SerializedName("api_key")
    private String apiKey;

    @Expose
    @SerializedName("major")
    private int major;

    @Expose
    @SerializedName("minor")
    private int minor;

    @Expose
    @SerializedName("proximity")
    private String proximity;

    @Expose
    @SerializedName("proximity_text")
    private String proximityText;

    @Expose
    @SerializedName("relation_id")
    private String relationId;

    // kept on the device, not sent by the server
    private String status;

    // kept on the device, not sent by the server
    private String time;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public int getMinor() {
        return minor;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public String getProximity() {
        return proximity;
    }

    public void setProximity(String proximity) {
        this.proximity = proximity;
    }

    public String getProximityText() {
        return proximityText;
    }

    public void setProximityText(String proximityText) {
        this.proximityText = proximityText;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
