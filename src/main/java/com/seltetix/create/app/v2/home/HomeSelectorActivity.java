/*
 * Requests the app's configuration for the app id in the string resources. On a good reply it
 * copies each part into the shared GlobalSingleton, saves the app and layout ids and the merchant
 * locations to SavedPreferences, and starts proximity alerts for those locations; then it calls
 * navigateToHome. A bad reply or a request error shows only the error dialog. storeConfiguration
 * finishes before navigation, so navigation happens with the singleton already filled.
 */
package com.seltetix.create.app.v2.home;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.proximity_notification.ProximityAlertService;
import com.seltetix.create.app.v2.proximity_notification.ProximityOreoService;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.wrapper.HomeDataModel;
import com.seltetix.create.app.v2.wrapper.HomeResponseModel;
import com.seltetix.create.app.v2.wrapper.MerchantLocationDetailModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the app's configuration from the app builder's server, keeps it in {@link GlobalSingleton} and
 * {@link SavedPreferences}, and opens the home screen of the configured layout. The launcher starts here, and a
 * home screen comes back here when the configuration is gone (the process was restarted).
 */
public class HomeSelectorActivity extends BaseActivity implements ApiInterface.OnComplete {

    /**
     * The screen's size and the downloaded font's file name, read by views that size themselves.
     */
    public static int deviceWidth;
    public static int deviceHeight;
    public static String ttf_filename;

    private static final int PROXIMITY_JOB_ID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen size from BaseActivity is copied into the statics before the request, so it
        // is set even when the request fails.
        HomeSelectorActivity.deviceWidth = super.deviceWidth;
        HomeSelectorActivity.deviceHeight = super.deviceHeight;
        ApiClient.getAppConfiguration(this, null, getString(R.string.app_id), this);
    }

    @Override
    public void onSuccess(Object object) {
        HomeResponseModel homeResponseModel = (HomeResponseModel) object;
        // Success needs a non-null reply whose status is exactly the string "1" and which carries
        // info; anything else stops here without storing anything.
        if (homeResponseModel == null || !"1".equals(homeResponseModel.getStatus()) || homeResponseModel.getInfo() == null) {
            ApiClient.showErrorDialog(this);
            return;
        }
        storeConfiguration(homeResponseModel);
        navigateToHome();
    }

    @Override
    public void onError(RestError restError) {
        ApiClient.showErrorDialog(this);
    }

    private void storeConfiguration(HomeResponseModel homeResponseModel) {
        HomeDataModel info = homeResponseModel.getInfo();
        // The reset comes before every setter below, so none of the values stored here is followed
        // by it.
        globalSingleton.resetAllData();
        globalSingleton.setAppConfigModel(info.getAppConfig());
        globalSingleton.setAppHomeModel(info.getAppHome());
        globalSingleton.setMerchantDetail(info.getMerchantInfo());
        globalSingleton.setAccuwareInfoModel(info.getAccuwareInfo());
        globalSingleton.setBeaconDetail(info.getBeaconsInfo());
        globalSingleton.setTimeZone(info.getTimeZone());
        globalSingleton.setEmailValidateKey(info.getEmailValidateKey());
        globalSingleton.setCurrency(info.getAppConfig().getCurrency());
        String ttfFilePath = info.getAppConfig().getTtfFilePath();
        // Keeps the part after the last slash, e.g. "fonts/brand.ttf" gives "brand.ttf". With no
        // slash, lastIndexOf is -1, so the whole path is kept.
        ttf_filename = ttfFilePath == null ? null : ttfFilePath.substring(ttfFilePath.lastIndexOf('/') + 1);
        if (info.getAppConfig().getNews() != null) {
            globalSingleton.setNewsModel(info.getAppConfig().getNews());
        }
        if (info.getAppConfig().getEstore() != null) {
            globalSingleton.setEstoreProductList(info.getAppConfig().getEstore().getEstoreProducts());
            globalSingleton.setEstoreCategoryList(info.getAppConfig().getEstore().getEstoreCategory());
        }
        if (info.getAppHome() != null && info.getAppHome().getGallery() != null) {
            globalSingleton.setGalleryList(info.getAppHome().getGallery());
        }
        // A missing advertising flag is stored as "0" and a missing ad service as an empty string;
        // the two ad keys are stored as received, possibly null.
        globalSingleton.setIsEnabledAdvertize(homeResponseModel.getIsEnabledAdvertise() == null ? "0" : homeResponseModel.getIsEnabledAdvertise());
        globalSingleton.setAdService(homeResponseModel.getAdService() == null ? "" : homeResponseModel.getAdService());
        globalSingleton.setAdAppKeyAndroid(homeResponseModel.getAdAppKeyAndroid());
        globalSingleton.setFullPageAdKey(homeResponseModel.getFullPageAdKeyAndroid());

        Map<String, AppModuleModel> modules = new HashMap<>();
        boolean isPrivate = false;
        boolean isHomePrivate = false;
        ArrayList<AppModuleModel> buttons = new ArrayList<>();
        // Each module goes into the map by relation id, so a later module with the same id
        // replaces an earlier one. Every module except the one whose identifier is "home" (in any
        // case) becomes a button; the home module only supplies its start-app flag.
        for (AppModuleModel appModuleModel : info.getAppModule()) {
            modules.put(appModuleModel.getRelationId(), appModuleModel);
            boolean isHome = "home".equalsIgnoreCase(appModuleModel.getIdentifier());
            if (isHome) {
                globalSingleton.setIsStartAppEnabledForhomeModel(appModuleModel.getIsStartAppEnabled());
            } else {
                buttons.add(appModuleModel);
            }
            // Any module with access "Private" (in any case) marks the app private. The home flag
            // is set only when that private module is the home one, and the |= keeps it set once
            // true.
            if ("Private".equalsIgnoreCase(appModuleModel.getAppAccess())) {
                isPrivate = true;
                isHomePrivate |= isHome;
            }
        }
        globalSingleton.setAppModuleList(buttons);
        globalSingleton.setAppModuleConfigList(modules);
        globalSingleton.setIsPrivate(isPrivate);
        globalSingleton.setHomePrivate(isHomePrivate);

        SavedPreferences savedPreferences = SavedPreferences.getInstance();
        // Both ids must be decimal strings; otherwise parseInt throws NumberFormatException and
        // navigation is never reached.
        savedPreferences.saveIntValue(Integer.parseInt(getString(R.string.app_id)), SavedPreferences.APP_ID_KEY);
        savedPreferences.saveIntValue(Integer.parseInt(info.getAppConfig().getLayoutId()), SavedPreferences.LAYOUT_ID_KEY);
        if (info.getMerchantInfo() != null && info.getMerchantInfo().getLocations() != null) {
            savedPreferences.storeLocationList(info.getMerchantInfo().getLocations());
            startProximityAlerts(info.getMerchantInfo().getLocations());
        }
    }

    /**
     * Watches the device's location for the merchant's locations, to raise their alerts.
     */
    private void startProximityAlerts(ArrayList<MerchantLocationDetailModel> locations) {
        // No locations means nothing to watch, so neither a job nor a service is started.
        if (locations.isEmpty()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The list is handed to the service's static setter before the job is scheduled, so it
            // is set before the service starts.
            ProximityOreoService.setLocationList(locations);
            JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            // From Android O a JobScheduler job runs the work, with an override deadline of 0 so
            // it may run at once. The fixed id 1 means a new schedule replaces a pending job with
            // that id instead of adding a second one.
            jobScheduler.schedule(new JobInfo.Builder(PROXIMITY_JOB_ID, new ComponentName(this, ProximityOreoService.class))
                    .setOverrideDeadline(0).build());
        } else {
            ProximityAlertService.setLocationList(locations);
            // Older versions start the service directly, after setting its list the same way.
            startService(new Intent(this, ProximityAlertService.class));
        }
    }
}
