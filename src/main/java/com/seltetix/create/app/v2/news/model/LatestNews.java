/*
 * One news item as Gson reads it from the server's JSON, each field filled from its SerializedName
 * key. There are only getters, so the values come from parsing alone.
 */
package com.seltetix.create.app.v2.news.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One news item of a list (latest, trending, a category, search results, related news).
 */
public class LatestNews {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("category_id")
    @Expose
    private String categoryId;

    @SerializedName("relation_id")
    @Expose
    private String relationId;

    @SerializedName("news_title")
    @Expose
    private String newsTitle;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Stays "0" when the JSON has no is_featured key, because Gson leaves the field's initial
     * value in place for a missing key.
     */
    @SerializedName("is_featured")
    @Expose
    private String isFeatured = "0";

    @SerializedName("updated_date")
    @Expose
    private String updatedDate;

    public String getId() {
        return id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getImage() {
        return image;
    }

    public String getIsFeatured() {
        return isFeatured;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }
}
