/*
 * Maps a verification reply with three parts: per-product Info entries, the currency and coupon
 * flag at the top, and one EstoreSettings object holding shipping, tax and bank text plus a nested
 * PaymentMethod. Every class here declares getters only, except for three PaymentMethod setters,
 * so the state comes from deserialization. Info uses the same product keys as EstoreProductModel
 * but holds the id and available quantity as strings. Matching an Info to a cart product therefore
 * compares text, for example String.valueOf(42) against "42".
 */
package com.seltetix.create.app.v2.estore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's current state of the cart's products (availability, stock, prices, delivery charges)
 * with the e-store's settings: shipping, tax, payment methods, bank details, coupons.
 */
public class EstoreVerifyItemsModel {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("currency")
    private String currency;
    /**
     * A primitive boolean, so it reads false when the reply has no is_coupon key.
     */
    @Expose
    @SerializedName("is_coupon")
    private boolean isCoupon;
    /**
     * info starts empty. estoreSettings has no default, so getEstoreSettings returns null when
     * that key is missing.
     */
    @Expose
    @SerializedName("info")
    private List<Info> info = new ArrayList<>();
    @Expose
    @SerializedName("estore_settings")
    private EstoreSettings estoreSettings;

    public String getStatus() {
        return status;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * @return whether coupons can be applied in this e-store
     */
    public boolean isCoupon() {
        return isCoupon;
    }

    public List<Info> getInfo() {
        return info;
    }

    public EstoreSettings getEstoreSettings() {
        return estoreSettings;
    }

    public static class Info {

        @Expose
        @SerializedName("product_id")
        private String productId;
        /**
         * A Boolean object, so it is null when the key is absent. Using it directly in a condition
         * then unboxes null and throws NullPointerException, whereas
         * Boolean.TRUE.equals(getAvailable()) treats null as false.
         */
        @Expose
        @SerializedName("available")
        private Boolean available;
        /**
         * Text here, unlike the int in EstoreProductModel. Integer.parseInt("5") gives 5 for
         * comparing with a selected quantity.
         */
        @Expose
        @SerializedName("available_quantity")
        private String availableQuantity;
        @Expose
        @SerializedName("product_name")
        private String productName;
        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("price")
        private String price;
        @Expose
        @SerializedName("customer_group_discount")
        private String customerGroupDiscount;
        @Expose
        @SerializedName("product_image")
        private String productImage;
        @Expose
        @SerializedName("product_category")
        private String productCategory;
        @Expose
        @SerializedName("delivery_charges")
        private double deliveryCharges;
        @Expose
        @SerializedName("express_delivery_charges")
        private double expressDeliveryCharges;

        public String getProductId() {
            return productId;
        }

        /**
         * @return whether the product can still be bought
         */
        public Boolean getAvailable() {
            return available;
        }

        public String getAvailableQuantity() {
            return availableQuantity;
        }

        public String getProductName() {
            return productName;
        }

        public String getDescription() {
            return description;
        }

        public String getPrice() {
            return price;
        }

        public String getCutomerGroupDiscount() {
            return customerGroupDiscount;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductCategory() {
            return productCategory;
        }

        public double getDeliveryCharges() {
            return deliveryCharges;
        }

        public double getExpressDeliveryCharges() {
            return expressDeliveryCharges;
        }
    }

    /**
     * Static, so Gson can create it on its own. Apart from shippingType, every setting is a string
     * that is parsed or compared as text.
     */
    public static class EstoreSettings {

        /**
         * An Integer that may be null. Comparing it with == against an int unboxes it and throws
         * NullPointerException on null.
         */
        @Expose
        @SerializedName("shipping_type")
        private Integer shippingType;
        @Expose
        @SerializedName("shipping_price")
        private String shippingPrice;
        /**
         * Held as text. A numeric test, such as a cart of 45 against a minimum of "50", needs
         * Double.parseDouble first.
         */
        @Expose
        @SerializedName("is_free")
        private String isFree;
        @Expose
        @SerializedName("minimum_cart_value")
        private String minimumCartValue;
        @Expose
        @SerializedName("gst_percentage")
        private String gstPercentage;
        @Expose
        @SerializedName("bank_detail")
        private String bankDetail;
        @Expose
        @SerializedName("payment_method")
        private PaymentMethod paymentMethod;

        public Integer getShippingType() {
            return shippingType;
        }

        public String getShippingPrice() {
            return shippingPrice;
        }

        public String getIsFree() {
            return isFree;
        }

        public String getMinimumCartValue() {
            return minimumCartValue;
        }

        public String getGstPercentage() {
            return gstPercentage;
        }

        public String getBankDetail() {
            return bankDetail;
        }

        public PaymentMethod getPaymentMethod() {
            return paymentMethod;
        }
    }

    /**
     * The payment methods the e-store accepts, each "1" (on) or "0" (off).
     */
    public class PaymentMethod {

        /**
         * Each flag is a string, so a check compares text, as in "1".equals(getIsCOD()), which
         * also counts a null flag as off. PaymentMethod is an inner class, so building one in code
         * needs an EstoreVerifyItemsModel instance, as model.new PaymentMethod().
         */
        @Expose
        @SerializedName("is_cod")
        private String isCOD;
        @Expose
        @SerializedName("is_paypal")
        private String isPaypal;
        @Expose
        @SerializedName("is_eghl")
        private String isEGHL;
        @Expose
        @SerializedName("is_vmoney")
        private String isVmoney;
        @Expose
        @SerializedName("is_bank_transfer")
        private String isBankTransfer;

        public String getIsCOD() {
            return isCOD;
        }

        public void setIsCOD(String isCOD) {
            this.isCOD = isCOD;
        }

        public String getIsPaypal() {
            return isPaypal;
        }

        public void setIsPaypal(String isPaypal) {
            this.isPaypal = isPaypal;
        }

        public String getIsEGHL() {
            return isEGHL;
        }

        public void setIsEGHL(String isEGHL) {
            this.isEGHL = isEGHL;
        }

        public String getIsVmoney() {
            return isVmoney;
        }

        public String getIsBAnkTransfer() {
            return isBankTransfer;
        }
    }
}
