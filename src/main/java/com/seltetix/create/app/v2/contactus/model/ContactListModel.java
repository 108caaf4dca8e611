/*
 * Wraps a JSON reply with a status string and, under info, a list of ContactDetailModel entries;
 * Gson fills both fields, which the accessors return as they are.
 */
package com.seltetix.create.app.v2.contactus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContactListModel {

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when the reply has no info key.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<ContactDetailModel> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<ContactDetailModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<ContactDetailModel> info) {
        this.info = info;
    }
}
