/*
 * Maps one card object of a JSON reply and can also travel inside a Parcel, for example in an
 * Intent. writeToParcel and the Parcel constructor handle the seven fields in the same order: six
 * strings, then the int counter. CREATOR is the field Android uses to rebuild the object.
 */
package com.seltetix.create.app.v2.qr.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reward card of the QR and loyalty modules: its secret code (typed in, or held by the shop's QR code),
 * the number of stamps that fill it, the reward, and this device's stamps so far.
 */
public class QRItemDetail implements Parcelable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("secret_code")
    private String secretCode;

    @Expose
    @SerializedName("promo_image")
    private String promoImage;

    @Expose
    @SerializedName("max_num")
    private String maxNum;

    @Expose
    @SerializedName("reward_description")
    private String rewardDescription;

    /**
     * An int, while maxNum is a string, so relating the two needs a parse. A missing key leaves
     * the counter at 0.
     */
    @Expose
    @SerializedName("counter")
    private int counter;

    /**
     * No-argument constructor, used when a card is built in code or by Gson, which calls one when
     * it exists.
     */
    public QRItemDetail() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding or moving a field means changing
     * both methods, or values land in the wrong fields.
     */
    protected QRItemDetail(Parcel in) {
        id = in.readString();
        title = in.readString();
        secretCode = in.readString();
        promoImage = in.readString();
        maxNum = in.readString();
        rewardDescription = in.readString();
        counter = in.readInt();
    }

    /**
     * Android finds this public static field by name to recreate cards from a Parcel; newArray
     * supplies typed arrays of them.
     */
    public static final Creator<QRItemDetail> CREATOR = new Creator<QRItemDetail>() {
        @Override
        public QRItemDetail createFromParcel(Parcel in) {
            return new QRItemDetail(in);
        }

        @Override
        public QRItemDetail[] newArray(int size) {
            return new QRItemDetail[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the card holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(secretCode);
        dest.writeString(promoImage);
        dest.writeString(maxNum);
        dest.writeString(rewardDescription);
        // Written last, matching the constructor's final readInt.
        dest.writeInt(counter);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSecretCode() {
        return secretCode;
    }

    public void setSecretCode(String secretCode) {
        this.secretCode = secretCode;
    }

    public String getPromoImage() {
        return promoImage;
    }

    public void setPromoImage(String promoImage) {
        this.promoImage = promoImage;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    public String getRewardDescription() {
        return rewardDescription;
    }

    public void setRewardDescription(String rewardDescription) {
        this.rewardDescription = rewardDescription;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }
}
