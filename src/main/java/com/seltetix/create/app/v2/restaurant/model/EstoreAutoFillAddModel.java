package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The address the user gave with the last e-store order, to fill the checkout form with.
 */
public class EstoreAutoFillAddModel {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("info")
    private Info info;

    public String getStatus() {
        return status;
    }

    /**
     * @return the saved address, null when the user has none
     */
    public Info getInfoInstance() {
        return info;
    }

    public static class Info {

        @Expose
        @SerializedName("username")
        private String username;
        @Expose
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("contact_number")
        private String contactNumber;
        @Expose
        @SerializedName("address")
        private String address;

        public String getUsername() {
            return username;
        }

        public String getEmail() {
            return email;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public String getAddress() {
            return address;
        }
    }
}
