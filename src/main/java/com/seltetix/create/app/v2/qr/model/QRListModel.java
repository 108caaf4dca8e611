package com.seltetix.create.app.v2.qr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the reward card list call (QR and loyalty modules): the cards, each with this device's stamps.
 */
public class QRListModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("info")
    private ArrayList<QRItemDetail> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<QRItemDetail> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<QRItemDetail> info) {
        this.info = info;
    }
}
