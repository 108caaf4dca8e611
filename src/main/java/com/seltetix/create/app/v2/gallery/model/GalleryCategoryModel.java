/*
 * One gallery category as Gson reads it. category_id is a boxed Integer, so a missing key leaves
 * it null rather than 0, which keeps it apart from category 0.
 */
package com.seltetix.create.app.v2.gallery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A category of the image gallery; category 0 holds the images of no category ("others").
 */
public class GalleryCategoryModel {

    @Expose
    @SerializedName("category_id")
    private Integer categoryId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("icon")
    private String icon;

    /**
     * Boxed: comparing with == against a literal unboxes it and throws when the value is null, so
     * equals is the test that survives a missing id.
     */
    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
