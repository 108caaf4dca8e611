package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A coupon code checked by the server (answer of getCouponCode, for food orders and the e-store):
 * status "1" with the discount, or "0" with the error.
 */
public class FoodCouponModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("info")
    private Info info;

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {

        @Expose
        @SerializedName("coupon_id")
        private String couponId;

        /**
         * "0": the amount is taken off; "1": the amount is a percentage of the sub total.
         */
        @Expose
        @SerializedName("discount_type")
        private String discountType;

        @Expose
        @SerializedName("discount_amount")
        private String discountAmount;

        /**
         * The most the discount may be; null: no limit.
         */
        @Expose
        @SerializedName("max_discount_available")
        private String maxDiscountAvailable;

        public String getCouponId() {
            return couponId;
        }

        public String getDiscountType() {
            return discountType;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getMaxDiscountAvailable() {
            return maxDiscountAvailable;
        }
    }
}
