/*
 * Maps one app-wide configuration object from JSON through Gson. It covers the app's identity,
 * font, language and currency, the colours, opacities and images of the home header, tabs and
 * global screens, and a list of home buttons. It also carries two nested objects, estore and news,
 * which Gson builds into their own model types. Gson sets each field by its @SerializedName key
 * and reads none of the accessors. Callers then use the getters to style their screens. Nothing
 * here converts or checks a value, so every colour, opacity and flag arrives as the raw string the
 * JSON held, or null when the key is missing.
 */
package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seltetix.create.app.v2.news.model.NewsHome;

import java.util.ArrayList;

/**
 * A mutable bean. Apart from the button list, each field starts null and keeps whatever the last
 * deserialisation or setter call put there, so a reader must expect null for any key the payload
 * left out.
 */
public class AppConfigModel {
    /**
     * Names the app. With application_id and appCode below, this is the only identity data the
     * model carries.
     */
    @SerializedName("app_name")
    @Expose
    private String appName;

    /**
     * Kept as an unparsed string like every colour here, so turning it into a usable colour, and
     * coping with a bad value, is left to the code that reads it.
     */
    @SerializedName("navigation_bar_color")
    @Expose
    private String navigationBarColor;

    @SerializedName("currency")
    @Expose
    private String currency;

    @SerializedName("setting_icon")
    @Expose
    private String settingIcon;

    @SerializedName("logo")
    @Expose
    private String logo;

    @SerializedName("application_id")
    @Expose
    private String applicationId;

    /**
     * The only key in this class written in camelCase rather than snake_case. Gson matches the
     * text exactly, so the JSON must send appCode, and a payload sending app_code would leave this
     * field null.
     */
    @SerializedName("appCode")
    @Expose
    private String appCode;

    /**
     * The font is described by three related values: an id, a face name, and a path to a TrueType
     * file. Nothing here ensures they agree or that the path exists.
     */
    @SerializedName("font_id")
    @Expose
    private String fontId;

    @SerializedName("font_face_name")
    @Expose
    private String fontFaceName;

    @SerializedName("ttf_file_path")
    @Expose
    private String ttfFilePath;

    /**
     * The language name comes through as plain text. No locale lookup happens here.
     */
    @SerializedName("lang_name")
    @Expose
    private String langName;

    @SerializedName("layout_id")
    @Expose
    private String layoutId;

    /**
     * The home header takes an image, a colour and an opacity. Which of these wins when more than
     * one is set is decided by the screen code, not here.
     */
    @SerializedName("home_header_background_image")
    @Expose
    private String homeHeaderBackgroundImage;

    @SerializedName("home_header_background_color")
    @Expose
    private String homeHeaderBackgroundColor;

    /**
     * The opacity is a string, not a number, so any range or format must be checked by the caller
     * that parses it.
     */
    @SerializedName("home_header_color_opacity")
    @Expose
    private String homeHeaderColorOpacity;

    /**
     * The tab bar has its own colour, opacity, background image, label visibility and label
     * colour, separate from the header settings above.
     */
    @SerializedName("tab_color_code")
    @Expose
    private String tabColorCode;

    /**
     * This opacity applies to the promotion area of the home screen. It sits in this app-wide
     * model, not in the per-home promotion fields.
     */
    @SerializedName("promotion_background_opacity")
    @Expose
    private String promotionBackgroundOpacity;

    @SerializedName("tab_color_opacity")
    @Expose
    private String tabColorOpacity;

    @SerializedName("tab_background_image")
    @Expose
    private String tabBackgroundImage;

    /**
     * Stored as a string rather than a boolean, so whatever the JSON holds arrives unconverted.
     * Reading it as on or off is up to the caller.
     */
    @SerializedName("show_tab_text")
    @Expose
    private String showTabText;

    @SerializedName("tab_text_color_code")
    @Expose
    private String tabTextColorCode;

    /**
     * The global header settings mirror the home header group but also carry a text colour. They
     * describe the header used outside the home screen.
     */
    @SerializedName("global_header_background_image")
    @Expose
    private String globalHeaderBackgroundImage;

    @SerializedName("global_header_background_color")
    @Expose
    private String globalHeaderBackgroundColor;

    @SerializedName("global_header_color_opacity")
    @Expose
    private String globalHeaderColorOpacity;

    @SerializedName("global_header_text_color")
    @Expose
    private String globalHeaderTextColor;

    /**
     * Section bars have a background colour and a text colour as a pair, both raw colour strings.
     */
    @SerializedName("global_section_bar_background_color")
    @Expose
    private String globalSectionBarBackgroundColor;

    @SerializedName("global_section_bar_text_color")
    @Expose
    private String globalSectionBarTextColor;

    /**
     * Alternating list rows use four strings: a text colour and a bar colour for odd rows, and the
     * same two for even rows. The pairs are independent, so one can be set while its partner stays
     * null.
     */
    @SerializedName("global_odd_row_text_color")
    @Expose
    private String globalOddRowTextColor;

    @SerializedName("global_odd_row_bar_color")
    @Expose
    private String globalOddRowBarColor;

    @SerializedName("global_even_row_bar_color")
    @Expose
    private String globalEvenRowBarColor;

    @SerializedName("global_even_row_text_color")
    @Expose
    private String globalEvenRowTextColor;

    /**
     * The global background keeps one image per platform. Both are filled from the same payload,
     * and the reader picks the one matching its device.
     */
    @SerializedName("global_background_android_image")
    @Expose
    private String globalBackgroundAndroidImage;

    @SerializedName("global_background_iphone_image")
    @Expose
    private String globalBackgroundIphoneImage;

    /**
     * Starts as an empty list, so a payload without this key leaves an empty list rather than
     * null. An explicit JSON null, or a null passed to the setter, still replaces it with null.
     */
    @SerializedName("app_home_button_config")
    @Expose
    private ArrayList<AppHomeButtonConfigWrapper> appHomeButtonConfig = new ArrayList<AppHomeButtonConfigWrapper>();

    /**
     * Gson builds this nested object into a HomeEstoreModel. It stays null when the key is absent.
     */
    @SerializedName("estore")
    @Expose
    private HomeEstoreModel estore;

    /**
     * Gson builds this nested object into a NewsHome. It stays null when the key is absent.
     */
    @SerializedName("news")
    @Expose
    private NewsHome news;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }
    

    public String getHomeHeaderBackgroundImage() {
		return homeHeaderBackgroundImage;
	}

	public void setHomeHeaderBackgroundImage(String homeHeaderBackgroundImage) {
		this.homeHeaderBackgroundImage = homeHeaderBackgroundImage;
	}

	public String getHomeHeaderBackgroundColor() {
        return homeHeaderBackgroundColor;
    }

    public void setHomeHeaderBackgroundColor(String homeHeaderBackgroundColor) {
        this.homeHeaderBackgroundColor = homeHeaderBackgroundColor;
    }
    
    public String getNavigationBarColor() {
		return navigationBarColor;
	}


	public void setNavigationBarColor(String navigationBarColor) {
		this.navigationBarColor = navigationBarColor;
	}


	public String getHomeHeaderColorOpacity() {
        return homeHeaderColorOpacity;
    }

    public void setHomeHeaderColorOpacity(String homeHeaderColorOpacity) {
        this.homeHeaderColorOpacity = homeHeaderColorOpacity;
    }

    public String getTabColorCode() {
        return tabColorCode;
    }

    public void setTabColorCode(String tabColorCode) {
        this.tabColorCode = tabColorCode;
    }

    public String getTabColorOpacity() {
        return tabColorOpacity;
    }

    public void setTabColorOpacity(String tabColorOpacity) {
        this.tabColorOpacity = tabColorOpacity;
    }

    public String getTabBackgroundImage() {
        return tabBackgroundImage;
    }

    public void setTabBackgroundImage(String tabBackgroundImage) {
        this.tabBackgroundImage = tabBackgroundImage;
    }

    public String getShowTabText() {
        return showTabText;
    }

    public void setShowTabText(String showTabText) {
        this.showTabText = showTabText;
    }

    public String getTabTextColorCode() {
        return tabTextColorCode;
    }

    public void setTabTextColorCode(String tabTextColorCode) {
        this.tabTextColorCode = tabTextColorCode;
    }

    public String getGlobalHeaderBackgroundImage() {
        return globalHeaderBackgroundImage;
    }

    public void setGlobalHeaderBackgroundImage(String globalHeaderBackgroundImage) {
        this.globalHeaderBackgroundImage = globalHeaderBackgroundImage;
    }

    public String getGlobalHeaderBackgroundColor() {
        return globalHeaderBackgroundColor;
    }

    public void setGlobalHeaderBackgroundColor(String globalHeaderBackgroundColor) {
        this.globalHeaderBackgroundColor = globalHeaderBackgroundColor;
    }

    public String getGlobalHeaderColorOpacity() {
        return globalHeaderColorOpacity;
    }

    public void setGlobalHeaderColorOpacity(String globalHeaderColorOpacity) {
        this.globalHeaderColorOpacity = globalHeaderColorOpacity;
    }

    public String getGlobalHeaderTextColor() {
        return globalHeaderTextColor;
    }

    public void setGlobalHeaderTextColor(String globalHeaderTextColor) {
        this.globalHeaderTextColor = globalHeaderTextColor;
    }

    public String getGlobalSectionBarBackgroundColor() {
        return globalSectionBarBackgroundColor;
    }

    public void setGlobalSectionBarBackgroundColor(String globalSectionBarBackgroundColor) {
        this.globalSectionBarBackgroundColor = globalSectionBarBackgroundColor;
    }

    public String getGlobalSectionBarTextColor() {
        return globalSectionBarTextColor;
    }

    public void setGlobalSectionBarTextColor(String globalSectionBarTextColor) {
        this.globalSectionBarTextColor = globalSectionBarTextColor;
    }

    public String getGlobalOddRowTextColor() {
        return globalOddRowTextColor;
    }

    public void setGlobalOddRowTextColor(String globalOddRowTextColor) {
        this.globalOddRowTextColor = globalOddRowTextColor;
    }

    public String getGlobalOddRowBarColor() {
        return globalOddRowBarColor;
    }

    public void setGlobalOddRowBarColor(String globalOddRowBarColor) {
        this.globalOddRowBarColor = globalOddRowBarColor;
    }

    public String getGlobalEvenRowBarColor() {
        return globalEvenRowBarColor;
    }

    public void setGlobalEvenRowBarColor(String globalEvenRowBarColor) {
        this.globalEvenRowBarColor = globalEvenRowBarColor;
    }

    public String getGlobalEvenRowTextColor() {
        return globalEvenRowTextColor;
    }

    public void setGlobalEvenRowTextColor(String globalEvenRowTextColor) {
        this.globalEvenRowTextColor = globalEvenRowTextColor;
    }

    public String getFontId() {
        return fontId;
    }

    public void setFontId(String fontId) {
        this.fontId = fontId;
    }

    public String getFontFaceName() {
        return fontFaceName;
    }

    public void setFontFaceName(String fontFaceName) {
        this.fontFaceName = fontFaceName;
    }

    public String getTtfFilePath() {
        return ttfFilePath;
    }

    public void setTtfFilePath(String ttfFilePath) {
        this.ttfFilePath = ttfFilePath;
    }

    public String getLangName() {
        return langName;
    }

    public void setLangName(String langName) {
        this.langName = langName;
    }

    public String getGlobalBackgroundAndroidImage() {
        return globalBackgroundAndroidImage;
    }

    public void setGlobalBackgroundAndroidImage(String globalBackgroundAndroidImage) {
        this.globalBackgroundAndroidImage = globalBackgroundAndroidImage;
    }

    public String getGlobalBackgroundIphoneImage() {
        return globalBackgroundIphoneImage;
    }

    public void setGlobalBackgroundIphoneImage(String globalBackgroundIphoneImage) {
        this.globalBackgroundIphoneImage = globalBackgroundIphoneImage;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getSettingIcon() {
        return settingIcon;
    }

    public void setSettingIcon(String settingIcon) {
        this.settingIcon = settingIcon;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing buttons through it changes
     * this model.
     */
    public ArrayList<AppHomeButtonConfigWrapper> getAppHomeButtonConfig() {
        return appHomeButtonConfig;
    }

    /**
     * Replaces the list reference outright. Passing null undoes the empty-list default set at
     * construction.
     */
    public void setAppHomeButtonConfig(ArrayList<AppHomeButtonConfigWrapper> appHomeButtonConfig) {
        this.appHomeButtonConfig = appHomeButtonConfig;
    }

    /**
     * May return null, since the field has no default and Gson fills it only when estore is
     * present.
     */
    public HomeEstoreModel getEstore() {
        return estore;
    }

    public void setEstore(HomeEstoreModel estore) {
        this.estore = estore;
    }

    public String getPromotionBackgroundOpacity() {
        return promotionBackgroundOpacity;
    }

    public void setPromotionBackgroundOpacity(String promotionBackgroundOpacity) {
        this.promotionBackgroundOpacity = promotionBackgroundOpacity;
    }
    
    /**
     * Stores the reference as given, null included. getNews returns exactly what was last set here
     * or by Gson.
     */
    public void setNews(NewsHome news){
    	this.news = news;
    }
    
    public NewsHome getNews(){
    	return  news;
    }
}
