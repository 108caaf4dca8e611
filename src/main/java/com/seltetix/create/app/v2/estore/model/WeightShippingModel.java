/*
 * Maps a shipping-by-weight reply into nested lists. Info holds the countries, one RateShipping
 * per country code with its WeightList rows, and the DefaultShipping rows. Every class declares
 * getters only and is filled by deserialization, and all codes, weights and charges are strings.
 */
package com.seltetix.create.app.v2.estore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Shipping by weight: the countries shipped to, each country's charges by weight, and the default
 * charges for a country without its own. A charge applies from its "weight over" up to the next one.
 */
public class WeightShippingModel {

    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Has no default, so getInfo returns null when the reply lacks it. The three lists inside Info
     * start empty.
     */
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

        @Expose
        @SerializedName("selected_countries")
        private ArrayList<SelectedCountry> selectedCountries = new ArrayList<>();
        /**
         * An entry is matched to a country by comparing its country_code text with a
         * SelectedCountry's code. Nothing here links the two lists or rejects two entries with the
         * same code.
         */
        @Expose
        @SerializedName("rate_shipping")
        private ArrayList<RateShipping> rateShipping = new ArrayList<>();
        @Expose
        @SerializedName("default_shipping")
        private ArrayList<DefaultShipping> defaultShipping = new ArrayList<>();

        public ArrayList<SelectedCountry> getSelectedCountries() {
            return selectedCountries;
        }

        public ArrayList<RateShipping> getRateShipping() {
            return rateShipping;
        }

        public ArrayList<DefaultShipping> getDefaultShipping() {
            return defaultShipping;
        }
    }

    public static class SelectedCountry {

        @Expose
        @SerializedName("country_code")
        private String countryCode;
        @Expose
        @SerializedName("country_name")
        private String countryName;

        public String getCountryCode() {
            return countryCode;
        }

        public String getCountryName() {
            return countryName;
        }
    }

    public static class RateShipping {

        @Expose
        @SerializedName("country_code")
        private String countryCode;
        @Expose
        @SerializedName("weight_list")
        private ArrayList<WeightList> weightList = new ArrayList<>();

        public String getCountryCode() {
            return countryCode;
        }

        public ArrayList<WeightList> getWeightList() {
            return weightList;
        }
    }

    /**
     * WeightList and DefaultShipping have the same two keys but are separate classes, so a row of
     * one type cannot be put in the other list without copying. Rows keep the reply's order and
     * nothing here sorts them by weight. weightOver must be parsed before use; for example,
     * Double.parseDouble("2.5") gives 2.5.
     */
    public static class WeightList {

        @Expose
        @SerializedName("weight_over")
        private String weightOver;
        @Expose
        @SerializedName("shipping_charges")
        private String shippingCharges;

        public String getWeightOver() {
            return weightOver;
        }

        public String getShippingCharges() {
            return shippingCharges;
        }
    }

    public static class DefaultShipping {

        @Expose
        @SerializedName("weight_over")
        private String weightOver;
        @Expose
        @SerializedName("shipping_charges")
        private String shippingCharges;

        public String getWeightOver() {
            return weightOver;
        }

        public String getShippingCharges() {
            return shippingCharges;
        }
    }
}
