/*
 * Holds the parsed list of cities from the locations request, each with its delivery areas and its
 * pickup stores. Gson fills the fields by their SerializedName keys, and nothing here sets them
 * otherwise. The lists are returned as stored, so a caller that changes one changes this model.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The cities a food ordering module delivers to, with their delivery areas and pickup stores
 * (answer of getLocations).
 */
public class LocationModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("info")
    private ArrayList<Info> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<Info> getInfo() {
        return info;
    }

    /**
     * An inner, non-static class, so creating one outside Gson needs an outer LocationModel
     * instance.
     */
    public class Info {

        @Expose
        @SerializedName("city_id")
        private String cityId;

        @Expose
        @SerializedName("name")
        private String name;

        /**
         * The delivery areas of the city.
         */
        @Expose
        @SerializedName("locations")
        private ArrayList<Location> locations = new ArrayList<>();

        /**
         * The stores of the city where orders are picked up.
         */
        @Expose
        @SerializedName("stores")
        private ArrayList<Store> stores = new ArrayList<>();

        public String getCityId() {
            return cityId;
        }

        public String getName() {
            return name;
        }

        public ArrayList<Location> getLocations() {
            return locations;
        }

        public ArrayList<Store> getStores() {
            return stores;
        }
    }

    /**
     * A delivery area is only a name; it has no id of its own.
     */
    public static class Location {

        @Expose
        @SerializedName("location")
        private String location;

        public String getLocation() {
            return location;
        }
    }

    /**
     * Unlike Location, a store has an id along with its location name and address.
     */
    public static class Store {

        @Expose
        @SerializedName("store_id")
        private String storeId;

        @Expose
        @SerializedName("location")
        private String location;

        @Expose
        @SerializedName("address")
        private String address;

        public String getStoreId() {
            return storeId;
        }

        public String getLocation() {
            return location;
        }

        public String getAddress() {
            return address;
        }
    }
}
