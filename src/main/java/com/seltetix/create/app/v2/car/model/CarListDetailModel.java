/*
 * Gson-mapped summary of one car in a list: its id, brand, model, asking price and image, each
 * kept as the JSON text under its snake_case key. Unlike the full detail record it has no total,
 * so its asking price is never parsed.
 */
package com.seltetix.create.app.v2.car.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarListDetailModel {

    /**
     * The car_id and image keys are not in the full detail record, which has a car_images list
     * instead.
     */
    @SerializedName("car_id")
    @Expose
    private String carId;

    @SerializedName("car_brand")
    @Expose
    private String carBrand;

    @SerializedName("model")
    @Expose
    private String model;

    @SerializedName("asking_price")
    @Expose
    private String askingPrice;

    @SerializedName("image")
    @Expose
    private String image;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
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
