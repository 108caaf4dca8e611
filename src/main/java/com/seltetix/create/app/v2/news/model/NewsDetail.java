/*
 * The detail answer for one news item as Gson reads it. The item itself is in the nested Info, and
 * the related items are LatestNews entries, the same shape the news lists use.
 */
package com.seltetix.create.app.v2.news.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A news item in full, with the related news of its category.
 */
public class NewsDetail {

    @SerializedName("info")
    @Expose
    private Info info;

    /**
     * Starts empty, so an answer without related_news gives an empty list rather than null.
     */
    @SerializedName("related_news")
    @Expose
    private ArrayList<LatestNews> relatedNews = new ArrayList<>();

    public Info getInfo() {
        return info;
    }

    public ArrayList<LatestNews> getRelatedNews() {
        return relatedNews;
    }

    public static class Info {

        @SerializedName("news_title")
        @Expose
        private String newsTitle;

        /**
         * The body text; it stays "" when the key is missing.
         */
        @SerializedName("news")
        @Expose
        private String news = "";

        @SerializedName("image")
        @Expose
        private String image;

        @SerializedName("updated_date")
        @Expose
        private String updatedDate;

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getNews() {
            return news;
        }

        public String getImage() {
            return image;
        }

        public String getUpdatedDate() {
            return updatedDate;
        }
    }
}
