/*
 * Gson fills info from the key of that name; there is no setter, and info stays null when the key
 * is absent.
 */
package com.seltetix.create.app.v2.youtube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The videos of a YouTube category.
 */
public class YouTubeVideoListModel {

    @SerializedName("info")
    @Expose
    private ArrayList<VideoModel> info;

    public ArrayList<VideoModel> getInfo() {
        return info;
    }
}
