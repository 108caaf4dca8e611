/*
 * Holds a parsed JSON reply whose "status" key maps to a string and whose "info" array maps,
 * element by element, to menu categories through the SerializedName keys. The accessors only read
 * and replace these two fields.
 */
package com.seltetix.create.app.v2.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the menu categories call.
 */
public class MenuCategoryListModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("info")
    private ArrayList<MenuCategoryModel> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<MenuCategoryModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<MenuCategoryModel> info) {
        this.info = info;
    }
}
