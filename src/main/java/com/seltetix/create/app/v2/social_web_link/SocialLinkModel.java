package com.seltetix.create.app.v2.social_web_link;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A social page of the app (Facebook, Twitter, Google+, Instagram, ...): the page's address, and for
 * Instagram the address its pictures are read from.
 */
public class SocialLinkModel {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("redirect_url")
    private String redirectUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
