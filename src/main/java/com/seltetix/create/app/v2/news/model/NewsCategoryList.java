package com.seltetix.create.app.v2.news.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of news (latest, trending, a category's, or search results) and the number of pages.
 */
public class NewsCategoryList {

    @SerializedName("info")
    @Expose
    private ArrayList<LatestNews> info = new ArrayList<>();

    @SerializedName("total_page")
    @Expose
    private int totalPage;

    public ArrayList<LatestNews> getInfo() {
        return info;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
