/*
 * Holds the parsed answer of the order history request: a status string and a list of past orders,
 * each with its amounts, its item lines and its taxes. Gson fills every field from the JSON key
 * named in its SerializedName, so a Java field can be renamed freely, but changing a key string
 * breaks the mapping. The model is read only: it has getters and no setters. Amounts, counts and
 * status codes all stay strings as they come, so any caller that adds or compares them parses them
 * first.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The food orders placed from this device (answer of getOrderHistory).
 */
public class FoodOrderHistoryModel {

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Null when the answer carries no "info" key, so a caller that loops over it checks for null
     * first.
     */
    @Expose
    @SerializedName("info")
    private List<Info> info;

    public String getStatus() {
        return status;
    }

    public List<Info> getInfo() {
        return info;
    }

    public static class Info {

        @Expose
        @SerializedName("order_number")
        private String orderNumber;

        /**
         * "yyyy-MM-dd HH:mm:ss".
         */
        @Expose
        @SerializedName("created_at")
        private String createdAt;

        /**
         * "0" pending, "1" confirmed, "2" cancelled, "3" completed.
         */
        @Expose
        @SerializedName("booking_status")
        private String bookingStatus;

        /**
         * Code of the currency that all the amounts below are in; the amount strings carry no
         * currency of their own.
         */
        @Expose
        @SerializedName("currency_code")
        private String currencyCode;

        @Expose
        @SerializedName("sub_total")
        private String subTotal;

        @Expose
        @SerializedName("discount")
        private String discount;

        @Expose
        @SerializedName("delivery_charges")
        private String deliveryCharges;

        @Expose
        @SerializedName("total_price")
        private String totalPrice;

        /**
         * Item lines of this order; each gives a product name, a size, the size's price and a
         * quantity, all as text.
         */
        @Expose
        @SerializedName("orders")
        private List<Order> orders;

        /**
         * Taxes of this order; unlike the settings' tax entries, each one here also carries
         * tax_total, the amount charged for that tax.
         */
        @Expose
        @SerializedName("taxes")
        private List<Tax> taxes;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getBookingStatus() {
            return bookingStatus;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getSubTotal() {
            return subTotal;
        }

        public String getDiscount() {
            return discount;
        }

        public String getDeliveryCharges() {
            return deliveryCharges;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public List<Order> getOrders() {
            return orders;
        }

        public List<Tax> getTaxes() {
            return taxes;
        }
    }

    /**
     * Quantity and size price are both strings, so a caller wanting the line amount parses both;
     * for example "2" and "4.50" give 9.0.
     */
    public static class Order {

        @Expose
        @SerializedName("item_name")
        private String itemName;

        @Expose
        @SerializedName("size_name")
        private String sizeName;

        @Expose
        @SerializedName("size_price")
        private String sizePrice;

        @Expose
        @SerializedName("quantity")
        private String quantity;

        public String getItemName() {
            return itemName;
        }

        public String getSizeName() {
            return sizeName;
        }

        public String getSizePrice() {
            return sizePrice;
        }

        public String getQuantity() {
            return quantity;
        }
    }

    public static class Tax {

        @Expose
        @SerializedName("tax_name")
        private String taxName;

        @Expose
        @SerializedName("tax_percent")
        private String taxPercent;

        @Expose
        @SerializedName("tax_total")
        private String taxTotal;

        public String getTaxName() {
            return taxName;
        }

        public String getTaxPercent() {
            return taxPercent;
        }

        public String getTaxTotal() {
            return taxTotal;
        }
    }
}
