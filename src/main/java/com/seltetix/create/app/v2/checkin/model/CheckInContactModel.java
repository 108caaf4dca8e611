/*
 * Gson-mapped coordinates of a check-in place, kept as the JSON text of "latitude" and
 * "longitude". They need parsing before use as numbers; ContactMapPathActivity.toLatLng does this
 * for such a pair and returns null on empty or non-numeric text.
 */
package com.seltetix.create.app.v2.checkin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A place where a check-in offer can be used.
 */
public class CheckInContactModel {

    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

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
}
