/*
 * Holds app-wide state in one lazily created instance: module lists and their config map, app and
 * merchant config, the home model, e-store products and categories, gallery, beacon, Accuware and
 * news models, plus ad settings and privacy flags. getInstance creates the instance on first use,
 * so calling init beforehand is optional. Most object fields start as empty instances, so getters
 * return non-null values before any data is loaded. Getters hand back the held objects themselves,
 * so changes made through them are seen by every other caller.
 */
package com.seltetix.create.app.v2.utility;

import android.util.Log;

import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.news.model.NewsHome;
import com.seltetix.create.app.v2.wrapper.AccuwareInfoModel;
import com.seltetix.create.app.v2.wrapper.AppConfigModel;
import com.seltetix.create.app.v2.wrapper.AppHomeModel;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.wrapper.BeaconInfoModel;
import com.seltetix.create.app.v2.wrapper.GalleryWrapper;
import com.seltetix.create.app.v2.wrapper.MerchantInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GlobalSingleton {

    /**
     * The only instance; it stays null until init or getInstance first runs.
     */
    private static GlobalSingleton globalSingleton;
    private ArrayList<AppModuleModel> appModuleList = new ArrayList<>();
    /**
     * Kept apart from appModuleList, and each has its own setter, so keeping the two consistent is
     * up to the code that fills them.
     */
    private Map<String, AppModuleModel> appModuleConfigList = new HashMap<>();
    private AppConfigModel appConfigModel = new AppConfigModel();
    private MerchantInfoModel merchantDetail = new MerchantInfoModel();
    private AppHomeModel appHomeModel = new AppHomeModel();
    private ArrayList<EstoreProductModel> estoreProductList = new ArrayList<>();
    private ArrayList<EstoreCategoryWrapper> estoreCategoryList = new ArrayList<>();
    private ArrayList<GalleryWrapper> galleryList = new ArrayList<>();

    private BeaconInfoModel beaconDetail = new BeaconInfoModel();
    /**
     * Static, so it lives apart from the instance; resetAllData sets it back to an empty string.
     */
    public static String currentlyClicked;
    public static String currentlyRelationId = "";

    private String currency;
    private String timeZone;
    /**
     * isPrivate goes back to false on resetAllData, while isHomePrivate is a separate flag that
     * the reset leaves alone.
     */
    private boolean isPrivate = false;
    private boolean isHomePrivate = false;
    private String emailValidateKey = "";
    private AccuwareInfoModel accuwareInfoModel = new AccuwareInfoModel();

    private NewsHome newsModel = new NewsHome();

    /**
     * Ad settings held as strings; the setters that check for null leave "0" or "" in place when
     * given null.
     */
    private String isEnabledAdvertize = "0";
    private String adAppKeyAndroid;
    private String adService = "";
    private String isStartAppEnabledForhomeModel = "0";
    private String bannerAdKeyForHomeModel;

    /**
     * Private, so the only instance is the one built in init.
     */
    private GlobalSingleton() {
    }

    public String getOtherCategory() {
        return otherCategory;
    }

    public void setOtherCategory(String otherCategory) {
        this.otherCategory = otherCategory;
    }

    private String otherCategory;


    public String getIsStartAppEnabledForhomeModel() {
        return isStartAppEnabledForhomeModel;
    }

    /**
     * A null argument keeps the previous value, "0" by default, instead of storing null.
     */
    public void setIsStartAppEnabledForhomeModel(String isStartAppEnabledForhomeModel) {
        if (isStartAppEnabledForhomeModel != null)
            this.isStartAppEnabledForhomeModel = isStartAppEnabledForhomeModel;
    }

    public String getFullPageAdKey() {
        return fullPageAdKeyForHomeModel;
    }

    public void setFullPageAdKey(String fullPageAdKeyForHomeModel) {
        this.fullPageAdKeyForHomeModel = fullPageAdKeyForHomeModel;
    }

    private String fullPageAdKeyForHomeModel;


    public String getBannerAdKeyForHomeModel() {
        return bannerAdKeyForHomeModel;
    }

    public void setBannerAdKeyForHomeModel(String bannerAdKeyForHomeModel) {
        this.bannerAdKeyForHomeModel = bannerAdKeyForHomeModel;
    }


    public String getAdService() {
        return adService;
    }

    public void setAdService(String adService) {
        if (adService != null)
            this.adService = adService;
    }

    public void setIsEnabledAdvertize(String isEnabledAdvertize) {
        if (isEnabledAdvertize != null)
            this.isEnabledAdvertize = isEnabledAdvertize;
    }

    public void setAdAppKeyAndroid(String adAppKeyAndroid) {
        this.adAppKeyAndroid = adAppKeyAndroid;

    }
    public String getIsEnabledAdvertize() {
        return isEnabledAdvertize;
    }

    public String getAdAppKeyAndroid() {
        return adAppKeyAndroid;
    }

    public AppConfigModel getAppConfigModel() {
        return appConfigModel;
    }

    public void setAppConfigModel(AppConfigModel appConfigModel) {
        this.appConfigModel = appConfigModel;
    }

    public MerchantInfoModel getMerchantDetail() {
        return merchantDetail;
    }

    public void setMerchantDetail(MerchantInfoModel merchantDetail) {
        this.merchantDetail = merchantDetail;
    }

    public Map<String, AppModuleModel> getAppModuleConfigList() {
        return appModuleConfigList;
    }

    public void setAppModuleConfigList(Map<String, AppModuleModel> appModuleConfigList) {
        this.appModuleConfigList = appModuleConfigList;
    }

    public ArrayList<AppModuleModel> getAppModuleList() {
        return appModuleList;
    }

    public void setAppModuleList(ArrayList<AppModuleModel> appModuleList) {
        this.appModuleList = appModuleList;
    }

    public String getEmailValidateKey() {
        return emailValidateKey;
    }

    public void setEmailValidateKey(String emailValidateKey) {
        this.emailValidateKey = emailValidateKey;
    }

    public AppHomeModel getAppHomeModel() {
        return appHomeModel;
    }

    public void setAppHomeModel(AppHomeModel appHomeModel) {
        this.appHomeModel = appHomeModel;
    }

    public ArrayList<EstoreProductModel> getEstoreProductList() {
        return estoreProductList;
    }

    public void setEstoreProductList(ArrayList<EstoreProductModel> estoreProductList) {
        this.estoreProductList = estoreProductList;
    }

    public ArrayList<EstoreCategoryWrapper> getEstoreCategoryList() {
        return estoreCategoryList;
    }

    public void setEstoreCategoryList(ArrayList<EstoreCategoryWrapper> estoreCategoryList) {
        this.estoreCategoryList = estoreCategoryList;
    }

    public ArrayList<GalleryWrapper> getGalleryList() {
        return galleryList;
    }

    public void setGalleryList(ArrayList<GalleryWrapper> galleryList) {
        this.galleryList = galleryList;
    }

    public BeaconInfoModel getBeaconDetail() {
        return beaconDetail;
    }

    public void setBeaconDetail(BeaconInfoModel beaconDetail) {
        this.beaconDetail = beaconDetail;
    }

    /**
     * Creates the instance only when none exists; later calls keep the existing instance and its
     * data.
     */
    public static void init() {
        if (globalSingleton == null) {
            globalSingleton = new GlobalSingleton();
        }
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public AccuwareInfoModel getAccuwareInfoModel() {
        return accuwareInfoModel;
    }

    public void setAccuwareInfoModel(AccuwareInfoModel accuwareInfoModel) {
        this.accuwareInfoModel = accuwareInfoModel;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    /**
     * Swaps module lists, config, merchant and home models, gallery and e-store lists for new
     * empty ones, and clears currency, currentlyClicked and isPrivate. Beacon, Accuware and news
     * models, ad settings, timeZone, isHomePrivate, emailValidateKey, currentlyRelationId and
     * otherCategory keep their values. References taken from getters before the reset still point
     * to the old objects.
     */
    public void resetAllData() {
        this.appModuleList = new ArrayList<>();
        this.appModuleConfigList = new HashMap<>();
        this.appConfigModel = new AppConfigModel();
        this.merchantDetail = new MerchantInfoModel();
        this.appHomeModel = new AppHomeModel();
        this.galleryList = new ArrayList<>();
        this.estoreProductList = new ArrayList<>();
        this.estoreCategoryList = new ArrayList<>();
        this.currency = "";
        currentlyClicked = "";
        this.isPrivate = false;
    }

    public boolean isHomePrivate() {
        return isHomePrivate;
    }

    public void setHomePrivate(boolean homePrivate) {
        isHomePrivate = homePrivate;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public NewsHome getNewsModel() {
        return newsModel;
    }

    public void setNewsModel(NewsHome newsModel) {
        this.newsModel = newsModel;
    }

    /**
     * Falls back to init and logs at debug level when no instance exists yet, so the result is
     * never null.
     */
    public static GlobalSingleton getInstance() {
        if (globalSingleton == null) {
            init();
            Log.d("" + GlobalSingleton.class.getName(),
                    "GlobalSingleton not initialize yet. Call ImageLoadingSingleton.init() to initialize it.");
        }
        return globalSingleton;
    }
}
