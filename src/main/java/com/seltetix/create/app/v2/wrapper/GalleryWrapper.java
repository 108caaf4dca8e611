/*
 * Describes one gallery image as Gson maps it from JSON: its image, sort order, per-platform
 * background images, an external link, and a linked target module. The linked-module fields hold
 * that module's identifier, app access, relation id and child id, in the same String form that
 * AppModuleModel uses. Every value is kept as text, so nothing here checks or converts it.
 */
package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GalleryWrapper {
    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Like AppModuleModel's sort_order, this is text, so it needs parsing before a numeric
     * comparison; as strings, "10" comes before "9".
     */
    @Expose
    @SerializedName("sort_order")
    private String sortOrder;

    @Expose
    @SerializedName("image_linked_module_identifier")
    private String imageLinkedModuleIdentifier;

    @Expose
    @SerializedName("image_linked_module_identifier_app_access")
    private String imageLinkedModuleIdentifierAppAccess;

    @Expose
    @SerializedName("image_background_iphone_image")
    private String imageBackgroundIphoneImage;
    @Expose
    @SerializedName("image_background_android_image")
    private String imageBackgroundAndroidImage;


    @SerializedName("image_external_link")
    private String imageExternalLink;

    public String getImageExternalLink() {
        return imageExternalLink;
    }

    public void setImageExternalLink(String imageExternalLink) {
        this.imageExternalLink = imageExternalLink;
    }

    @Expose
    @SerializedName("image_linked_module_relation_id")
    private String imageLinkedModuleRelationId;

    public String getImageLinkedModuleRelationId() {
        return imageLinkedModuleRelationId;
    }

    public void setImageLinkedModuleRelationId(String imageLinkedModuleRelationId) {
        this.imageLinkedModuleRelationId = imageLinkedModuleRelationId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getImageLinkedModuleIdentifier() {
        return imageLinkedModuleIdentifier;
    }

    public void setImageLinkedModuleIdentifier(String imageLinkedModuleIdentifier) {
        this.imageLinkedModuleIdentifier = imageLinkedModuleIdentifier;
    }

    public String getImageLinkedModuleIdentifierAppAccess() {
        return imageLinkedModuleIdentifierAppAccess;
    }

    public void setImageLinkedModuleIdentifierAppAccess(String imageLinkedModuleIdentifierAppAccess) {
        this.imageLinkedModuleIdentifierAppAccess = imageLinkedModuleIdentifierAppAccess;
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

    /**
     * Declared after the other accessors; field order affects neither Java nor Gson mapping, so
     * only the key decides what fills it.
     */
    @Expose
    @SerializedName("image_linked_module_child_id")
    private String imageLinkedModuleChildId;

    public String getImageLinkedModuleChildId() {
        return imageLinkedModuleChildId;
    }

    public void setImageLinkedModuleChildId(String imageLinkedModuleChildId) {
        this.imageLinkedModuleChildId = imageLinkedModuleChildId;
    }
}
