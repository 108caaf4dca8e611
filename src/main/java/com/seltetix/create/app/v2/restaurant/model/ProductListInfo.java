package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A food product with its sizes ({@link Attribute}): each size has its own price; the cart counts sizes.
 */
public class ProductListInfo {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("item_name")
    private String itemName;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * "veg" or "non_veg".
     */
    @Expose
    @SerializedName("food_type")
    private String foodType;

    /**
     * Most of the product one order may hold; "0": no limit.
     */
    @Expose
    @SerializedName("max_order")
    private String maxOrder;

    @Expose
    @SerializedName("attribute")
    private ArrayList<Attribute> attribute;

    public String getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getDescription() {
        return description;
    }

    public String getFoodType() {
        return foodType;
    }

    public String getMaxOrder() {
        return maxOrder;
    }

    public ArrayList<Attribute> getAttribute() {
        return attribute;
    }

    /**
     * A size of the product; in the cart, with the quantity ordered.
     */
    public class Attribute {

        @Expose
        @SerializedName("size_id")
        private String sizeId;

        @Expose
        @SerializedName("size_name")
        private String sizeName;

        @Expose
        @SerializedName("size_price")
        private String sizePrice;

        /**
         * "1" for the size whose price the list shows.
         */
        @Expose
        @SerializedName("default_price")
        private String defaultPrice;

        @Expose
        @SerializedName("quantity")
        private int quantity;

        /**
         * The size can't be had now (the availability check said so).
         */
        @Expose
        @SerializedName("absent")
        private boolean absent;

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

        public boolean isAbsent() {
            return absent;
        }

        public void setAbsent(boolean absent) {
            this.absent = absent;
        }
    }
}
