/*
 * Holds one essential-number entry as Gson reads it from JSON, with plain getters and setters over
 * the mapped fields.
 */
package com.seltetix.create.app.v2.essential_numbers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An essential number: whom it calls, the number, and its place in the list.
 */
public class EssentialNumberDetailModel {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("contact_name")
    private String contactName;

    @Expose
    @SerializedName("contact_number")
    private String contactNumber;

    /**
     * Kept as a double so positions compare numerically; a missing key leaves 0.0, the same as an
     * explicit zero, and nothing in this class sorts by it.
     */
    @Expose
    @SerializedName("sort_order")
    private double sortOrder;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public double getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(double sortOrder) {
        this.sortOrder = sortOrder;
    }
}
