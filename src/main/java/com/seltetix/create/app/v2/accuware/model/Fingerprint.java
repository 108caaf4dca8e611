/*
 * Gson model of one indoor fingerprint: latitude and longitude as boxed Doubles that stay null
 * when their key is absent, and the entries list of Entry objects. getFingerprints reads an array
 * of these and passes the caller an ArrayList.
 */
package com.seltetix.create.app.v2.accuware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Fingerprint {

    @SerializedName("lat")
    @Expose
    private Double lat;

    @SerializedName("lng")
    @Expose
    private Double lng;

    @SerializedName("entries")
    @Expose
    private List<Entry> entries;

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }
}
