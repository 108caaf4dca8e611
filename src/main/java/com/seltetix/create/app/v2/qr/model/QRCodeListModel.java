/*
 * Maps the reply to one stamp or redeem request: a status string and a single nested Info object,
 * not a list. Info repeats the card's fields, all as strings. The counter must therefore be parsed
 * before it can be compared with max_num or with the codes 201 to 203.
 */
package com.seltetix.create.app.v2.qr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the stamp / redeem call of a reward card. Its counter is the card's new stamp count, or a
 * code: 201 no more stamps (card full), 202 redeemed (card emptied), 203 not allowed now (card not full).
 */
public class QRCodeListModel {

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Null when the reply has no "info" object.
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

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * Static, so it is created without any enclosing QRCodeListModel instance.
     */
    public static class Info {

        /**
         * Text here, unlike the int counter of QRItemDetail, so copying a new count from this
         * reply into a card needs a conversion.
         */
        @Expose
        @SerializedName("counter")
        private String counter;

        @Expose
        @SerializedName("max_num")
        private String maxNum;

        @Expose
        @SerializedName("promo_image")
        private String promoImage;

        @Expose
        @SerializedName("reward_description")
        private String rewardDescription;

        @Expose
        @SerializedName("secret_code")
        private String secretCode;

        public String getCounter() {
            return counter;
        }

        public void setCounter(String counter) {
            this.counter = counter;
        }

        public String getMaxNum() {
            return maxNum;
        }

        public void setMaxNum(String maxNum) {
            this.maxNum = maxNum;
        }

        public String getPromoImage() {
            return promoImage;
        }

        public void setPromoImage(String promoImage) {
            this.promoImage = promoImage;
        }

        public String getRewardDescription() {
            return rewardDescription;
        }

        public void setRewardDescription(String rewardDescription) {
            this.rewardDescription = rewardDescription;
        }

        public String getSecretCode() {
            return secretCode;
        }

        public void setSecretCode(String secretCode) {
            this.secretCode = secretCode;
        }
    }
}
