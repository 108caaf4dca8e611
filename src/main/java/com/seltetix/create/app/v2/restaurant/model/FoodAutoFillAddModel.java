/*
 * Gson shape of the last-used delivery details: a status string and an info object holding the
 * name, mobile number, address, pincode, city name and location name. It has getters only, so its
 * values come solely from the JSON keys named in @SerializedName.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The delivery address this user gave last, to fill the checkout form with (answer of getFoodAutoFillAddress).
 */
public class FoodAutoFillAddModel {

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
     * Null when the answer has no "info" key, so callers must check it before reading any field.
     */
    public Info getInfoInstance() {
        return info;
    }

    public static class Info {

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("mobile")
        private String mobile;

        @Expose
        @SerializedName("address")
        private String address;

        /**
         * The pincode is kept as a string, so leading zeros survive.
         */
        @Expose
        @SerializedName("pincode")
        private String pincode;

        /**
         * The city and location come as display names, not ids, so matching them to a spinner
         * entry has to go by name.
         */
        @Expose
        @SerializedName("city_name")
        private String cityName;

        @Expose
        @SerializedName("location_name")
        private String locationName;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getPincode() {
            return pincode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getLocationName() {
            return locationName;
        }
    }
}
