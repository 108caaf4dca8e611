/*
 * Maps an order-history reply: a status string and an "info" array in which each Info is one order
 * with its own products and its own list of HistoryOrderItemStatus steps. Info and Product declare
 * getters only, so their values come from deserialization and callers read them without changing
 * them. Every amount, count and date is kept as the server's text, so callers parse these values
 * before doing any arithmetic or sorting.
 */
package com.seltetix.create.app.v2.estore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The user's e-store orders, each with its products, amounts and status history.
 */
public class EstoreOrderHistoryModel {

    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Empty rather than null when the reply has no info key. Each element is one order.
     */
    @Expose
    @SerializedName("info")
    private ArrayList<Info> info = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<Info> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<Info> info) {
        this.info = info;
    }

    /**
     * Static, so Gson can create it without an enclosing EstoreOrderHistoryModel. Its status
     * belongs to this one order and is separate from the status at the top of the reply.
     */
    public static class Info {

        @Expose
        @SerializedName("order_id")
        private String orderId;
        @Expose
        @SerializedName("status")
        private String status;
        @Expose
        @SerializedName("creation_date")
        private String creationDate;
        @Expose
        @SerializedName("added_on")
        private String addedOn;
        @Expose
        @SerializedName("address")
        private String address;
        @Expose
        @SerializedName("contact_number")
        private String contactNumber;
        @Expose
        @SerializedName("country_name")
        private String countryName;
        @Expose
        @SerializedName("currency_code")
        private String currencyCode;
        @Expose
        @SerializedName("payment_method")
        private String paymentMethod;
        @Expose
        @SerializedName("transaction_id")
        private String transactionId;
        @Expose
        @SerializedName("invoice_image")
        private String invoiceImage;
        /**
         * The charges, tax, discount and paid amount are strings. A sum such as shipping "5.00"
         * plus handling fee "1.50" needs Double.parseDouble on each first, giving 6.5. A null
         * value makes that parse throw NullPointerException, and a non-numeric one makes it throw
         * NumberFormatException.
         */
        @Expose
        @SerializedName("shipping_cost")
        private String shippingCost;
        @Expose
        @SerializedName("handling_fee")
        private String handlingFee;
        @Expose
        @SerializedName("gst")
        private String gst;
        @Expose
        @SerializedName("discount")
        private String discount;
        @Expose
        @SerializedName("paid_amount")
        private String paidAmount;
        /**
         * Read from the reply as text, not counted from the products list.
         */
        @Expose
        @SerializedName("total_products")
        private String totalProducts;
        /**
         * Both lists start empty, so an order whose JSON lacks products or history still returns
         * an empty list from the getter.
         */
        @Expose
        @SerializedName("products")
        private ArrayList<Product> products = new ArrayList<>();
        @Expose
        @SerializedName("history")
        private ArrayList<HistoryOrderItemStatus> history = new ArrayList<>();

        public String getOrderId() {
            return orderId;
        }

        public String getStatus() {
            return status;
        }

        public String getCreationDate() {
            return creationDate;
        }

        /**
         * @return when the order reached its current status
         */
        public String getAddedOn() {
            return addedOn;
        }

        public String getAddress() {
            return address;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getInvoiceImage() {
            return invoiceImage;
        }

        public String getShippingCost() {
            return shippingCost;
        }

        public String getHandlingFee() {
            return handlingFee;
        }

        public String getGST() {
            return gst;
        }

        public String getDiscount() {
            return discount;
        }

        public String getPaidAmount() {
            return paidAmount;
        }

        public String getTotalProducts() {
            return totalProducts;
        }

        public ArrayList<Product> getProducts() {
            return products;
        }

        public ArrayList<HistoryOrderItemStatus> getHistory() {
            return history;
        }
    }

    /**
     * One product line of an order, reduced to name, price, quantity and image. Price and quantity
     * are strings, so a line total such as quantity "2" at price "9.50" needs both values parsed
     * before multiplying.
     */
    public static class Product {

        @Expose
        @SerializedName("product_name")
        private String productName;
        @Expose
        @SerializedName("product_price")
        private String productPrice;
        @Expose
        @SerializedName("quantity")
        private String quantity;
        @Expose
        @SerializedName("product_image")
        private String productImage;

        public String getProductName() {
            return productName;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getProductImage() {
            return productImage;
        }
    }
}
