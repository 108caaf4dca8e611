/*
 * Holds the full record of one car listing as Gson maps it from JSON, with each field bound to a
 * snake_case key and marked @Expose. Every value stays the server's text, prices and mileage
 * included, and the car images come as a list of zoom image models. Only getTotal computes
 * anything. It strips the asking price, transfer fee and other fee down to digits and dots, adds
 * them as BigDecimal, and puts the asking price's leading non-digit text in front. The sum
 * therefore carries the asking price's currency, whatever the fees are written in.
 */
package com.seltetix.create.app.v2.car.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class CarCompleteDetail {

    @SerializedName("car_brand")
    @Expose
    private String carBrand;

    @SerializedName("model")
    @Expose
    private String model;

    @SerializedName("age")
    @Expose
    private String age;

    @SerializedName("year")
    @Expose
    private String year;

    @SerializedName("transmission_type")
    @Expose
    private String transmissionType;

    /**
     * The capacity number and its unit come under separate keys, and the same split holds for
     * power and mileage.
     */
    @SerializedName("engine_capacity")
    @Expose
    private String engineCapacity;

    @SerializedName("engine_capacity_unit")
    @Expose
    private String engineCapacityUnit;

    @SerializedName("power")
    @Expose
    private String power;

    @SerializedName("power_unit")
    @Expose
    private String powerUnit;

    @SerializedName("registration_date")
    @Expose
    private String registrationDate;

    @SerializedName("tax")
    @Expose
    private String tax;

    @SerializedName("road_tax")
    @Expose
    private String roadTax;

    @SerializedName("other_tax")
    @Expose
    private String otherTax;

    /**
     * Besides its amount, its leading non-digit text sets the currency prefix that getTotal
     * writes.
     */
    @SerializedName("asking_price")
    @Expose
    private String askingPrice;

    @SerializedName("mileage")
    @Expose
    private String mileage;

    @SerializedName("mileage_unit")
    @Expose
    private String mileageUnit;

    @SerializedName("features")
    @Expose
    private String features;

    @SerializedName("accessories")
    @Expose
    private String accessories;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("coe")
    @Expose
    private String coe;

    @SerializedName("omv")
    @Expose
    private String omv;

    @SerializedName("yearly_depreciation")
    @Expose
    private String yearlyDepreciation;

    @SerializedName("down_payment")
    @Expose
    private String downPayment;

    @SerializedName("monthly_installment")
    @Expose
    private String monthlyInstallment;

    /**
     * Added into getTotal; a null value or one with no digits counts as zero.
     */
    @SerializedName("transfer_fee")
    @Expose
    private String transferFee;

    /**
     * Also added into getTotal, with the same rule for null or text with no digits.
     */
    @SerializedName("other_fee")
    @Expose
    private String otherFee;

    @SerializedName("agent_name")
    @Expose
    private String agentName;

    @SerializedName("agent_contact_number")
    @Expose
    private String agentContactNumber;

    @SerializedName("agent_email")
    @Expose
    private String agentEmail;

    @SerializedName("agent_photo")
    @Expose
    private String agentPhoto;

    @SerializedName("car_images")
    @Expose
    private ArrayList<ZoomImageModel> carImages;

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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTransmissionType() {
        return transmissionType;
    }

    public void setTransmissionType(String transmissionType) {
        this.transmissionType = transmissionType;
    }

    public String getEngineCapacity() {
        return engineCapacity;
    }

    public void setEngineCapacity(String engineCapacity) {
        this.engineCapacity = engineCapacity;
    }

    public String getEngineCapacityUnit() {
        return engineCapacityUnit;
    }

    public void setEngineCapacityUnit(String engineCapacityUnit) {
        this.engineCapacityUnit = engineCapacityUnit;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPowerUnit() {
        return powerUnit;
    }

    public void setPowerUnit(String powerUnit) {
        this.powerUnit = powerUnit;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getRoadTax() {
        return roadTax;
    }

    public void setRoadTax(String roadTax) {
        this.roadTax = roadTax;
    }

    public String getOtherTax() {
        return otherTax;
    }

    public void setOtherTax(String otherTax) {
        this.otherTax = otherTax;
    }

    public String getAskingPrice() {
        return askingPrice;
    }

    public void setAskingPrice(String askingPrice) {
        this.askingPrice = askingPrice;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getMileageUnit() {
        return mileageUnit;
    }

    public void setMileageUnit(String mileageUnit) {
        this.mileageUnit = mileageUnit;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getAccessories() {
        return accessories;
    }

    public void setAccessories(String accessories) {
        this.accessories = accessories;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoe() {
        return coe;
    }

    public void setCoe(String coe) {
        this.coe = coe;
    }

    public String getOmv() {
        return omv;
    }

    public void setOmv(String omv) {
        this.omv = omv;
    }

    public String getYearlyDepreciation() {
        return yearlyDepreciation;
    }

    public void setYearlyDepreciation(String yearlyDepreciation) {
        this.yearlyDepreciation = yearlyDepreciation;
    }

    public String getDownPayment() {
        return downPayment;
    }

    public void setDownPayment(String downPayment) {
        this.downPayment = downPayment;
    }

    public String getMonthlyInstallment() {
        return monthlyInstallment;
    }

    public void setMonthlyInstallment(String monthlyInstallment) {
        this.monthlyInstallment = monthlyInstallment;
    }

    public String getTransferFee() {
        return transferFee;
    }

    public void setTransferFee(String transferFee) {
        this.transferFee = transferFee;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentContactNumber() {
        return agentContactNumber;
    }

    public void setAgentContactNumber(String agentContactNumber) {
        this.agentContactNumber = agentContactNumber;
    }

    public String getAgentEmail() {
        return agentEmail;
    }

    public void setAgentEmail(String agentEmail) {
        this.agentEmail = agentEmail;
    }

    public String getAgentPhoto() {
        return agentPhoto;
    }

    public void setAgentPhoto(String agentPhoto) {
        this.agentPhoto = agentPhoto;
    }

    public ArrayList<ZoomImageModel> getCarImages() {
        return carImages;
    }

    public void setCarImages(ArrayList<ZoomImageModel> carImages) {
        this.carImages = carImages;
    }

    /**
     * What the car costs in all: the asking price with the transfer fee and the other fees, written with the
     * asking price's currency (the text before its first digit).
     */
    public String getTotal() {
        // Example: asking price "S$ 85,000.50", transfer fee "S$ 500" and a null other fee give
        // 85000.50 + 500 + 0 = 85500.50. BigDecimal keeps the cents exact, with no double
        // rounding.
        BigDecimal total = amount(askingPrice).add(amount(transferFee)).add(amount(otherFee));
        // Locale.US symbols fix the comma for grouping and the dot for decimals on any device, so
        // the example above prints "S$ 85,500.50". A price of "Negotiable" has no digits, so its
        // whole text becomes the prefix and the result is "Negotiable0.00".
        return currency(askingPrice) + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(total);
    }

    /**
     * The number in a figure such as "S$ 85,000.50"; none is 0.
     */
    private static BigDecimal amount(String figure) {
        // Only digits and dots are kept, so commas, symbols and a minus sign all drop out: "-500"
        // reads as 500.
        String number = figure == null ? "" : figure.replaceAll("[^0-9.]", "");
        // Text with two dots, or only a dot, such as "1.2.3" or ".", stays non-empty, and new
        // BigDecimal then throws NumberFormatException, which getTotal does not catch.
        return number.isEmpty() ? BigDecimal.ZERO : new BigDecimal(number);
    }

    /**
     * Returns the trimmed figure's text up to its first digit, with any space before the number
     * kept: "S$ 85,000.50" gives "S$ ", and null gives "".
     */
    private static String currency(String figure) {
        return figure == null ? "" : figure.trim().replaceAll("^([^0-9]*).*$", "$1");
    }
}
