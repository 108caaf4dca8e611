/*
 * Holds the server's parsed answer to an order submission: a status, a top-level message and an
 * info object with the order number and a message of its own. Gson fills the fields and the code
 * only reads them; an absent key leaves its field null.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a submitted food order: its number and message.
 */
public class FoodOrderSubmittedModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("info")
    private Info info;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {

        @Expose
        @SerializedName("order_number")
        private String orderNumber;

        @Expose
        @SerializedName("message")
        private String message;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getMessage() {
            return message;
        }
    }
}
