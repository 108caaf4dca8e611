/*
 * Maps a reply that lists products: a status string and an "info" array that Gson reads into
 * EstoreProductModel objects.
 */
package com.seltetix.create.app.v2.estore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The products of an e-store category.
 */
public class EstoreProductListModel {

    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Empty rather than null when the reply has no info key.
     */
    @Expose
    @SerializedName("info")
    private ArrayList<EstoreProductModel> info = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<EstoreProductModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<EstoreProductModel> info) {
        this.info = info;
    }
}
