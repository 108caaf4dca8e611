/*
 * Holds the store part of a response: products, categories, and shipping and cart rules. Gson
 * fills each field from its annotated key, and the two lists start empty, so they become null only
 * if the JSON sends null for them. Prices, the cart minimum, the handling fee and the free flag
 * arrive as Strings, so any arithmetic on them needs parsing first.
 */
package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;

import java.util.ArrayList;

public class HomeEstoreModel {

    @Expose
    @SerializedName("estore_products")
    private ArrayList<EstoreProductModel> estoreProducts = new ArrayList<>();

    @Expose
    @SerializedName("estore_category")
    private ArrayList<EstoreCategoryWrapper> estoreCategory = new ArrayList<>();

    /**
     * This is the only boxed number in the class; it is null when the key is absent, and unboxing
     * it to an int then throws a NullPointerException.
     */
    @Expose
    @SerializedName("shipping_type")
    private Integer shippingType;

    /**
     * The snake-case names here and on cod_remarks carry through to their accessors,
     * getOther_category and getCod_remarks, unlike the camel-case names elsewhere.
     */
    @Expose
    @SerializedName("other_category")
    private String other_category;

    @Expose
    @SerializedName("shipping_price")
    private String shippingPrice;

    @Expose
    @SerializedName("minimum_cart_value")
    private String minimumCartValue;

    /**
     * A String, not a Boolean, so Gson keeps whatever text the server sends and nothing here turns
     * it into a flag.
     */
    @Expose
    @SerializedName("is_free")
    private String isFree;

    @Expose
    @SerializedName("weight_type")
    private String weightType;

    @Expose
    @SerializedName("handling_fee")
    private String handlingFee;

    @Expose
    @SerializedName("cod_remarks")
    private String cod_remarks;

    public String getCod_remarks() {
        return cod_remarks;
    }

    public void setCod_remarks(String cod_remarks) {
        this.cod_remarks = cod_remarks;
    }

    public ArrayList<EstoreProductModel> getEstoreProducts() {
        return estoreProducts;
    }

    public void setEstoreProducts(ArrayList<EstoreProductModel> estoreProducts) {
        this.estoreProducts = estoreProducts;
    }

    public ArrayList<EstoreCategoryWrapper> getEstoreCategory() {
        return estoreCategory;
    }

    public void setEstoreCategory(ArrayList<EstoreCategoryWrapper> estoreCategory) {
        this.estoreCategory = estoreCategory;
    }

    public Integer getShippingType() {
        return shippingType;
    }

    public void setShippingType(Integer shippingType) {
        this.shippingType = shippingType;
    }

    public String getOther_category() {
        return other_category;
    }

    public void setOther_category(String other_category) {
        this.other_category = other_category;
    }

    public String getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(String shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public String getMinimumCartValue() {
        return minimumCartValue;
    }

    public void setMinimumCartValue(String minimumCartValue) {
        this.minimumCartValue = minimumCartValue;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getWeightType() {
        return weightType;
    }

    public void setWeightType(String weightType) {
        this.weightType = weightType;
    }

    public String getHandlingFee() {
        return handlingFee;
    }

    public void setHandlingFee(String handlingFee) {
        this.handlingFee = handlingFee;
    }
}
