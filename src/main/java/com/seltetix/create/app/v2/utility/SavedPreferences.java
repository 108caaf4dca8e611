package com.seltetix.create.app.v2.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.wrapper.MerchantLocationDetailModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The type Saved preferences.
 */
public class SavedPreferences {
    /**
     * The constant UUID.
     */
    public static final String UUID = "uuid";
    /**
     * The constant DEVICE_TOKEN.
     */
    public static final String DEVICE_TOKEN = "device_token";
    /**
     * The constant VAL.
     */
    public final String VAL = "val";
    /**
     * The Size.
     */
    public final String SIZE = "size";

    /**
     * The Saved preferences.
     */
    private static SavedPreferences savedPreferences;
    /**
     * The Shared preferences.
     */
    private SharedPreferences sharedPreferences;
    /**
     * The constant user_pref.
     */
    static final String user_pref = "SSSUserData";
    /**
     * The constant BADGE_COUNT.
     */
    public static final String BADGE_COUNT = "badge_count";
    /**
     * The constant LOCATION_LIST_KEY.
     */
    public static final String LOCATION_LIST_KEY = "location_list";
    /**
     * The constant NOTIFICATION_ID.
     */
    public static final String NOTIFICATION_ID = "notification_id";
    /**
     * The constant USER_NAME_KEY.
     */
    public static final String USER_NAME_KEY = "name";
    /**
     * The constant USER_EMAIL_KEY.
     */
    public static final String USER_EMAIL_KEY = "email";
    /**
     * The constant USER_CONTACT_KEY.
     */
    public static final String USER_CONTACT_KEY = "contact_number";
    /**
     * The constant USER_ADDRESS_KEY.
     */
    public static final String USER_ADDRESS_KEY = "address";
    /**
     * The constant APP_ID_KEY.
     */
    public static final String APP_ID_KEY = "app_id";
    /**
     * The constant IDENTIFIER_KEY.
     */
    public static final String IDENTIFIER_KEY = "identifier";
    /**
     * The constant APP_USER_ID_KEY.
     */
    public static final String APP_USER_ID_KEY = "app_user_id";
    /**
     * The constant LAYOUT_ID_KEY.
     */
    public static final String LAYOUT_ID_KEY = "layout_id";
    /**
     * The constant PLAYER_NAME_KEY.
     */
    public static final String PLAYER_NAME_KEY = "player_name";
    /**
     * The constant PLAYER_SCORE_KEY.
     */
    public static final String PLAYER_SCORE_KEY = "player_score";
    /**
     * The constant PUSH_PREFERENCE_KEY.
     */
    public static final String PUSH_PREFERENCE_KEY = "push_preference";
    /**
     * The constant BADGE_ICON_COUNT.
     */
    public static final String BADGE_ICON_COUNT = "badge_icon_count";
    /**
     * The constant BADGE_ICON_FLAG.
     */
    public static final String BADGE_ICON_FLAG = "badge_icon_flag";
    /**
     * The constant CATEGORY_LIST_TYPE.
     */
    public static final String CATEGORY_LIST_TYPE = "categoryListType";
    /**
     * The Product list type.
     */
    public String PRODUCT_LIST_TYPE = "productDisplaytype";


    /**
     * * Initializing preferences
     */
    private SavedPreferences() {
    }

    /**
     * * Initializing preferences
     *
     * @param context the context
     */
    public static void init(Context context) {
        // Only the first call creates the instance. Later calls, even with a different context,
        // keep the existing preferences file.
        if (savedPreferences == null) {
            savedPreferences = new SavedPreferences();
            // Every value in this class lives in this one private file. Renaming user_pref would
            // orphan all stored data.
            savedPreferences.sharedPreferences = context.getSharedPreferences(user_pref, Context.MODE_PRIVATE);
        }
    }

    /**
     * Get instance saved preferences.
     *
     * @return the saved preferences
     */
    public static SavedPreferences getInstance() {
        if (savedPreferences == null) {
            // This lazy fallback uses the application context, so getInstance works even if init
            // was never called.
            init(CreateAppApplication.getAppInstance());
        }
        return savedPreferences;
    }

    /**
     * Save string value.
     *
     * @param value    the value
     * @param string_id the string id
     */
    public void saveStringValue(String value, String string_id) {
        SharedPreferences.Editor edit = getEditor();
        edit.putString(string_id, value);
        // commit writes synchronously on the calling thread. storeDeviceToken and storeUuid use
        // the asynchronous apply instead.
        edit.commit();
    }

    /**
     * Gets string value.
     *
     * @param string_id the string id
     * @return the string value
     */
    public String getStringValue(String string_id) {
        // A missing key yields "", never null, so callers cannot tell an unset value from an empty
        // one.
        return sharedPreferences.getString(string_id, "");
    }

    /**
     * Save int value.
     *
     * @param value    the value
     * @param string_id the string id
     */
    public void saveIntValue(int value, String string_id) {
        SharedPreferences.Editor edit = getEditor();
        edit.putInt(string_id, value);
        edit.commit();
    }

    /**
     * Gets int value.
     *
     * @param string_id the string id
     * @return the int value
     */
    public int getIntValue(String string_id) {
        // A missing key yields 0, which is indistinguishable from a stored 0.
        return sharedPreferences.getInt(string_id, 0);
    }

    /**
     * Remove value.
     *
     * @param key the key
     */
    public void removeValue(String key) {
        SharedPreferences.Editor edit = getEditor();
        edit.remove(key);
        edit.commit();
    }

    /**
     * Save notification id.
     *
     * @param notificationId the notification id
     */
    public void saveNotificationId(String notificationId) {
        SharedPreferences.Editor editor = getEditor();
        Set<String> notificationIds = sharedPreferences.getStringSet(NOTIFICATION_ID, new HashSet<String>());
        if (notificationIds != null) {
            // the stored set must not be modified in place
            notificationIds = new HashSet<>(notificationIds);
            notificationIds.add(notificationId);
        } else {
            notificationIds = new HashSet<>();
            notificationIds.add(notificationId);
        }
        // Adding an existing id is a no-op because a set collapses duplicates. Insertion order is
        // not kept.
        editor.putStringSet(NOTIFICATION_ID, notificationIds);
        editor.commit();
    }

    /**
     * Gets notification ids.
     *
     * @return the notification ids
     */
    public Set<String> getNotificationIds() {
        // The returned set is the stored instance. Callers must copy it before changing it.
        return sharedPreferences.getStringSet(NOTIFICATION_ID, new HashSet<String>());
    }

    /**
     * Store device token.
     *
     * @param deviceToken the device token
     */
    public void storeDeviceToken(String deviceToken) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DEVICE_TOKEN, deviceToken);
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Gets device token.
     *
     * @return the device token
     */
    public String getDeviceToken() {
        return sharedPreferences.getString(DEVICE_TOKEN, "");
    }

    /**
     * Store uuid.
     *
     * @param uuid the uuid
     */
    public void storeUuid(String uuid) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(UUID, uuid);
        editor.apply();
    }

    /**
     * Gets uuid.
     *
     * @return the uuid
     */
    public String getUuid() {
        return sharedPreferences.getString(UUID, "");
    }

    /**
     * Get editor shared preferences. editor.
     *
     * @return the shared preferences. editor
     */
    private SharedPreferences.Editor getEditor() {
        return sharedPreferences.edit();
    }

    /**
     * Clear all.
     */
    public void clearAll() {
        // The device token and uuid are read before the clear and written back after it. They are
        // the only values that survive clearAll.
        String deviceToken = sharedPreferences.getString(DEVICE_TOKEN, "");//getting previous value of device token
        String uuid = getUuid();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        edit.commit();
        // The restore must come after the committed clear, or the clear would wipe it again.
        storeDeviceToken(deviceToken);
        storeUuid(uuid);

    }

    /**
     * Store user name.
     *
     * @param userName the user name
     */
    public void storeUserName(String userName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_NAME_KEY, userName);
        editor.commit();
    }

    /**
     * Gets user name.
     *
     * @return the user name
     */
    public String getUserName() {
        return getStringValue(USER_NAME_KEY);
    }

    /**
     * Store user email.
     *
     * @param userEmail the user email
     */
    public void storeUserEmail(String userEmail) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_EMAIL_KEY, userEmail);
        editor.commit();
    }

    /**
     * Gets user email.
     *
     * @return the user email
     */
    public String getUserEmail() {
        return getStringValue(USER_EMAIL_KEY);
    }

    /**
     * Store user contact.
     *
     * @param userContact the user contact
     */
    public void storeUserContact(String userContact) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_CONTACT_KEY, userContact);
        editor.commit();
    }

    /**
     * Gets user contact.
     *
     * @return the user contact
     */
    public String getUserContact() {
        return getStringValue(USER_CONTACT_KEY);
    }

    /**
     * Store user address.
     *
     * @param userAddress the user address
     */
    public void storeUserAddress(String userAddress) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_ADDRESS_KEY, userAddress);
        editor.commit();
    }

    /**
     * Gets user address.
     *
     * @return the user address
     */
    public String getUserAddress() {
        return getStringValue(USER_ADDRESS_KEY);
    }

    /**
     * Store the search history
     *
     * @param list list of searched items to store
     */
    public void searchSave(ArrayList list) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (int i = 0; i < list.size(); i++) {
            // Items are stored under "val" plus the index, e.g. val0, val1 and val2 for three
            // items. Every element must be a String, or the cast throws ClassCastException.
            editor.putString(VAL + i, (String) list.get(i));
        }
        // Saving a shorter list leaves old higher-index entries in the file. They are ignored
        // because reads stop at the stored size.
        editor.putInt(SIZE, list.size());
        editor.commit();
    }

    /**
     * method to retrieve the search history list
     *
     * @param list the list to populate the stored search history
     * @return list the list with search history items
     */
    public ArrayList searchRetrive(ArrayList list) {
        int size = sharedPreferences.getInt(SIZE, 0);
        // The caller's list is cleared and refilled in place, and the same object is returned.
        list.clear();
        for (int i = 0; i < size; i++) {
            // A missing entry adds a null element, so the list length always equals the stored
            // size.
            list.add(sharedPreferences.getString(VAL + i, null));
        }
        return list;
    }

    /**
     * method to store the category list display type.
     *
     * @param isCategoryList isCategoryList is true if category list display type is selected.
     */
    public void setCategoryDisplayType(boolean isCategoryList) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(CATEGORY_LIST_TYPE, isCategoryList);
        editor.commit();
    }

    /**
     * method to retrieve the category list display type.
     *
     * @return true if category display type is set
     */
    public boolean isCategoryDisplayType() {
        // The default is true, so the category list display applies until something else is saved.
        return sharedPreferences.getBoolean(CATEGORY_LIST_TYPE, true);
    }

    /**
     * method to store location list from response API-merchant location
     *
     * @param locationList location list to be stored
     */
    public void storeLocationList(ArrayList<MerchantLocationDetailModel> locationList) {
        Gson gson = new Gson();
        String locationString = gson.toJson(locationList);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LOCATION_LIST_KEY, locationString);
        editor.commit();
    }

    /**
     * method to retrieve merchant location list
     *
     * @return Location list of type MerchantLocationDetailModel
     */
    public List<MerchantLocationDetailModel> getLocationList() {
        Gson gson = new Gson();
        // When nothing is stored, json is null and Gson returns null, not an empty list.
        String json = sharedPreferences.getString(LOCATION_LIST_KEY, null);
        // The TypeToken keeps the generic element type. Without it, Gson would not build
        // MerchantLocationDetailModel elements.
        java.lang.reflect.Type type = new TypeToken<List<MerchantLocationDetailModel>>() {
        }.getType();
        return gson.fromJson(json, type);
    }
}
