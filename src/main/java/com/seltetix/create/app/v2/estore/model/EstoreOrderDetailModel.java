/*
 * Holds the JSON reply to placing an order, a status, a message and a nested Info with the order
 * id, each filled by Gson from its annotated key.
 */
package com.seltetix.create.app.v2.estore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to placing an e-store order: the new order's id.
 */
public class EstoreOrderDetailModel {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Null when the reply carries no info, so getInfo must be checked before getOrderId is called.
     */
    @Expose
    @SerializedName("info")
    private Info info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * Static, so Gson can create it on its own without an enclosing EstoreOrderDetailModel.
     */
    public static class Info {

        @Expose
        @SerializedName("order_id")
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
