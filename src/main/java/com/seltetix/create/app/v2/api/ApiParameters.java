/*
 * Assembles the String-keyed maps sent as parameters with the app's API calls. Most builders start
 * from getModuleMap, which puts the app id, the relation id held in
 * GlobalSingleton.currentlyRelationId at call time and the stored user id, then add their own
 * keys. Some chain one level further, such as getCheckInMap on getCheckInListMap or getFeedbackMap
 * on getNewsLetterMap. Every builder returns a new HashMap, so a caller may add to it without
 * affecting other requests. The two auto-fill maps and the YouTube stream map take every value as
 * an argument and read no shared state.
 */
package com.seltetix.create.app.v2.api;

import android.content.Context;
import android.text.TextUtils;

import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds the request parameters of the calls made through {@link ApiClient}.
 * The application id is the app's setting (string resource app_id); the user id is the logged-in
 * user's, kept in {@link SavedPreferences}.
 */
public class ApiParameters {

    /**
     * Keys used by more than one builder; every other key is written inline where it is put.
     */
    public static final String APP_ID = "app_id";
    public static final String RELATION_ID = "relation_id";
    public static final String APP_USER_ID = "app_user_id";
    public static final String CATEGORY_ID = "category_id";
    public static final String DEVICE_ID = "device_id";

    public static String getAppId(Context context) {
        // The context is needed only to resolve the string resource.
        return context.getString(R.string.app_id);
    }

    public static String getAppUserId(Context context) {
        String userId = SavedPreferences.getInstance().getStringValue(SavedPreferences.APP_USER_ID_KEY);
        // A missing or empty stored id becomes "", so the app_user_id entry is never null.
        return TextUtils.isEmpty(userId) ? "" : userId;
    }

    public static int getLayoutId(Context context) {
        // Returns whatever int SavedPreferences stores under LAYOUT_ID_KEY; the value when nothing
        // is stored is decided there.
        return SavedPreferences.getInstance().getIntValue(SavedPreferences.LAYOUT_ID_KEY);
    }

    /**
     * The parameters every module call carries: application, module relation and user.
     */
    private static HashMap<String, String> getModuleMap(Context context) {
        // A fresh map on each call, so builders that add keys never share or change another
        // request's parameters.
        HashMap<String, String> map = new HashMap<>();
        map.put(APP_ID, getAppId(context));
        // The relation id is read at this moment, so the map reflects whichever module last stored
        // its id in GlobalSingleton; a null there is stored as null, which HashMap allows.
        map.put(RELATION_ID, GlobalSingleton.currentlyRelationId);
        map.put(APP_USER_ID, getAppUserId(context));
        return map;
    }

    /**
     * Module parameters plus category_id. The five listing builders below return it unchanged, and
     * getEstoreProductListMap and getContactUsMap add keys to it.
     */
    private static HashMap<String, String> getCategoryMap(Context context, String categoryId) {
        HashMap<String, String> map = getModuleMap(context);
        map.put(CATEGORY_ID, categoryId);
        return map;
    }

    public static HashMap<String, String> getChildViewMap(Context context, String moduleViewId) {
        HashMap<String, String> map = getModuleMap(context);
        map.put("module_view_id", moduleViewId);
        return map;
    }

    public static HashMap<String, String> getAroundUsOutletMap(Context context, String categoryId) {
        return getCategoryMap(context, categoryId);
    }

    public static HashMap<String, String> getCarListingMap(Context context, String categoryId) {
        return getCategoryMap(context, categoryId);
    }

    public static HashMap<String, String> getRealEstatePropertyMap(Context context, String categoryId) {
        return getCategoryMap(context, categoryId);
    }

    public static HashMap<String, String> getImageGalleryMap(Context context, String categoryId) {
        return getCategoryMap(context, categoryId);
    }

    public static HashMap<String, String> getYouTubeListingMap(Context context, String categoryId) {
        return getCategoryMap(context, categoryId);
    }

    public static HashMap<String, String> getEstoreProductListMap(Context context, String categoryId, String search, String page) {
        HashMap<String, String> map = getCategoryMap(context, categoryId);
        // search and page are put exactly as given, including null or empty, so which page is
        // fetched is decided only by the caller's page string.
        map.put("search", search);
        map.put("page", page);
        return map;
    }

    public static HashMap<String, String> getEstoreProductImageMap(Context context, String productId) {
        HashMap<String, String> map = getModuleMap(context);
        map.put("product_id", productId);
        return map;
    }

    public static HashMap<String, String> getMenuGalleryListMap(Context context, String productId) {
        // Same keys as getEstoreProductImageMap: product_id on top of the module parameters.
        HashMap<String, String> map = getModuleMap(context);
        map.put("product_id", productId);
        return map;
    }

    public static HashMap<String, String> getContactCategoryMap(Context context) {
        // Needs nothing beyond the module parameters; the same holds for the six builders from
        // getImageCategoriesMap to getMerchantAccountMap.
        return getModuleMap(context);
    }

    public static HashMap<String, String> getContactUsMap(Context context, String type, String categoryId) {
        HashMap<String, String> map = getCategoryMap(context, categoryId);
        map.put("type", type);
        return map;
    }

    public static HashMap<String, String> getReservationLocationMap(Context context, String type) {
        HashMap<String, String> map = getModuleMap(context);
        map.put("type", type);
        return map;
    }

    public static HashMap<String, String> getImageCategoriesMap(Context context) {
        return getModuleMap(context);
    }

    public static HashMap<String, String> getLinkToWebsiteMap(Context context) {
        return getModuleMap(context);
    }

    public static HashMap<String, String> getMessageMap(Context context) {
        return getModuleMap(context);
    }

    public static HashMap<String, String> getPdfListMap(Context context) {
        return getModuleMap(context);
    }

    public static HashMap<String, String> getYouTubeCategoryMap(Context context) {
        return getModuleMap(context);
    }

    public static HashMap<String, String> getMerchantAccountMap(Context context) {
        return getModuleMap(context);
    }

    public static HashMap<String, String> getCheckInListMap(Context context, String deviceId) {
        // device_id is added to the module parameters; getCheckInMap, getQRListMap and
        // getQRCodeMap all start from this map.
        HashMap<String, String> map = getModuleMap(context);
        map.put(DEVICE_ID, deviceId);
        return map;
    }

    public static HashMap<String, String> getCheckInMap(Context context, String checkInId, String deviceId, String rowId) {
        // Building on the check-in list map means the request carries app, relation, user and
        // device ids as well as checkin_id and row_id.
        HashMap<String, String> map = getCheckInListMap(context, deviceId);
        map.put("checkin_id", checkInId);
        map.put("row_id", rowId);
        return map;
    }

    public static HashMap<String, String> getQRListMap(Context context, String deviceId) {
        return getCheckInListMap(context, deviceId);
    }

    public static HashMap<String, String> getQRCodeMap(Context context, String id, String deviceId, String reset) {
        HashMap<String, String> map = getCheckInListMap(context, deviceId);
        map.put("id", id);
        // reset is passed through as the caller's string without any check.
        map.put("reset", reset);
        return map;
    }

    public static HashMap<String, String> getNewsLetterMap(Context context, String name, String email) {
        HashMap<String, String> map = getModuleMap(context);
        map.put("name", name);
        map.put("email", email);
        return map;
    }

    public static HashMap<String, String> getEventAttendeeMap(Context context, String name, String phone, String email, String remark, String eventId) {
        // Reuses the newsletter map for name and email, then adds phone, remark and event_id.
        HashMap<String, String> map = getNewsLetterMap(context, name, email);
        map.put("phone", phone);
        map.put("remark", remark);
        map.put("event_id", eventId);
        return map;
    }

    public static HashMap<String, String> getFeedbackMap(Context context, String name, String date, String email, String phone, String smiley, String comment) {
        // Also starts from the newsletter map, so name and email are keyed the same way as in a
        // newsletter request.
        HashMap<String, String> map = getNewsLetterMap(context, name, email);
        map.put("date", date);
        map.put("phone", phone);
        map.put("smiley", smiley);
        map.put("comment", comment);
        return map;
    }

    public static HashMap<String, String> getCouponMap(Context context, ArrayList<String> categoryIds, String subTotal, String couponCode, String email, String relationId) {
        HashMap<String, String> map = getModuleMap(context);
        // Put after getModuleMap, so the relationId argument replaces the value from
        // GlobalSingleton; HashMap.put keeps only the last value for a key.
        map.put(RELATION_ID, relationId);
        // The category ids are joined with commas: ["4", "9"] becomes "4,9" and an empty list
        // becomes "". The list itself must not be null.
        map.put("category_ids", TextUtils.join(",", categoryIds));
        map.put("sub_total", subTotal);
        map.put("coupon_code", couponCode);
        map.put("email", email);
        return map;
    }

    public static HashMap<String, String> getEstoreAutoFillAddressMap(String identifier, String appUserId, String appId) {
        // Built from arguments alone, with no relation id and nothing read from resources or
        // preferences, so the caller supplies both the app and user ids.
        HashMap<String, String> map = new HashMap<>();
        map.put("identifier", identifier);
        map.put(APP_USER_ID, appUserId);
        map.put(APP_ID, appId);
        return map;
    }

    public static HashMap<String, String> getFoodAutoFillAddressMap(String appId, String appUserId, String relationId) {
        // Unlike the estore variant, this map carries relation_id and no identifier; all three
        // values come from the caller.
        HashMap<String, String> map = new HashMap<>();
        map.put(APP_ID, appId);
        map.put(APP_USER_ID, appUserId);
        map.put(RELATION_ID, relationId);
        return map;
    }

    public static HashMap<String, String> getYouTubeStreamMap(String developerKey, String channelId, String maxResults, String eventType, String pageToken) {
        // Carries only the YouTube request values and none of the app, relation or user ids.
        HashMap<String, String> map = new HashMap<>();
        map.put("key", developerKey);
        map.put("channel_id", channelId);
        map.put("max_results", maxResults);
        map.put("event_type", eventType);
        map.put("page_token", pageToken);
        return map;
    }
}
