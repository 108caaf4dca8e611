/*
 * Outermost shape of the home response: status, success and error text, the "info" payload as a
 * HomeDataModel, and ad settings. The ad fields have no @Expose, so a Gson that requires the
 * annotation fills only status, success, error and info.
 */
package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeResponseModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("info")
    private HomeDataModel info;

    @SerializedName("ad_service")
    private String adService;

    /**
     * Uses the same key as AppModuleModel's fullPageAdUnitkey, but is read from the top level of
     * the response instead of from each module.
     */
    @SerializedName("fullPageUnitKey_Android")
    private String fullPageAdKeyAndroid;

    public String getAdService() {
        return adService;
    }

    public void setAdService(String adService) {
        this.adService = adService;
    }

    public String getFullPageAdKeyAndroid() {
        return fullPageAdKeyAndroid;
    }

    public void setFullPageAdKeyAndroid(String fullPageAdKeyAndroid) {
        this.fullPageAdKeyAndroid = fullPageAdKeyAndroid;
    }

    public void setIsEnabledAdvertise(String isEnabledAdvertise) {
        this.isEnabledAdvertise = isEnabledAdvertise;
    }

    public void setAdAppKeyAndroid(String adAppKeyAndroid) {
        this.adAppKeyAndroid = adAppKeyAndroid;
    }

    public String getIsEnabledAdvertise() {
        return isEnabledAdvertise;
    }
    /**
     * A String flag; nothing here checks which values it may hold.
     */
    @SerializedName("is_enabled_advertise")
    private String isEnabledAdvertise;

    public String getAdAppKeyAndroid() {
        return adAppKeyAndroid;
    }

    @SerializedName("ad_appkey_Android")
    private String adAppKeyAndroid;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Null when the response has no "info" key, so the nested data must be checked before use.
     */
    public HomeDataModel getInfo() {
        return info;
    }

    public void setInfo(HomeDataModel info) {
        this.info = info;
    }

}
