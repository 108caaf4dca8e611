/*
 * Maps one JSON object with keys "id", "item_name" and "item_image" onto three fields, which the
 * accessors read and write unchanged.
 */
package com.seltetix.create.app.v2.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A category of the menu; category 0 holds the products of no category ("others").
 */
public class MenuCategoryModel {

    /**
     * A primitive int, so it stays 0 when the key is missing. That is the same id the class
     * comment gives to products of no category.
     */
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("item_name")
    private String itemName;

    @Expose
    @SerializedName("item_image")
    private String itemImage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }
}
