/*
 * Collects one food order on the client for sending: the screen fills it through setters, and Gson
 * turns it into the submit request body. The outer object holds the ids, the currency, the pickup
 * flag, the customer, the pickup details, the item lines, the coupon and the amounts. User,
 * PickupDetails and Taxes are inner classes tied to an outer instance, so User and PickupDetails
 * are made through the two factory methods and then attached with setUser and setPickupDetails.
 * Setters only store values; nothing here checks that the amounts agree or that the pickup details
 * match the pickup flag.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A food order as it is sent to the server (submitOrder): the customer, the delivery or pickup, the items,
 * and the amounts the my-order screen computed.
 */
public class FoodOrderSubmitModel {

    @Expose
    @SerializedName("app_user_id")
    private String appUserId;

    @Expose
    @SerializedName("device_id")
    private String deviceId;

    @Expose
    @SerializedName("relation_id")
    private String relationId;

    /**
     * Currency code as a string; the float amounts below carry no currency themselves.
     */
    @Expose
    @SerializedName("currency")
    private String currency;

    /**
     * False unless set, which marks a delivery; set it together with the matching User address or
     * PickupDetails.
     */
    @Expose
    @SerializedName("self_pickup")
    private boolean selfPickup;

    @Expose
    @SerializedName("user")
    private User user;

    @Expose
    @SerializedName("pickup_details")
    private PickupDetails pickupDetails;

    /**
     * The list object itself is stored, not copied, so changing it after setOrderDetails changes
     * what gets sent.
     */
    @Expose
    @SerializedName("order_details")
    private ArrayList<OrderModel> orderDetails;

    /**
     * The items' total, before the discount.
     */
    @Expose
    @SerializedName("sub_total")
    private float subTotal;

    @Expose
    @SerializedName("coupon_id")
    private String couponId;

    /**
     * E-mail of the user who redeems the coupon.
     */
    @Expose
    @SerializedName("coupon_reedem_email_id")
    private String couponReedemEmailId;

    @Expose
    @SerializedName("discount")
    private float discount;

    /**
     * The taxes field holds the sum of these lines; nothing here keeps the two in step, so whoever
     * sets one sets the other.
     */
    @Expose
    @SerializedName("tax_detail")
    private ArrayList<Taxes> taxDetail;

    /**
     * Sum of the taxes.
     */
    @Expose
    @SerializedName("taxes")
    private float taxes;

    @Expose
    @SerializedName("delivery_charge")
    private float deliveryCharge;

    /**
     * Sent as a JSON number like the other amounts; a float keeps only about seven significant
     * digits, so 12345.67 survives but larger totals may lose cents.
     */
    @Expose
    @SerializedName("grand_total")
    private float grandTotal;

    /**
     * 0 cash, 1 PayPal, 2 eGHL, 3 V-Money.
     */
    @Expose
    @SerializedName("payment_by")
    private int paymentBy;

    /**
     * Creates a customer bound to this order, since User is an inner class and needs an outer
     * instance; the result is not stored, so pass it to setUser afterwards.
     */
    public User getNewUserInstance() {
        return new User();
    }

    /**
     * Works like getNewUserInstance for PickupDetails; the result must be attached with
     * setPickupDetails.
     */
    public PickupDetails getNewPickupDetailsInstance() {
        return new PickupDetails();
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setSelfPickup(boolean selfPickup) {
        this.selfPickup = selfPickup;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setPickupDetails(PickupDetails pickupDetails) {
        this.pickupDetails = pickupDetails;
    }

    public void setOrderDetails(ArrayList<OrderModel> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public void setSubTotal(float subTotal) {
        this.subTotal = subTotal;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponReedemEmailId(String couponReedemEmailId) {
        this.couponReedemEmailId = couponReedemEmailId;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setTaxDetail(ArrayList<Taxes> taxDetail) {
        this.taxDetail = taxDetail;
    }

    public void setTaxes(float taxes) {
        this.taxes = taxes;
    }

    public void setDeliveryCharge(float deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setGrandTotal(float grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setPaymentBy(int paymentBy) {
        this.paymentBy = paymentBy;
    }

    /**
     * The customer; the address is empty for a pickup.
     */
    public class User {

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("email")
        private String email;

        /**
         * Kept as a string, so a leading plus sign or leading zeros survive.
         */
        @Expose
        @SerializedName("mobile_no")
        private String mobileNo;

        @Expose
        @SerializedName("address")
        private String address;

        @Expose
        @SerializedName("city_name")
        private String cityName;

        @Expose
        @SerializedName("location_name")
        private String locationName;

        /**
         * A string, so leading zeros are kept.
         */
        @Expose
        @SerializedName("pin_code")
        private String pinCode;

        @Expose
        @SerializedName("comments")
        private String comments;

        public void setName(String name) {
            this.name = name;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public void setPinCode(String pinCode) {
            this.pinCode = pinCode;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }
    }

    /**
     * Where and when a pickup order is picked up; all empty for a delivery.
     */
    public class PickupDetails {

        @Expose
        @SerializedName("city_id")
        private String cityId;

        @Expose
        @SerializedName("city_name")
        private String cityName;

        @Expose
        @SerializedName("store_id")
        private String storeId;

        @Expose
        @SerializedName("store_location")
        private String storeLocation;

        @Expose
        @SerializedName("store_address")
        private String storeAddress;

        /**
         * Pickup date and time are plain strings; this class imposes no format on them.
         */
        @Expose
        @SerializedName("pickup_date")
        private String pickupDate;

        @Expose
        @SerializedName("pickup_time")
        private String pickupTime;

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setStoreLocation(String storeLocation) {
            this.storeLocation = storeLocation;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }

        public void setPickupDate(String pickupDate) {
            this.pickupDate = pickupDate;
        }

        public void setPickupTime(String pickupTime) {
            this.pickupTime = pickupTime;
        }
    }

    /**
     * One line of the order: a size of a product and its quantity.
     */
    public static class OrderModel {

        /**
         * This class has no accessors, so from outside this file only reflection, as Gson uses,
         * reaches its fields; quantity goes out as a JSON number while size price stays a string.
         */
        @Expose
        @SerializedName("item_id")
        private String itemId;

        @Expose
        @SerializedName("category_id")
        private String categoryId;

        @Expose
        @SerializedName("item_name")
        private String itemName;

        @Expose
        @SerializedName("size_id")
        private String sizeId;

        @Expose
        @SerializedName("size_name")
        private String sizeName;

        @Expose
        @SerializedName("size_price")
        private String sizePrice;

        @Expose
        @SerializedName("quantity")
        private int quantity;
    }

    /**
     * A tax applied to the order.
     */
    public class Taxes {

        @Expose
        @SerializedName("tax_name")
        private String taxName;

        /**
         * Percentage.
         */
        @Expose
        @SerializedName("tax_price")
        private String taxPrice;

        /**
         * Amount of this tax as a number, while taxPrice, the rate, stays a string as the settings
         * answer gives it.
         */
        @Expose
        @SerializedName("tax_total")
        private float taxTotal;

        public void setTaxName(String taxName) {
            this.taxName = taxName;
        }

        public void setTaxPrice(String taxPrice) {
            this.taxPrice = taxPrice;
        }

        public void setTaxTotal(float taxTotal) {
            this.taxTotal = taxTotal;
        }
    }
}
