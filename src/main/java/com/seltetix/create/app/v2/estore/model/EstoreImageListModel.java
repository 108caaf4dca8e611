/*
 * Wraps a reply whose "info" array Gson reads into ZoomImageModel objects, next to a "status"
 * string.
 */
package com.seltetix.create.app.v2.estore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

/**
 * The images of an e-store product.
 */
public class EstoreImageListModel {

    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Starts as an empty list, so a reply without an info key yields no images rather than null.
     * setInfo can still replace it with null.
     */
    @Expose
    @SerializedName("info")
    private ArrayList<ZoomImageModel> info = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<ZoomImageModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<ZoomImageModel> info) {
        this.info = info;
    }
}
