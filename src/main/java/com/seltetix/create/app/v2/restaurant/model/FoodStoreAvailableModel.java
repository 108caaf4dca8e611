package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whether the store is open (now, or at the pickup time asked for) by its schedule, and whether it takes
 * coupons (answer of getStoreSchedule).
 */
public class FoodStoreAvailableModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("info")
    private Info info;

    public String getStatus() {
        return status;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {

        @Expose
        @SerializedName("is_store_available")
        private boolean isStoreAvailable;

        @Expose
        @SerializedName("is_coupon")
        private boolean isCoupon;

        public boolean getIsStoreAvailable() {
            return isStoreAvailable;
        }

        public boolean getIsCoupon() {
            return isCoupon;
        }
    }
}
