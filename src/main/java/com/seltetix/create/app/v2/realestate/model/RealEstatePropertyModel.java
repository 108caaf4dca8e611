/*
 * One entry of a category's property list as Gson reads it, with the id, name, asking price and
 * image all held as strings. PropertyCategoryListing uses the name as the screen title and the
 * real estate id to open the description when only one property comes back.
 */
package com.seltetix.create.app.v2.realestate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RealEstatePropertyModel {

    @SerializedName("real_estate_id")
    @Expose
    private String realEstateId;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Kept as the raw string from the server, not a number, so formatting or comparing prices is
     * left to whoever shows it.
     */
    @SerializedName("asking_price")
    @Expose
    private String askingPrice;

    @SerializedName("image")
    @Expose
    private String image;

    public String getRealEstateId() {
        return realEstateId;
    }

    public void setRealEstateId(String realEstateId) {
        this.realEstateId = realEstateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAskingPrice() {
        return askingPrice;
    }

    public void setAskingPrice(String askingPrice) {
        this.askingPrice = askingPrice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
