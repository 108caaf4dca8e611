/*
 * Holds one app module entry as Gson maps it from JSON, with every value kept as a String,
 * including order, colour, access and flag values. Instances fill HomeDataModel's "app-module"
 * list and ButtonWrapper's list, and clone gives a copy whose setters do not affect the source.
 */
package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppModuleModel implements Cloneable {
    @Expose
    @SerializedName("identifier")
    private String identifier;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("module_image")
    private String moduleImage;

    @Expose
    @SerializedName("background_android_image")
    private String backgroundAndroidImage;

    @Expose
    @SerializedName("background_iphone_image")
    private String backgroundIphoneImage;

    @Expose
    @SerializedName("app_access")
    private String appAccess;

    /**
     * The order arrives as text, so numeric ordering needs a parse first; compared as strings,
     * "10" sorts before "9".
     */
    @Expose
    @SerializedName("sort_order")
    private String sortOrder;

    @Expose
    @SerializedName("module_background_color")
    private String moduleBackgroundColor;

    @SerializedName("fullPageUnitKey_Android")
    private String fullPageAdUnitkey;

    public String getFullPageAdUnitkey() {
        return fullPageAdUnitkey;
    }

    public void setFullPageAdUnitkey(String fullPageAdUnitkey) {
        this.fullPageAdUnitkey = fullPageAdUnitkey;
    }

    @SerializedName("bannerUnitKey_Android")
    private String bannerAdUnitKey;

    public String getBannerAdUnitKey() {
        return bannerAdUnitKey;
    }

    public void setBannerAdUnitKey(String bannerAdUnitKey) {
        this.bannerAdUnitKey = bannerAdUnitKey;
    }

    /**
     * The field keeps its underscore, while its accessors are named getRelationId and
     * setRelationId; the JSON key comes from the annotation either way.
     */
    @Expose
    @SerializedName("relation_id")
    private String relation_id;

    @Expose
    @SerializedName("is_customizable")
    private String isCustomizable;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModuleImage() {
        return moduleImage;
    }

    public void setModuleImage(String moduleImage) {
        this.moduleImage = moduleImage;
    }

    public String getBackgroundAndroidImage() {
        return backgroundAndroidImage;
    }

    public void setBackgroundAndroidImage(String backgroundAndroidImage) {
        this.backgroundAndroidImage = backgroundAndroidImage;
    }

    public String getBackgroundIphoneImage() {
        return backgroundIphoneImage;
    }

    public void setBackgroundIphoneImage(String backgroundIphoneImage) {
        this.backgroundIphoneImage = backgroundIphoneImage;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getModuleBackgroundColor() {
        return moduleBackgroundColor;
    }

    public void setModuleBackgroundColor(String moduleBackgroundColor) {
        this.moduleBackgroundColor = moduleBackgroundColor;
    }

    public String getAppAccess() {
        return appAccess;
    }

    public void setAppAccess(String appAccess) {
        this.appAccess = appAccess;
    }

    public String getRelationId() {
        return relation_id;
    }

    public void setRelationId(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIsCustomizable() {
        return isCustomizable;
    }

    public void setIsCustomizable(String isCustomizable) {
        this.isCustomizable = isCustomizable;
    }

    private String childViewId;

    public String getChildViewId() {
        return childViewId;
    }

    public void setChildViewId(String childViewId) {
        this.childViewId = childViewId;
    }

    @SerializedName("is_startapp_enabled")
    private String isStartAppEnabled;

    public String getIsStartAppEnabled() {
        return isStartAppEnabled;
    }

    public void setIsStartAppEnabled(String isStartAppEnabled) {
        this.isStartAppEnabled = isStartAppEnabled;
    }

    /**
     * Object.clone makes a shallow copy; every field is an immutable String, so the copy shares no
     * changeable state with the original.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here and this null is
            // not reached; the catch is needed only because the exception is checked.
            return null;
        }
    }
}
