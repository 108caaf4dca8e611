/*
 * Holds one check-in reward record as parsed by Gson. Each field is bound to a snake_case JSON key
 * through @SerializedName and marked @Expose, so it is read and written even when Gson is set to
 * skip unannotated fields. Most values, including percentages and limits, arrive as strings and
 * are stored unparsed; only counter is typed, as an Integer. The class is a plain holder with
 * getter and setter pairs and no validation, so callers parse and check the strings themselves.
 */
package com.seltetix.create.app.v2.checkin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CheckInDetailModel {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("discount_percentage")
    private String discountPercentage;

    @Expose
    @SerializedName("check_in_limit")
    private String checkInLimit;

    @Expose
    @SerializedName("discount_coupon_image")
    private String discountCouponImage;

    @Expose
    @SerializedName("check_in_difference")
    private String checkInDifference;

    @Expose
    @SerializedName("range_difference")
    private String rangeDifference;

    /**
     * This is a boxed Integer, so it is null when the JSON omits the key or sends null, and
     * unboxing it without a check would throw.
     */
    @Expose
    @SerializedName("counter")
    private Integer counter;

    @Expose
    @SerializedName("contact_id")
    private String contactId;

    @Expose
    @SerializedName("reward_description")
    private String rewardDescription;

    /**
     * Starts as an empty list, so a response without a contact key yields an empty list rather
     * than null, because Gson keeps initializer values for absent keys.
     */
    @Expose
    @SerializedName("contact")
    private List<CheckInContactModel> contact = new ArrayList<CheckInContactModel>();


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public String getCheckInLimit() {
        return checkInLimit;
    }

    public void setCheckInLimit(String checkInLimit) {
        this.checkInLimit = checkInLimit;
    }

    public String getDiscountCouponImage() {
        return discountCouponImage;
    }

    public void setDiscountCouponImage(String discountCouponImage) {
        this.discountCouponImage = discountCouponImage;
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

    public Integer getCounter() {
        return counter;
    }

    public void setCounter(Integer counter) {
        this.counter = counter;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getRewardDescription() {
        return rewardDescription;
    }

    public void setRewardDescription(String rewardDescription) {
        this.rewardDescription = rewardDescription;
    }

    public List<CheckInContactModel> getContact() {
        return contact;
    }

    /**
     * Stores the given reference as is; passing null replaces the empty default.
     */
    public void setContact(List<CheckInContactModel> contact) {
        this.contact = contact;
    }
}
