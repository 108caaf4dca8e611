/*
 * Maps the Gson fields of a user's check-in progress (discount percentage, coupon image, limit,
 * the two difference values and a counter), all held as unparsed strings. It has no behaviour
 * beyond getters and setters.
 */
package com.seltetix.create.app.v2.checkin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson can use the implicit no-argument one, and fields missing
 * from the JSON stay null.
 */
public class CheckInUserModel {

    @Expose
    @SerializedName("discount_percentage")
    private String discountPercentage;
    @Expose
    @SerializedName("discount_coupon_image")
    private String discountCouponImage;
    @Expose
    @SerializedName("check_in_limit")
    private String checkInLimit;
    @Expose
    @SerializedName("check_in_difference")
    private String checkInDifference;
    @Expose
    @SerializedName("range_difference")
    private String rangeDifference;
    /**
     * CheckInDetailModel reads its counter from the key counter as an Integer, but this count
     * comes from check_in_counter and is kept as a String, so numeric use needs parsing.
     */
    @Expose
    @SerializedName("check_in_counter")
    private String checkInCounter;


    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public String getDiscountCouponImage() {
        return discountCouponImage;
    }

    public void setDiscountCouponImage(String discountCouponImage) {
        this.discountCouponImage = discountCouponImage;
    }

    public String getCheckInLimit() {
        return checkInLimit;
    }

    public void setCheckInLimit(String checkInLimit) {
        this.checkInLimit = checkInLimit;
    }

    public String getCheckInDifference() {
        return checkInDifference;
    }

    public void setCheckInDifference(String checkInDifference) {
        this.checkInDifference = checkInDifference;
    }

    public String getRangeDifference() {
        return rangeDifference;
    }

    public void setRangeDifference(String rangeDifference) {
        this.rangeDifference = rangeDifference;
    }

    public String getCheckInCounter() {
        return checkInCounter;
    }

    public void setCheckInCounter(String checkInCounter) {
        this.checkInCounter = checkInCounter;
    }

}
