/*
 * Maps one product object from JSON onto five string fields, kept exactly as received, and exposes
 * them through plain accessors.
 */
package com.seltetix.create.app.v2.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product of the menu; its description is HTML, its price may be empty.
 */
public class MenuProductModel {

    /**
     * Unlike the category id, this id is a string, so a missing key leaves it null rather than 0.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("product_name")
    private String productName;

    /**
     * Kept as text and never parsed here. An empty or missing price reaches callers as an empty
     * string or as null.
     */
    @Expose
    @SerializedName("price")
    private String price;

    /**
     * Holds HTML markup as received; nothing in this class strips or escapes it.
     */
    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("image")
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
