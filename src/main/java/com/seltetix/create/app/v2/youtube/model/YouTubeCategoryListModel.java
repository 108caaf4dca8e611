/*
 * Holds a parsed category-list answer of the YouTube module: a status string and the categories,
 * each field read by Gson under its serialized name.
 */
package com.seltetix.create.app.v2.youtube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The categories of a YouTube module.
 */
public class YouTubeCategoryListModel {

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Starts as an empty list, which stays in place when the parsed answer sets no info.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<CategoryModel> info = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public ArrayList<CategoryModel> getInfo() {
        return info;
    }
}
