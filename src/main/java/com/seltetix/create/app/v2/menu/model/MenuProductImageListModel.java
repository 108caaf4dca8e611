/*
 * Stores a parsed reply's "status" string and its "info" array as they arrive. Each array element
 * is built as a ZoomImageModel from the zoomimage package rather than this one, so a change to
 * that type's fields also changes how this reply parses.
 */
package com.seltetix.create.app.v2.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

/**
 * Answer of the menu product images call.
 */
public class MenuProductImageListModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("info")
    private ArrayList<ZoomImageModel> info;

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
