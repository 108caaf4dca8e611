/*
 * Gson shape of the answer for one property's full detail: a status string and an info object
 * holding the description, contact number, coordinates and images. Each field is bound to its JSON
 * key through @SerializedName, and every value has a getter and a setter.
 */
package com.seltetix.create.app.v2.realestate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class PropertyDetailModel {

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when the answer has no "info" key, so callers check it before reading the detail.
     */
    @SerializedName("info")
    @Expose
    private DetailModel info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DetailModel getInfo() {
        return info;
    }

    public void setInfo(DetailModel info) {
        this.info = info;
    }

    /**
     * One property in full.
     */
    public static class DetailModel {

        @SerializedName("description")
        @Expose
        private String description;

        @SerializedName("contact_number")
        @Expose
        private String contactNumber;

        /**
         * Latitude and longitude are kept as the strings the server sends, so any map use must
         * parse them and handle a null or non-numeric value.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;

        @SerializedName("longitude")
        @Expose
        private String longitude;

        /**
         * The images come as ZoomImageModel entries; the list is null, not empty, when the key is
         * missing.
         */
        @SerializedName("images")
        @Expose
        private ArrayList<ZoomImageModel> images;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public ArrayList<ZoomImageModel> getImages() {
            return images;
        }

        public void setImages(ArrayList<ZoomImageModel> images) {
            this.images = images;
        }
    }
}
