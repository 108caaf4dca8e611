/*
 * Gson answer of the gallery categories call, where info is an object that wraps the category
 * array, so the JSON shape is info.category. The nested Info class mirrors that shape.
 */
package com.seltetix.create.app.v2.gallery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the gallery categories call.
 */
public class GalleryCategoryListModel {

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Null when the key is absent, so reading getInfo().getCategory() needs a check first.
     */
    @Expose
    @SerializedName("info")
    private Info info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * Static so that Gson can create it without an enclosing instance.
     */
    public static class Info {

        @Expose
        @SerializedName("category")
        private ArrayList<GalleryCategoryModel> category;

        public ArrayList<GalleryCategoryModel> getCategory() {
            return category;
        }

        public void setCategory(ArrayList<GalleryCategoryModel> category) {
            this.category = category;
        }
    }
}
