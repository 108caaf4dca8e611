/*
 * Stores a parsed reply's "status" string and its "info" array, with each element built as a
 * MessageDetailModel. The getter returns the stored list itself, which is null when the reply had
 * no "info" key.
 */
package com.seltetix.create.app.v2.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The app's messages.
 */
public class MessageItemModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("info")
    private ArrayList<MessageDetailModel> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<MessageDetailModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<MessageDetailModel> info) {
        this.info = info;
    }
}
