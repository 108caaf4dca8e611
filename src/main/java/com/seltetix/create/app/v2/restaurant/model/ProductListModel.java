/*
 * Holds the parsed product list of one category: a status and the products, each a ProductListInfo
 * with its sizes, filled by Gson from the matching keys.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The products of one food category (answer of getFoodProductList).
 */
public class ProductListModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("info")
    private ArrayList<ProductListInfo> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<ProductListInfo> getInfo() {
        return info;
    }
}
