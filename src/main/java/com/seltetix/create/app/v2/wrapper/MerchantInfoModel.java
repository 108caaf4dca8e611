/*
 * Holds a merchant's contact record and its list of locations, mapped by Gson from keys such as
 * contact_number. The class has only the implicit no-arg constructor, which Gson uses, so the
 * empty locations list is in place before parsing and stays when the key is absent. A JSON null
 * for locations, or setLocations(null), still makes it null.
 */
package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MerchantInfoModel {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("contact_number")
    private String contactNumber;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("locations")
    private ArrayList<MerchantLocationDetailModel> locations = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the model's own list, so adding or removing through it changes this object.
     */
    public ArrayList<MerchantLocationDetailModel> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<MerchantLocationDetailModel> locations) {
        this.locations = locations;
    }
}
