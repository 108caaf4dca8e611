/*
 * Gson shape of the availability answer: for each cart item id, an available flag and a list of
 * sizes, each with its own flag. Item ids and size ids are strings, so they can be compared with
 * the itemId of FoodLocalCartModel entries and the sizeId of their sizes.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Whether the products in the cart, and their sizes, can be had now (answer of checkAvailability).
 */
public class FoodAvaialableModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("info")
    private ArrayList<Info> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<Info> getInfo() {
        return info;
    }

    public static class Info {

        @Expose
        @SerializedName("item_id")
        private String itemId;

        /**
         * A primitive boolean: when the key is missing from the JSON, Gson leaves it false, and
         * the item reads as unavailable.
         */
        @Expose
        @SerializedName("available")
        private boolean available;

        /**
         * Null when the item has no "attribute" key, so callers must check it before iterating.
         */
        @Expose
        @SerializedName("attribute")
        private ArrayList<Attribute> attribute;

        public String getItemId() {
            return itemId;
        }

        public boolean getAvailable() {
            return available;
        }

        public ArrayList<Attribute> getAttribute() {
            return attribute;
        }
    }

    /**
     * Holds one size of an Info entry; it is declared at top level in this class and only
     * referenced through Info.attribute.
     */
    public static class Attribute {

        @Expose
        @SerializedName("size_id")
        private String sizeId;

        /**
         * Like the item flag, a missing key leaves this false, so the size reads as unavailable.
         */
        @Expose
        @SerializedName("available")
        private boolean available;

        public String getSizeId() {
            return sizeId;
        }

        public boolean getAvailable() {
            return available;
        }
    }
}
