/*
 * Describes one home-screen button bound by Gson from JSON. It carries the button's number, title,
 * colours, a target identifier, an access value and one background image per platform.
 * AppConfigModel keeps a list of these under app_home_button_config. Every field is a raw string
 * with a plain getter and setter, so ordering, colour parsing and platform choice fall to the code
 * reading them.
 */
package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppHomeButtonConfigWrapper {

    /**
     * The button number is a string, so sorting buttons by it compares text unless the caller
     * parses it. As text, 10 sorts before 2.
     */
    @SerializedName("home_button_number")
    @Expose
    private String homeButtonNumber;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("background_color")
    @Expose
    private String backgroundColor;

    @SerializedName("text_color")
    @Expose
    private String textColor;

    /**
     * The identifier names what the button leads to. This class never resolves it to a screen.
     */
    @SerializedName("identifier")
    @Expose
    private String identifier;

    /**
     * The access value is kept unconverted, with no allowed values set here.
     */
    @SerializedName("app_access")
    @Expose
    private String appAccess;

    /**
     * Each platform has its own background image, both filled from the same payload, so one may be
     * null while the other is set.
     */
    @SerializedName("image_background_android_image")
    @Expose
    private String imageBackgroundAndroidImage;

    @SerializedName("image_background_iphone_image")
    @Expose
    private String imageBackgroundIphoneImage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHomeButtonNumber() {
        return homeButtonNumber;
    }

    public void setHomeButtonNumber(String homeButtonNumber) {
        this.homeButtonNumber = homeButtonNumber;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getAppAccess() {
        return appAccess;
    }

    public void setAppAccess(String appAccess) {
        this.appAccess = appAccess;
    }

    public String getImageBackgroundIphoneImage() {
        return imageBackgroundIphoneImage;
    }

    public void setImageBackgroundIphoneImage(String imageBackgroundIphoneImage) {
        this.imageBackgroundIphoneImage = imageBackgroundIphoneImage;
    }

    public String getImageBackgroundAndroidImage() {
        return imageBackgroundAndroidImage;
    }

    public void setImageBackgroundAndroidImage(String imageBackgroundAndroidImage) {
        this.imageBackgroundAndroidImage = imageBackgroundAndroidImage;
    }

}
