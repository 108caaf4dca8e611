/*
 * Gson model for one breaking-news item, mapping the JSON keys "id" and "breaking_news_title" to
 * plain string fields with getters and setters.
 */
package com.seltetix.create.app.v2.news.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BreakingNews {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("breaking_news_title")
    @Expose
    private String breakingNewsTitle;

    public String getBreakingNewsTitle() {
        return breakingNewsTitle;
    }

    public void setBreakingNewsTitle(String breakingNewsTitle) {
        this.breakingNewsTitle = breakingNewsTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
