package com.seltetix.create.app.v2.utility;

import android.util.Log;

import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.api.ApiParameters;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MixPanel Analytics class
 * contains methods for adding events to mixpanel analytics.
 */

public class MixPanelAnalytics {

    /**
     * Login data.
     *
     * @param email   the email
     * @param appName the app name
     * @param date    the date
     * @param success the success
     * @param message the message
     * @return the boolean
     */
    public static boolean submitLoginData(String email, String appName, String date, boolean success, String message) {
        // Returns true only when every put succeeded and track was called without a JSONException.
        // It says nothing about whether the event reached Mixpanel.
        boolean isEventAdded;
        try {
            // A fresh JSONObject is built per call, so no properties leak from one event into the
            // next.
            JSONObject props = new JSONObject();
            // With the Android JSONObject, putting a null value removes the key, so a null email
            // leaves the property out rather than sending null.
            props.put("email", email);
            // The instance name is a fixed literal repeated in every event of this class. Changing
            // it here without changing the others would split events that are meant to be grouped
            // together.
            props.put("instanceName", "EUROPE LIVE");
            props.put("appName", appName);
            // The app id is looked up again on each call, so events carry whatever id is stored at
            // the moment of tracking.
            props.put("application_id", getAppId());
            // The date string is passed through unchanged. Callers should pass getCurrentDate() so
            // that every event shares one format.
            props.put("dateTime", date);
            props.put("success", success);
            props.put("message", message);
            // track runs only after all properties are set, so a failure while building them sends
            // no event at all. A partial event is never sent.
            CreateAppApplication.getMixPanelInstance().track("Login Data", props);
            isEventAdded = true;
        } catch (JSONException e) {
            // The failure is only logged and reported through the return value. The exception is
            // never rethrown to the caller.
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
            isEventAdded = false;
        }
        return isEventAdded;
    }

    /**
     * Submit registration data boolean.
     *
     * @param name    the name
     * @param appName the app name
     * @param email   the email
     * @param date    the date
     * @param success the success
     * @param message the message
     * @return the boolean
     */
    public static boolean submitRegistrationData(String name, String appName, String email, String date, boolean success, String message) {
        boolean isEventAdded;
        try {
            // This has the same shape as submitLoginData, with an extra name property. Key order
            // in the JSONObject has no meaning.
            JSONObject props = new JSONObject();
            props.put("name", name);
            props.put("instanceName", "EUROPE LIVE");
            props.put("appName", appName);
            props.put("application_id", getAppId());
            props.put("email", email);
            props.put("dateTime", date);
            props.put("success", success);
            props.put("message", message);
            // Mixpanel groups events by this exact name, so renaming it starts a separate series.
            CreateAppApplication.getMixPanelInstance().track("Register Data", props);
            isEventAdded = true;
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
            isEventAdded = false;
        }
        return isEventAdded;
    }

    /**
     * Submit forgot password data boolean.
     *
     * @param email   the email
     * @param appName the app name
     * @param date    the date
     * @param success the success
     * @param message the message
     * @return the boolean
     */
    public static boolean submitForgotPasswordData(String email, String appName, String date, boolean success, String message) {
        boolean isEventAdded;
        try {
            JSONObject props = new JSONObject();
            props.put("email", email);
            props.put("instanceName", "EUROPE LIVE");
            props.put("appName", appName);
            props.put("application_id", getAppId());
            props.put("dateTime", date);
            props.put("success", success);
            props.put("message", message);
            // This has the same shape as submitLoginData, differing only in the event name.
            CreateAppApplication.getMixPanelInstance().track("Forgot Password Data", props);
            isEventAdded = true;
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
            isEventAdded = false;
        }
        return isEventAdded;
    }

    /**
     * Submit food atc data boolean.
     *
     * @param pName   the p name
     * @param appName the app name
     * @param price   the price
     * @param date    the date
     * @param success the success
     * @param message the message
     * @return the boolean
     */
    public static boolean submitFoodATCData(String pName, String appName, String price, String date, boolean success, String message) {
        boolean isEventAdded;
        try {
            // Product events carry no email, so they are tied to the app id rather than to the
            // user.
            JSONObject props = new JSONObject();
            props.put("instanceName", "EUROPE LIVE");
            props.put("appName", appName);
            props.put("application_id", getAppId());
            props.put("productName", pName);
            // Price is sent as the caller's text, not as a number. Any numeric formatting must
            // happen before the call.
            props.put("price", price);
            props.put("dateTime", date);
            props.put("success", success);
            props.put("message", message);
            CreateAppApplication.getMixPanelInstance().track("Food Order Add to cart Data", props);
            isEventAdded = true;
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
            isEventAdded = false;
        }
        return isEventAdded;
    }

    /**
     * Submit food remove data boolean.
     *
     * @param pName   the p name
     * @param appName the app name
     * @param price   the price
     * @param date    the date
     * @param success the success
     * @param message the message
     * @return the boolean
     */
    public static boolean submitFoodRemoveData(String pName, String appName, String price, String date, boolean success, String message) {
        boolean isEventAdded;
        try {
            JSONObject props = new JSONObject();
            props.put("instanceName", "EUROPE LIVE");
            props.put("appName", appName);
            props.put("application_id", getAppId());
            props.put("productName", pName);
            props.put("price", price);
            props.put("dateTime", date);
            props.put("success", success);
            props.put("message", message);
            // This mirrors submitFoodATCData, and only the event name tells an add from a remove.
            CreateAppApplication.getMixPanelInstance().track("Food Order Remove Product Data", props);
            isEventAdded = true;
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
            isEventAdded = false;
        }
        return isEventAdded;
    }

    /**
     * Submit food place order data boolean.
     *
     * @param orderId    the order id
     * @param appName    the app name
     * @param totalPrice the total price
     * @param date       the date
     * @param success    the success
     * @param message    the message
     * @return the boolean
     */
    public static boolean submitFoodPlaceOrderData(String orderId, String appName, String totalPrice, String date, boolean success, String message) {
        boolean isEventAdded;
        try {
            JSONObject props = new JSONObject();
            props.put("instanceName", "EUROPE LIVE");
            props.put("appName", appName);
            props.put("application_id", getAppId());
            props.put("orderId", orderId);
            // The order total is passed as text, unchanged, like the product price.
            props.put("totalPrice", totalPrice);
            props.put("dateTime", date);
            props.put("success", success);
            props.put("message", message);
            CreateAppApplication.getMixPanelInstance().track("Food Order Place Order Data", props);
            isEventAdded = true;
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
            isEventAdded = false;
        }
        return isEventAdded;
    }

    /**
     * Submit e store atc data boolean.
     *
     * @param pName   the p name
     * @param appName the app name
     * @param price   the price
     * @param date    the date
     * @param success the success
     * @param message the message
     * @return the boolean
     */
    public static boolean submitEStoreATCData(String pName, String appName, String price, String date, boolean success, String message) {
        boolean isEventAdded;
        try {
            JSONObject props = new JSONObject();
            props.put("instanceName", "EUROPE LIVE");
            props.put("appName", appName);
            props.put("application_id", getAppId());
            props.put("productName", pName);
            props.put("price", price);
            props.put("dateTime", date);
            props.put("success", success);
            props.put("message", message);
            // E-Store events use the same property keys as the food events; only the event name
            // tells the two stores apart.
            CreateAppApplication.getMixPanelInstance().track("E-Store Add to cart Data", props);
            isEventAdded = true;
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
            isEventAdded = false;
        }
        return isEventAdded;
    }

    /**
     * Submit e store remove data boolean.
     *
     * @param pName   the p name
     * @param appName the app name
     * @param price   the price
     * @param date    the date
     * @param success the success
     * @param message the message
     * @return the boolean
     */
    public static boolean submitEStoreRemoveData(String pName, String appName, String price, String date, boolean success, String message) {
        boolean isEventAdded;
        try {
            JSONObject props = new JSONObject();
            props.put("instanceName", "EUROPE LIVE");
            props.put("appName", appName);
            props.put("application_id", getAppId());
            props.put("productName", pName);
            props.put("price", price);
            props.put("dateTime", date);
            props.put("success", success);
            props.put("message", message);
            CreateAppApplication.getMixPanelInstance().track("E-Store Remove Product Data", props);
            isEventAdded = true;
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
            isEventAdded = false;
        }
        return isEventAdded;
    }

    /**
     * Submit e store place order data boolean.
     *
     * @param orderId    the order id
     * @param appName    the app name
     * @param totalPrice the total price
     * @param date       the date
     * @param success    the success
     * @param message    the message
     * @return the boolean
     */
    public static boolean submitEStorePlaceOrderData(String orderId, String appName, String totalPrice, String date, boolean success, String message) {
        boolean isEventAdded;
        try {
            JSONObject props = new JSONObject();
            props.put("instanceName", "EUROPE LIVE");
            props.put("appName", appName);
            props.put("application_id", getAppId());
            props.put("orderId", orderId);
            props.put("totalPrice", totalPrice);
            props.put("dateTime", date);
            props.put("success", success);
            props.put("message", message);
            CreateAppApplication.getMixPanelInstance().track("E-Store Place Order Data", props);
            isEventAdded = true;
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
            isEventAdded = false;
        }
        return isEventAdded;
    }

    /**
     * Submit edit cart data boolean.
     *
     * @param appName the app name
     * @param date    the date
     * @param success the success
     * @param message the message
     * @return the boolean
     */
    public static boolean submitEditCartData(String appName, String date, boolean success, String message) {
        boolean isEventAdded;
        try {
            // Cart-level events carry only the common properties, with no product or order fields.
            JSONObject props = new JSONObject();
            props.put("instanceName", "EUROPE LIVE");
            props.put("appName", appName);
            props.put("application_id", getAppId());
            props.put("dateTime", date);
            props.put("success", success);
            props.put("message", message);
            CreateAppApplication.getMixPanelInstance().track("E-Store Edit Cart Data", props);
            isEventAdded = true;
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
            isEventAdded = false;
        }
        return isEventAdded;
    }

    /**
     * Submit continue shopping data boolean.
     *
     * @param appName the app name
     * @param date    the date
     * @param success the success
     * @param message the message
     * @return the boolean
     */
    public static boolean submitContinueShoppingData(String appName, String date, boolean success, String message) {
        boolean isEventAdded;
        try {
            JSONObject props = new JSONObject();
            props.put("instanceName", "EUROPE LIVE");
            props.put("appName", appName);
            props.put("application_id", getAppId());
            props.put("dateTime", date);
            props.put("success", success);
            props.put("message", message);
            CreateAppApplication.getMixPanelInstance().track("E-Store Continue Shopping Data", props);
            isEventAdded = true;
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
            isEventAdded = false;
        }
        return isEventAdded;
    }

    /**
     * Gets current date.
     *
     * @return the current date
     */
    public static String getCurrentDate() {
        // A new formatter is created per call because SimpleDateFormat is not thread-safe and must
        // not be shared. It uses the device's default locale and time zone, so "MMM" gives a
        // localised month name. HH is the 24-hour clock, so 2 pm prints as 14.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
        String currentDateandTime = sdf.format(new Date());
        return currentDateandTime;
    }

    private static String getAppId() {
        // The app id is resolved through the application instance, so this is only valid once the
        // application object exists.
        return ApiParameters.getAppId(CreateAppApplication.getAppInstance());
    }
}
