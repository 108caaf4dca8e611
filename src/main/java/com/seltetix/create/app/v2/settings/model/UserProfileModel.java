/*
 * Gson maps the profile reply onto this object, with status and error at the top level and the
 * profile itself in the nested Info under "info". Info's fields are bound to the keys name, email
 * and contact_number. Any key absent from the reply leaves its field null.
 */
package com.seltetix.create.app.v2.settings.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user's profile (name, e-mail, contact number).
 */
public class UserProfileModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("error")
    private String error;

    /**
     * Null when the reply has no "info" object, so callers check it before reading the profile.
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

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public static class Info {

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("email")
        private String email;

        @Expose
        @SerializedName("contact_number")
        private String contactNumber;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }
    }
}
