package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The order settings of a food ordering module: payment ways, pickup, delivery charges, minimum order and
 * taxes (answer of getSettings).
 */
public class FoodOrderSettingModel {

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

        /**
         * "1": cash on delivery (or on pickup) is taken.
         */
        @Expose
        @SerializedName("cash_on_delivery")
        private String cashOnDelivery;

        /**
         * "1": PayPal is taken.
         */
        @Expose
        @SerializedName("pay_pal")
        private String payPal;

        @Expose
        @SerializedName("paypal_business_id")
        private String paypalBusinessId;

        /**
         * "1": eGHL is taken.
         */
        @Expose
        @SerializedName("is_eghl")
        private String isEghl;

        /**
         * "1": V-Money is taken.
         */
        @Expose
        @SerializedName("is_vmoney")
        private String isVmoney;

        @Expose
        @SerializedName("merchant_id")
        private String merchantId;

        @Expose
        @SerializedName("merchant_password")
        private String merchantPassword;

        /**
         * "1": the customer may pick the order up at a store.
         */
        @Expose
        @SerializedName("is_self_pickup")
        private String isSelfPickup;

        /**
         * Time a pickup order needs, "HH:mm".
         */
        @Expose
        @SerializedName("self_pickup_delay_time")
        private String selfPickupDelayTime;

        /**
         * Time a delivery takes at least, "HH:mm".
         */
        @Expose
        @SerializedName("minimum_delivery_time")
        private String minimumDeliveryTime;

        /**
         * Smallest order taken.
         */
        @Expose
        @SerializedName("minimum_delivery_amount")
        private String minimumDeliveryAmount;

        @Expose
        @SerializedName("delivery_charges")
        private String deliveryCharges;

        /**
         * Orders from this amount on are delivered free.
         */
        @Expose
        @SerializedName("free_delivery_amount")
        private String freeDeliveryAmount;

        @Expose
        @SerializedName("taxes")
        private ArrayList<Taxes> taxes;

        public String getCashOnDelivery() {
            return cashOnDelivery;
        }

        public String getPayPal() {
            return payPal;
        }

        public String getPaypalBusinessId() {
            return paypalBusinessId;
        }

        public String getIsEghl() {
            return isEghl;
        }

        public String getIsVmoney() {
            return isVmoney;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getMerchantPassword() {
            return merchantPassword;
        }

        public String getIsSelfPickup() {
            return isSelfPickup;
        }

        public String getSelfPickupDelayTime() {
            return selfPickupDelayTime;
        }

        public String getMinimumDeliveryTime() {
            return minimumDeliveryTime;
        }

        public String getMinimumDeliveryAmount() {
            return minimumDeliveryAmount;
        }

        public String getDeliveryCharges() {
            return deliveryCharges;
        }

        public String getFreeDeliveryAmount() {
            return freeDeliveryAmount;
        }

        public ArrayList<Taxes> getTaxes() {
            return taxes;
        }
    }

    /**
     * A tax on the order: its name and percentage.
     */
    public class Taxes {

        @Expose
        @SerializedName("tax_name")
        private String taxName;

        /**
         * Percentage of the (discounted) sub total.
         */
        @Expose
        @SerializedName("tax_price")
        private String taxPrice;

        public String getTaxName() {
            return taxName;
        }

        public String getTaxPrice() {
            return taxPrice;
        }
    }
}
