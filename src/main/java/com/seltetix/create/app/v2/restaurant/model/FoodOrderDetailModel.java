/*
 * One order line as a flat, mutable bean: the product's id, category, name, food type and order
 * limit, plus one size's id, name, prices, quantity and availability. Every field has a getter and
 * a setter, so a line is filled in field by field.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of the order on the my-order screen: a size of a product in the cart, with its quantity.
 * Sent with the order as a {@link FoodOrderSubmitModel.OrderModel} (same JSON names).
 */
public class FoodOrderDetailModel {

    @Expose
    @SerializedName("item_id")
    private String itemId;

    @Expose
    @SerializedName("category_id")
    private String categoryId;

    @Expose
    @SerializedName("item_name")
    private String itemName;

    @Expose
    @SerializedName("food_type")
    private String foodType;

    /**
     * The limit is kept as a string, so it must be parsed before it can be compared with the int
     * quantity.
     */
    @Expose
    @SerializedName("max_order")
    private String maxOrder;

    @Expose
    @SerializedName("size_id")
    private String sizeId;

    @Expose
    @SerializedName("size_name")
    private String sizeName;

    /**
     * Both prices are kept as strings, so any total must parse them and handle a null or malformed
     * value.
     */
    @Expose
    @SerializedName("size_price")
    private String sizePrice;

    @Expose
    @SerializedName("default_price")
    private String defaultPrice;

    /**
     * An int that starts at 0 until it is set; it goes into the JSON as a number, not a string.
     */
    @Expose
    @SerializedName("quantity")
    private int quantity;

    /**
     * A primitive boolean that starts false, so a line built without calling setAvailable reads as
     * unavailable.
     */
    @Expose
    @SerializedName("available")
    private boolean available;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getFoodType() {
        return foodType;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public String getMaxOrder() {
        return maxOrder;
    }

    public void setMaxOrder(String maxOrder) {
        this.maxOrder = maxOrder;
    }

    public String getSizeId() {
        return sizeId;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getSizePrice() {
        return sizePrice;
    }

    public void setSizePrice(String sizePrice) {
        this.sizePrice = sizePrice;
    }

    public String getDefaultPrice() {
        return defaultPrice;
    }

    public void setDefaultPrice(String defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean getAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
