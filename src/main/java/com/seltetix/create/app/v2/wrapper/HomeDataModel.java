/*
 * Top-level body of the home response's "info" object: the module list, config, home, merchant,
 * accuware and beacon blocks, a time zone, and an email validation key. Gson fills each field from
 * the key in its annotation, and the hyphenated keys such as "app-module" can only be mapped this
 * way, because a Java field name cannot contain a hyphen.
 */
package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeDataModel {
    /**
     * appModule starts as an empty list, so a missing key leaves it empty rather than null; the
     * nested objects below have no initializer and stay null when their keys are absent, so
     * callers must check them.
     */
    @Expose
    @SerializedName("app-module")
    private ArrayList<AppModuleModel> appModule = new ArrayList<>();

    @Expose
    @SerializedName("app-config")
    private AppConfigModel appConfig;

    @Expose
    @SerializedName("app-home")
    private AppHomeModel appHome;

    @Expose
    @SerializedName("merchant-info")
    private MerchantInfoModel merchantInfo;

    @Expose
    @SerializedName("accuware-info")
    private AccuwareInfoModel accuwareInfo;

    @Expose
    @SerializedName("beacons-info")
    private BeaconInfoModel beaconsInfo;

    /**
     * Kept as raw text; nothing here parses or checks it as a time zone.
     */
    @Expose
    @SerializedName("timeZone")
    private String timeZone;

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTimeZone(){
        return timeZone;
    }

    @Expose
    @SerializedName("emailValidateKey")
    private String emailValidateKey;

    public String getEmailValidateKey() {
        return emailValidateKey;
    }

    public void setEmailValidateKey(String emailValidateKey) {
        this.emailValidateKey = emailValidateKey;
    }

    public ArrayList<AppModuleModel> getAppModule() {
        return appModule;
    }

    public void setAppModule(ArrayList<AppModuleModel> appModule) {
        this.appModule = appModule;
    }

    public AppConfigModel getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfigModel appConfig) {
        this.appConfig = appConfig;
    }

    public AppHomeModel getAppHome() {
        return appHome;
    }

    public void setAppHome(AppHomeModel appHome) {
        this.appHome = appHome;
    }

    public MerchantInfoModel getMerchantInfo() {
        return merchantInfo;
    }

    public void setMerchantInfo(MerchantInfoModel merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    public AccuwareInfoModel getAccuwareInfo() {
        return accuwareInfo;
    }

    public void setAccuwareInfo(AccuwareInfoModel accuwareInfo) {
        this.accuwareInfo = accuwareInfo;
    }

    public BeaconInfoModel getBeaconsInfo() {
        return beaconsInfo;
    }

    public void setBeaconsInfo(BeaconInfoModel beaconsInfo) {
        this.beaconsInfo = beaconsInfo;
    }
}
