/*
 * Gson model for a news home response, holding three lists under the keys "news_category",
 * "latest_news" and "breaking_news", each with a getter and setter.
 */
package com.seltetix.create.app.v2.news.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsHome {

    /**
     * Each list starts empty, so a new instance returns empty lists rather than null; a setter
     * given null can still replace one with null.
     */
    @SerializedName("news_category")
    @Expose
    private ArrayList<NewsCategory> newsCategory = new ArrayList<>();

    @SerializedName("latest_news")
    @Expose
    private ArrayList<LatestNews> latestNews = new ArrayList<>();

    @SerializedName("breaking_news")
    @Expose
    private ArrayList<BreakingNews> breakingNews = new ArrayList<>();

    public ArrayList<NewsCategory> getNewsCategory() {
        return newsCategory;
    }

    public void setNewsCategory(ArrayList<NewsCategory> newsCategory) {
        this.newsCategory = newsCategory;
    }

    public ArrayList<LatestNews> getLatestNews() {
        return latestNews;
    }

    public void setLatestNews(ArrayList<LatestNews> latestNews) {
        this.latestNews = latestNews;
    }

    public ArrayList<BreakingNews> getBreakingNews() {
        return breakingNews;
    }

    public void setBreakingNews(ArrayList<BreakingNews> breakingNews) {
        this.breakingNews = breakingNews;
    }
}
