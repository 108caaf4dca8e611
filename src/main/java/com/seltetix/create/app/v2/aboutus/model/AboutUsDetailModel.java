/*
 * Gson model of one about us entry, filled from the JSON keys id, title, description and images,
 * each held as a string; a key missing from the answer leaves its field null. The plain Gson used
 * by ApiClient ignores @Expose, so only @SerializedName matters there; instances sit in
 * AboutUsListModel's info list.
 */
package com.seltetix.create.app.v2.aboutus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutUsDetailModel {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("images")
    @Expose
    private String images;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
