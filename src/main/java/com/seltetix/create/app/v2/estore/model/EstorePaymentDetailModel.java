/*
 * A response model for the payment settings request, mapped by Gson. The outer class holds status,
 * success and error strings. Info holds the merchant ids, business ids, secret key and password
 * for the payment providers. Several Info accessors have names that differ from their JSON keys,
 * so a search by key will not find the getter that reads it.
 */
package com.seltetix.create.app.v2.estore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EstorePaymentDetailModel {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("success")
    private String success;
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("info")
    private Info info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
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

    /**
     * A non-static inner class, so each Info instance is tied to an enclosing
     * EstorePaymentDetailModel.
     */
    public class Info {
        @Expose
        @SerializedName("eghl_merchant_password")
        private String eghlMerchantPassword;
        @Expose
        @SerializedName("eghl_merchant_id")
        private String eghlMerchantId;
        @Expose
        @SerializedName("alipay_business_id")
        private String alipayBusinessId;
        @Expose
        @SerializedName("paypal_business_id")
        private String paypalBusinessId;
        /**
         * The JSON key secret_key is read and written through getMerchant2C2PSecret and
         * setMerchant2C2PSecret.
         */
        @Expose
        @SerializedName("secret_key")
        private String secret_key;
        /**
         * The JSON key merchant_id is read and written through getMerchant2C2PId and
         * setMerchant2C2PId.
         */
        @Expose
        @SerializedName("merchant_id")
        private String merchant_id;

        public String getPaypalBusinessId() {
            return paypalBusinessId;
        }

        public void setPaypalBusinessId(String paypalBusinessId) {
            this.paypalBusinessId = paypalBusinessId;
        }

        public String getAlipayBusinessId() {
            return alipayBusinessId;
        }

        public void setAlipayBusinessId(String alipayBusinessId) {
            this.alipayBusinessId = alipayBusinessId;
        }

        /**
         * Returns the value parsed from the merchant_id key.
         */
        public String getMerchant2C2PId() {
            return merchant_id;
        }

        public void setMerchant2C2PId(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        /**
         * Returns the value parsed from the secret_key key.
         */
        public String getMerchant2C2PSecret() {
            return secret_key;
        }

        public void setMerchant2C2PSecret(String merchantSecretKey) {
            this.secret_key = merchantSecretKey;
        }


        public String getEghlMerchantId() {
            return eghlMerchantId;
        }

        public void setEghlMerchantId(String eghlMerchantId) {
            this.eghlMerchantId = eghlMerchantId;
        }

        public String getEghlMerchantPassword() {
            return eghlMerchantPassword;
        }

        public void setEghlMerchantPassword(String eghlMerchantPassword) {
            this.eghlMerchantPassword = eghlMerchantPassword;
        }

    }
}
