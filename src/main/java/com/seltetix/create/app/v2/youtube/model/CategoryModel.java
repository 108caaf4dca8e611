package com.seltetix.create.app.v2.youtube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A category of the YouTube module; category 0 holds the videos of no category ("Others").
 */
public class CategoryModel {

    /**
     * Gson fills these from "category_id" and "category_name". If the answer has no such key, the
     * field stays null.
     */
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;

    @SerializedName("category_name")
    @Expose
    private String categoryName;

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
