/*
 * Maps the home-screen content of one app from JSON through Gson. That content is a logo and a
 * promotion block, each able to link to a module through an identifier, an access value, a child
 * id and a relation id, plus a text, an external link, an image size and a gallery list. The logo
 * and promotion fields run as matching pairs, and each also has per-platform background images.
 * One field, homeBackgroundAndroidImage, has no Gson annotations, so whether it is bound depends
 * on how the Gson instance was built. All values stay raw strings with plain accessors.
 */
package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppHomeModel {

    /**
     * The promotion links to a module through four values: this identifier, an access value, a
     * child id and a relation id. The logo has a matching set, so the two can lead to different
     * places.
     */
    @SerializedName("promotion_linked_module_identifier")
    @Expose
    private String promotionLinkedModuleIdentifier;

    @SerializedName("image_gallery_effect")
    @Expose
    private String imageGalleryEffect;

    /**
     * The access value for the logo's linked module is stored as text. This class never interprets
     * it.
     */
    @SerializedName("logo_linked_module_identifier_app_access")
    @Expose
    private String logoLinkedModuleIdentifierAppAccess;

    /**
     * Like the promotion, the logo has one background image per platform, and either may be null
     * on its own.
     */
    @SerializedName("logo_background_iphone_image")
    @Expose
    private String logoBackgroundIphoneImage;

    @SerializedName("logo_background_android_image")
    @Expose
    private String logoBackgroundAndroidImage;

    @SerializedName("promotion_linked_module_identifier_app_access")
    @Expose
    private String promotionLinkedModuleIdentifierAppAccess;

    @SerializedName("promotion_background_iphone_image")
    @Expose
    private String promotionBackgroundIphoneImage;

    @SerializedName("promotion_background_android_image")
    @Expose
    private String promotionBackgroundAndroidImage;

    /**
     * The JSON key is promotion_module_child_id, without the word linked that the matching logo
     * key uses. The key must stay exactly this for the field to fill.
     */
    @SerializedName("promotion_module_child_id")
    @Expose
    private String promotionLinkedModuleChildId;

    @SerializedName("logo_linked_module_child_id")
    @Expose
    private String logoLinkedModuleChildId;

    /**
     * The relation ids sit next to the child ids for the same two links. Nothing here checks that
     * they refer to the same module.
     */
    @SerializedName("promotion_linked_module_relation_id")
    @Expose
    private String promotionLinkedModuleRelationId;

    /**
     * The lower-case r in this field name is matched by its getter and setter, so any rename has
     * to change all three together. The JSON key is unaffected.
     */
    @SerializedName("logo_linked_module_relation_id")
    @Expose
    private String logoLinkedModulerelationId;
    
    /**
     * A raw URL string. It is not parsed or validated here.
     */
    @SerializedName("external_link")
    @Expose
    private String externalLink;

    @SerializedName("logo_linked_module_identifier")
    @Expose
    private String logoLinkedModuleIdentifier;

    @SerializedName("logo")
    @Expose
    private String logo;

    /**
     * The image size is a string, so any unit or number format is for the caller to interpret.
     */
    @SerializedName("image_size")
    @Expose
    private String imageSize;

    @SerializedName("promotion_text")
    @Expose
    private String promotionText;

    /**
     * Starts as an empty list, so a payload without gallery gives an empty list. An explicit JSON
     * null or a null setter call replaces it with null.
     */
    @SerializedName("gallery")
    @Expose
    private ArrayList<GalleryWrapper> gallery = new ArrayList<GalleryWrapper>();


    private String homeBackgroundAndroidImage;


    public String getLogoLinkedModulerelationId() {
		return logoLinkedModulerelationId;
	}

	public void setLogoLinkedModulerelationId(String logoLinkedModulerelationId) {
		this.logoLinkedModulerelationId = logoLinkedModulerelationId;
	}

	public String getPromotionLinkedModuleRelationId() {
		return promotionLinkedModuleRelationId;
	}

	public void setPromotionLinkedModuleRelationId(
			String promotionLinkedModuleRelationId) {
		this.promotionLinkedModuleRelationId = promotionLinkedModuleRelationId;
	}

	public String getExternalLink() {
		return externalLink;
	}

	public void setExternalLink(String externalLink) {
		this.externalLink = externalLink;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLogoLinkedModuleIdentifier() {
		return logoLinkedModuleIdentifier;
	}

	public void setLogoLinkedModuleIdentifier(String logoLinkedModuleIdentifier) {
		this.logoLinkedModuleIdentifier = logoLinkedModuleIdentifier;
	}

	public String getPromotionText() {
		return promotionText;
	}

	public void setPromotionText(String promotionText) {
		this.promotionText = promotionText;
	}

	public String getPromotionLinkedModuleIdentifier() {
		return promotionLinkedModuleIdentifier;
	}

	public void setPromotionLinkedModuleIdentifier(
			String promotionLinkedModuleIdentifier) {
		this.promotionLinkedModuleIdentifier = promotionLinkedModuleIdentifier;
	}

	public String getImageGalleryEffect() {
		return imageGalleryEffect;
	}

	public void setImageGalleryEffect(String imageGalleryEffect) {
		this.imageGalleryEffect = imageGalleryEffect;
	}

	public String getLogoLinkedModuleIdentifierAppAccess() {
		return logoLinkedModuleIdentifierAppAccess;
	}

	public void setLogoLinkedModuleIdentifierAppAccess(
			String logoLinkedModuleIdentifierAppAccess) {
		this.logoLinkedModuleIdentifierAppAccess = logoLinkedModuleIdentifierAppAccess;
	}

	public String getLogoBackgroundIphoneImage() {
		return logoBackgroundIphoneImage;
	}

	public void setLogoBackgroundIphoneImage(String logoBackgroundIphoneImage) {
		this.logoBackgroundIphoneImage = logoBackgroundIphoneImage;
	}

	public String getLogoBackgroundAndroidImage() {
		return logoBackgroundAndroidImage;
	}

	public void setLogoBackgroundAndroidImage(String logoBackgroundAndroidImage) {
		this.logoBackgroundAndroidImage = logoBackgroundAndroidImage;
	}

	public String getPromotionLinkedModuleIdentifierAppAccess() {
		return promotionLinkedModuleIdentifierAppAccess;
	}

	public void setPromotionLinkedModuleIdentifierAppAccess(
			String promotionLinkedModuleIdentifierAppAccess) {
		this.promotionLinkedModuleIdentifierAppAccess = promotionLinkedModuleIdentifierAppAccess;
	}

	public String getPromotionBackgroundIphoneImage() {
		return promotionBackgroundIphoneImage;
	}

	public void setPromotionBackgroundIphoneImage(
			String promotionBackgroundIphoneImage) {
		this.promotionBackgroundIphoneImage = promotionBackgroundIphoneImage;
	}

	public String getPromotionBackgroundAndroidImage() {
		return promotionBackgroundAndroidImage;
	}

	public void setPromotionBackgroundAndroidImage(
			String promotionBackgroundAndroidImage) {
		this.promotionBackgroundAndroidImage = promotionBackgroundAndroidImage;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this model.
	 */
	public ArrayList<GalleryWrapper> getGallery() {
		return gallery;
	}

	public void setGallery(ArrayList<GalleryWrapper> gallery) {
		this.gallery = gallery;
	}

	/**
	 * Unless a setter or a default Gson filled it, this returns null, since the payload keys used
	 * elsewhere do not reach this field.
	 */
	public String getHomeBackgroundAndroidImage() {
		return homeBackgroundAndroidImage;
	}

	public void setHomeBackgroundAndroidImage(String homeBackgroundAndroidImage) {
		this.homeBackgroundAndroidImage = homeBackgroundAndroidImage;
	}

	public String getLogoLinkedModuleChildId() {
		return logoLinkedModuleChildId;
	}

	public void setLogoLinkedModuleChildId(String logoLinkedModuleChildId) {
		this.logoLinkedModuleChildId = logoLinkedModuleChildId;
	}

	/**
	 * Returns the value bound from promotion_module_child_id, the key whose naming differs from
	 * its logo counterpart.
	 */
	public String getPromotionLinkedModuleChildId() {
		return promotionLinkedModuleChildId;
	}

	public void setPromotionLinkedModuleChildId(String promotionLinkedModuleChildId) {
		this.promotionLinkedModuleChildId = promotionLinkedModuleChildId;
	}

	public String getImageSize() {
		return imageSize;
	}

	public void setImageSize(String imageSize) {
		this.imageSize = imageSize;
	}

}
