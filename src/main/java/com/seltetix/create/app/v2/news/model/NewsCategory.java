/*
 * A news category read by Gson, whose children list holds sub categories of the same type to any
 * depth. Its setters let code build or change categories after parsing.
 */
package com.seltetix.create.app.v2.news.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A news category of the app's configuration, with its sub categories.
 */
public class NewsCategory {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Starts as "", so a category parsed without the key, or built in code, has an empty image
     * rather than null.
     */
    @SerializedName("category_image")
    @Expose
    private String categoryImage = "";

    /**
     * Starts empty, so a leaf category without a children key gives an empty list. setChildren
     * keeps the list it is given as is.
     */
    @SerializedName("children")
    @Expose
    private ArrayList<NewsCategory> children = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public ArrayList<NewsCategory> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<NewsCategory> children) {
        this.children = children;
    }
}
