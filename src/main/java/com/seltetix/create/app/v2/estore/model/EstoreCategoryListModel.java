/*
 * A response model mapped by Gson, holding a request status, a message and an error, and the
 * category tree in info. It also holds shop-wide shipping and cart settings: shipping type and
 * price, minimum cart value, a free flag, handling fee and weight type. @Expose matters only if
 * the Gson instance excludes fields without it. Apart from shippingType, every value stays the raw
 * JSON string, so callers parse and compare these strings themselves.
 */
package com.seltetix.create.app.v2.estore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EstoreCategoryListModel {

    /**
     * The field and its getter and setter keep the JSON key's spelling, other_category.
     */
    @Expose
    @SerializedName("other_category")
    private String other_category;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("cod_remarks")
    private String codRemarks;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("error")
    private String error;
    /**
     * Starts as an empty list, so getInfo is not null when the key is missing from the JSON; an
     * explicit null in the JSON, or setInfo(null), still leaves it null.
     */
    @Expose
    @SerializedName("info")
    private ArrayList<EstoreCategoryWrapper> info = new ArrayList<>();
    /**
     * A boxed Integer that stays null when the key is absent, so unboxing it into an int would
     * throw.
     */
    @Expose
    @SerializedName("shipping_type")
    private Integer shippingType;

    @Expose
    @SerializedName("shipping_price")
    private String shippingPrice;
    @Expose
    @SerializedName("minimum_cart_value")
    private String minimumCartValue;
    @Expose
    @SerializedName("is_free")
    private String isFree;
    @Expose
    @SerializedName("handling_fee")
    private String handlingFee;
    @Expose
    @SerializedName("weight_type")
    private String weightType;

    public String getOther_category() {
        return other_category;
    }

    public void setOther_category(String other_category) {
        this.other_category = other_category;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCodRemarks() {
        return codRemarks;
    }

    public void setCodRemarks(String codRemarks) {
        this.codRemarks = codRemarks;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ArrayList<EstoreCategoryWrapper> getInfo() {
        return info;
    }

    /**
     * Replaces the list reference; the caller's list is not copied.
     */
    public void setInfo(ArrayList<EstoreCategoryWrapper> info) {
        this.info = info;
    }

    public Integer getShippingType() {
        return shippingType;
    }

    public void setShippingType(Integer shippingType) {
        this.shippingType = shippingType;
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

    public String getHandlingFee() {
        return handlingFee;
    }

    public void setHandlingFee(String handlingFee) {
        this.handlingFee = handlingFee;
    }

    public String getWeightType() {
        return weightType;
    }

    public void setWeightType(String weightType) {
        this.weightType = weightType;
    }
}
