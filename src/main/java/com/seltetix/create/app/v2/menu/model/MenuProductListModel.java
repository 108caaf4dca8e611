/*
 * Stores a parsed reply's "status" string and its "info" array of products. The getter returns the
 * stored list itself, so a caller that changes the returned list changes this model's list.
 */
package com.seltetix.create.app.v2.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the menu products call: the products of one category.
 */
public class MenuProductListModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("info")
    private ArrayList<MenuProductModel> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<MenuProductModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<MenuProductModel> info) {
        this.info = info;
    }
}
