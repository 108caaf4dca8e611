/*
 * Holds one around us outlet as Gson reads it: id, name, address, description, coordinates,
 * contact number, email address, website link and image, all as strings. Only getDistanceInKm does
 * work of its own, turning the stored latitude and longitude text into a distance from a given
 * device Location.
 */
package com.seltetix.create.app.v2.aroundus.model;

import android.location.Location;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AroundUsOutletDetailModel {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("outlet_name")
    @Expose
    private String outletName;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Coordinates stay as received text and are parsed only inside getDistanceInKm, so a malformed
     * value has no effect until a distance is requested.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    @SerializedName("contact_number")
    @Expose
    private String contactNumber;

    @SerializedName("email_address")
    @Expose
    private String emailAddress;

    @SerializedName("website_link")
    @Expose
    private String websiteLink;

    @SerializedName("image")
    @Expose
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }

    public void setWebsiteLink(String websiteLink) {
        this.websiteLink = websiteLink;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * @return the distance in km from {@code location} to this outlet, or -1 when either position is unknown
     */
    public float getDistanceInKm(Location location) {
        // A missing location or an empty coordinate string returns the -1 marker before any
        // parsing. A real distance is never negative, so callers can test for a value below zero.
        if (location == null || TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return -1;
        }
        // Location.distanceBetween writes into the array it is given, with the distance in meters
        // at index 0; one slot is enough because no bearings are requested.
        float[] meters = new float[1];
        try {
            // trim lets values with surrounding spaces, such as " 1.35 ", parse. Text that is
            // still not a number, such as "abc", throws and is reported as -1, the same as a
            // missing position.
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    Double.parseDouble(latitude.trim()), Double.parseDouble(longitude.trim()), meters);
        } catch (NumberFormatException e) {
            return -1;
        }
        // Meters become kilometers: 2350 m gives 2.35.
        return meters[0] / 1000f;
    }
}
