/*
 * Carries the server's answer to a subscription request: whether it worked, and the message sent
 * with it.
 */
package com.seltetix.create.app.v2.dpex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to a subscription to a parcel's notifications.
 */
public class SubscribeStatusModel {

    /**
     * A primitive boolean, so an answer without a "status" key reads as false.
     */
    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("message")
    private String message;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
