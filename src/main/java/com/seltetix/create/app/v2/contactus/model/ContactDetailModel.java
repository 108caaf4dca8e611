/*
 * Holds one outlet's contact details as Gson reads them from JSON: each field is filled from the
 * key named in its SerializedName annotation, and the getters and setters only read and write
 * those fields, with no checks or conversion.
 */
package com.seltetix.create.app.v2.contactus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactDetailModel {

    /**
     * Expose matters only when the Gson instance is built to skip fields without it, and a key
     * missing from the JSON leaves its field null.
     */
    @SerializedName("outlet_name")
    @Expose
    private String outletName;

    @SerializedName("address")
    @Expose
    private String address;

    /**
     * Latitude and longitude stay as text exactly as received, so anything that needs numbers must
     * parse them itself; a null or non-numeric value is passed on unchanged.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    /**
     * The field keeps the key's leading letter, which gives the accessors the names getPContactNo
     * and setPContactNo; sContactNo below follows the same pattern.
     */
    @SerializedName("p_contact_no")
    @Expose
    private String pContactNo;

    @SerializedName("s_contact_no")
    @Expose
    private String sContactNo;

    @SerializedName("email_address")
    @Expose
    private String emailAddress;

    @SerializedName("website_link")
    @Expose
    private String websiteLink;

    @SerializedName("whatsapp_number")
    @Expose
    private String whatsAppNumber;

    @SerializedName("outlet_logo")
    @Expose
    private String outletLogo;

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

    public String getPContactNo() {
        return pContactNo;
    }

    public void setPContactNo(String pContactNo) {
        this.pContactNo = pContactNo;
    }

    public String getSContactNo() {
        return sContactNo;
    }

    public void setSContactNo(String sContactNo) {
        this.sContactNo = sContactNo;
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

    public String getWhatsAppNumber() {
        return whatsAppNumber;
    }

    public void setWhatsAppNumber(String whatsAppNumber) {
        this.whatsAppNumber = whatsAppNumber;
    }

    public String getOutletLogo() {
        return outletLogo;
    }

    public void setOutletLogo(String outletLogo) {
        this.outletLogo = outletLogo;
    }
}
