/*
 * Gson shape of a food module's menu categories: a status string and an info object wrapping the
 * category list, in which each category has an id, a name and an image, all strings.
 * ProductViewFragment indexes this list by its page position and sends the category id it finds
 * there with its product request.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The categories of a food ordering module's menu (answer of getFoodCategory).
 */
public class FoodCategoryModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("info")
    private Info info;

    public String getStatus() {
        return status;
    }

    /**
     * Null when the answer has no "info" key; the list inside can also be null, so callers must
     * check both before indexing.
     */
    public Info getInfo() {
        return info;
    }

    public static class Info {

        @Expose
        @SerializedName("category")
        private ArrayList<Category> category;

        public ArrayList<Category> getCategory() {
            return category;
        }
    }

    public static class Category {

        /**
         * The id is kept as a string and passed on as text, with no parsing.
         */
        @Expose
        @SerializedName("category_id")
        private String categoryId;

        @Expose
        @SerializedName("category_name")
        private String categoryName;

        @Expose
        @SerializedName("category_image")
        private String categoryImage;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryImage() {
            return categoryImage;
        }
    }
}
