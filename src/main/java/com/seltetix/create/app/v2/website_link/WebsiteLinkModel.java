/*
 * Gson maps one element of the website link list onto this object, binding each snake_case JSON
 * key to the camelCase field beside it.
 */
package com.seltetix.create.app.v2.website_link;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One website link: its title, address and image.
 */
public class WebsiteLinkModel {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("link_text")
    private String linkText;

    /**
     * website_link holds the page address and image_url a separate picture address; keys absent
     * from the JSON leave these null.
     */
    @Expose
    @SerializedName("website_link")
    private String websiteLink;

    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }

    public void setWebsiteLink(String websiteLink) {
        this.websiteLink = websiteLink;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
