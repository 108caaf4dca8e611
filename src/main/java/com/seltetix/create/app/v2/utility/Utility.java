/*
 * Static helpers that hold no state of their own; the state they touch lives in
 * CreateAppApplication.selected_cart_list (the cart), GlobalSingleton (configuration) and
 * SavedPreferences (badge count, push token). Most date helpers go through reformat, which reads
 * server text in a fixed locale and writes it in the device's locale. The cart path runs
 * updateItemsApi, then its server callback, then getFilteredList, which replaces the shared cart
 * before the badge reads its size. Permission checks pair getPermissions with
 * checkPermissionsInActivity, and the ad helpers share isAdvertisingEnabled and showIf to show or
 * hide containers.
 */
package com.seltetix.create.app.v2.utility;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Constants;
import com.seltetix.create.app.v2.constants.KeyConstants;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.estore.model.GetCartResponse;
import com.seltetix.create.app.v2.push_notification.ServerUtilities;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.startapp.android.publish.ads.banner.Banner;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Helpers shared by the screens: dates, amounts, permissions, device facts, keyboard, badge
 * counts, the e-store cart, analytics and the ad containers.
 */
public class Utility {

    private static final String TAG = "Utility";

    /**
     * Date and time as the app builder's server sends them.
     */
    public static final String SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * Date as the app builder's server sends it (a longer text, e.g. with a time, is read up to the date).
     */
    public static final String SERVER_DATE = "yyyy-MM-dd";
    /**
     * Time of day as the app builder's server sends it (seconds, if any, are ignored).
     */
    public static final String SERVER_TIME = "HH:mm";
    /**
     * Form of {@link Date#toString()}, in which the beacon history keeps its times.
     */
    public static final String DATE_TO_STRING = "EEE MMM dd HH:mm:ss zzz yyyy";
    /**
     * YouTube's "publishedAt" (UTC; fractions of a second and the zone letter are ignored).
     */
    public static final String YOUTUBE_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Output patterns joined by the date helpers; "hh" with "a" is a 12-hour clock, so 14:07
     * becomes "02:07 PM".
     */
    private static final String SHOWN_DATE = "dd MMM yyyy";
    private static final String SHOWN_TIME = "hh:mm a";

    /**
     * Action of the local broadcast that tells the message badges to refresh.
     */
    public static final String BADGE_COUNT_UPDATE = "badge_count_update";

    // ---------------------------------------------------------------- dates

    private static String reformat(String value, String inPattern, Locale inLocale, String outPattern) throws ParseException {
        // A null turns into a ParseException, so callers handle a missing date and a malformed one
        // in the same catch instead of getting a NullPointerException from trim.
        if (value == null) {
            throw new ParseException("no date", 0);
        }
        // The fixed input locale lets month and day names parse on any device. parse(String) stops
        // where the pattern ends and ignores trailing text, which is why "2024-03-05 14:07:09"
        // reads with the date-only pattern.
        Date date = new SimpleDateFormat(inPattern, inLocale).parse(value.trim());
        // The output uses the default locale, so month names and AM/PM follow the device (on a
        // French device "Mar" becomes "mars"). Both formatters use the device's time zone, so the
        // clock time is not shifted.
        return new SimpleDateFormat(outPattern, Locale.getDefault()).format(date);
    }

    /**
     * Food-order date: "2024-03-05 14:07:09" → "05 Mar 2024 02:07 PM".
     */
    public static String getDateTimeFormat(String serverDateTime) throws ParseException {
        return reformat(serverDateTime, SERVER_DATE_TIME, Locale.ENGLISH, SHOWN_DATE + " " + SHOWN_TIME);
    }

    /**
     * E-store order date: "2024-03-05 14:07:09" → "05 Mar 2024, 02:07 PM".
     */
    public static String getDateTimesFormat(String serverDateTime) throws ParseException {
        return reformat(serverDateTime, SERVER_DATE_TIME, Locale.ENGLISH, SHOWN_DATE + ", " + SHOWN_TIME);
    }

    /**
     * Date of a step of the order-status history, on two lines: "2024-03-05 14:07:09" → "05 Mar 2024\n02:07 PM".
     */
    public static String getDatesTimesFormat(String serverDateTime) throws ParseException {
        return reformat(serverDateTime, SERVER_DATE_TIME, Locale.ENGLISH, SHOWN_DATE + "\n" + SHOWN_TIME);
    }

    /**
     * Day of a server date: "2024-03-05 14:07:09" (or "2024-03-05") → "05 Mar 2024".
     */
    public static String getFormattedDate(String serverDate) throws ParseException {
        return reformat(serverDate, SERVER_DATE, Locale.ENGLISH, SHOWN_DATE);
    }

    /**
     * Update time of a news item: "2024-03-05 14:07:09" → "05 Mar 2024 02:07 PM".
     */
    public static String getNewsUpdateDate(String serverDateTime) throws ParseException {
        return reformat(serverDateTime, SERVER_DATE_TIME, Locale.ENGLISH, SHOWN_DATE + " " + SHOWN_TIME);
    }

    /**
     * Day of a push message: "2024-03-05" → "05 Mar 2024".
     */
    public static String getNotificationDate(String serverDate) throws ParseException {
        return reformat(serverDate, SERVER_DATE, Locale.ENGLISH, SHOWN_DATE);
    }

    /**
     * Time of a push message: "14:07:09" (or "14:07") → "02:07 PM".
     */
    public static String getTime(String serverTime) throws ParseException {
        return reformat(serverTime, SERVER_TIME, Locale.ENGLISH, SHOWN_TIME);
    }

    /**
     * Day a beacon was seen, from its stored {@link Date#toString()}: → "05 Mar 2024".
     */
    public static String getBeaconDate(String dateToString) throws ParseException {
        // Date.toString writes English names and a zone abbreviation, hence Locale.US. The zone
        // text is parsed too, so a time stored under another zone is shown in the device's zone.
        return reformat(dateToString, DATE_TO_STRING, Locale.US, SHOWN_DATE);
    }

    /**
     * Time a beacon was seen, from its stored {@link Date#toString()}: → "02:07 PM".
     */
    public static String getBeaconTime(String dateToString) throws ParseException {
        return reformat(dateToString, DATE_TO_STRING, Locale.US, SHOWN_TIME);
    }

    /**
     * A duration given as a time of day ("01:30:00" → 1 hour 30 minutes), read into a Date whose
     * hours and minutes are the duration's.
     */
    public static Date getDateInstance(String serverTime) throws ParseException {
        if (serverTime == null) {
            throw new ParseException("no time", 0);
        }
        // "01:30" gives 1 January 1970, 01:30 in the device's time zone, so getTime() equals
        // 5,400,000 ms only when that zone is UTC. With the default lenient parsing, "25:00" rolls
        // into the next day instead of failing.
        return new SimpleDateFormat(SERVER_TIME, Locale.ENGLISH).parse(serverTime.trim());
    }

    /**
     * Event time: "14:07:00" (or "14:07") → "02:07 PM"; a text that is no time is returned as it is.
     */
    public static String getTimeInNormalFormat(String serverTime) {
        try {
            // This also catches the ParseException reformat raises for null, so a null input comes
            // back as null.
            return reformat(serverTime, SERVER_TIME, Locale.ENGLISH, SHOWN_TIME);
        } catch (ParseException e) {
            return serverTime;
        }
    }

    /**
     * YouTube publish time (UTC) shown in the device's time zone: "2024-03-05T14:07:09.000Z" →
     * "05 Mar 2024 02:07 PM" on a device set to UTC; "" when it cannot be read.
     */
    public static String convertDateToServerFormat(String youTubeDateTime) {
        if (youTubeDateTime == null) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat(YOUTUBE_DATE_TIME, Locale.ENGLISH);
            // The pattern has no zone field, so without UTC the YouTube time would be read as
            // local time.
            in.setTimeZone(TimeZone.getTimeZone("UTC"));
            // ".000Z" lies past the pattern and is ignored; "2024-03-05T14:07:09.000Z" on a device
            // at UTC+05:30 gives "05 Mar 2024 07:37 PM".
            Date date = in.parse(youTubeDateTime.trim());
            return new SimpleDateFormat(SHOWN_DATE + " " + SHOWN_TIME, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- amounts and texts

    /**
     * An amount with two decimals, rounded half up: "12.345" → "12.35", "7" → "7.00"; an empty
     * amount is "0.00".
     *
     * @throws NumberFormatException when the text is not a number
     */
    public static String round(String amount) {
        // An amount that is blank after trimming counts as zero, so "  " gives "0.00".
        if (amount == null || TextUtils.isEmpty(amount.trim())) {
            return "0.00";
        }
        // BigDecimal keeps the decimal digits exact. HALF_UP rounds ties away from zero, so
        // "-2.345" gives "-2.35". toPlainString avoids exponent form, so "1E+3" gives "1000.00".
        return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The text shown for an e-store order status code ("pending", "confirm", "processing",
     * "shipped", "failed", "cancelled", "payment_received", "completed"); another code is returned as it is.
     */
    public static String getOrderStatus(String status, Context context) {
        if (status == null) {
            return "";
        }
        // Trimming and English lowercasing let " SHIPPED " match a lowercase code on any device
        // locale, including ones with special casing rules.
        switch (status.trim().toLowerCase(Locale.ENGLISH)) {
            case Constants.PENDING:
                return context.getString(R.string.order_pending);
            case Constants.CONFIRM:
                return context.getString(R.string.order_confirm);
            case Constants.PROCESSING:
                return context.getString(R.string.order_processing);
            case Constants.SHIPPED:
                return context.getString(R.string.order_shippied);
            case Constants.FAILED:
                return context.getString(R.string.order_failed);
            case Constants.CANCELLED:
                return context.getString(R.string.order_cancelled);
            case Constants.PAYMENTRECEIVED:
                return context.getString(R.string.order_payment_received);
            case Constants.COMPLETED:
                return context.getString(R.string.order_completed);
            default:
                // The unknown code comes back exactly as received, untrimmed.
                return status;
        }
    }

    /**
     * Relation id of the first configured module with this identifier (e.g. "estore"), "" if none.
     */
    public static String getRelationId(String identifier) {
        GlobalSingleton globalSingleton = GlobalSingleton.getInstance();
        // The list is copied so that adding the config values does not change the singleton's
        // list. List entries come before config values, so a match in the list wins.
        List<AppModuleModel> modules = new ArrayList<>(globalSingleton.getAppModuleList());
        modules.addAll(globalSingleton.getAppModuleConfigList().values());
        for (AppModuleModel module : modules) {
            // Null modules and matches without a relation id are skipped, so the search goes on to
            // a later module with the same identifier.
            if (module != null && identifier.equalsIgnoreCase(module.getIdentifier())
                    && !TextUtils.isEmpty(module.getRelationId())) {
                return module.getRelationId();
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- e-store cart

    /**
     * Makes {@code products}, without repeated products (the first of each product id is kept),
     * the cart ({@link CreateAppApplication#selected_cart_list}) and returns it.
     */
    public static ArrayList<EstoreProductModel> getFilteredList(ArrayList<EstoreProductModel> products) {
        // The filtered list is built in full before the cart is cleared, so passing the cart list
        // itself as products still works.
        ArrayList<EstoreProductModel> filtered = new ArrayList<>();
        Set<Integer> productIds = new HashSet<>();
        if (products != null) {
            for (EstoreProductModel product : products) {
                // HashSet.add returns false for an id already seen, so products with ids 4, 7, 4
                // give two entries, the first 4 and the 7; null products are dropped.
                if (product != null && productIds.add(product.getProductId())) {
                    filtered.add(product);
                }
            }
        }
        // The shared static cart is cleared and refilled in place, so every holder of a reference
        // to it sees the new contents.
        CreateAppApplication.selected_cart_list.clear();
        CreateAppApplication.selected_cart_list.addAll(filtered);
        // The shared list itself is returned, not a copy; changing it changes the cart.
        return CreateAppApplication.selected_cart_list;
    }

    /**
     * Reloads the signed-in user's cart from the server into {@link CreateAppApplication#selected_cart_list}
     * and refreshes the cart badge of the screen.
     */
    public static void updateItemsApi(final Context context) {
        // A null context returns quietly without sending a request.
        if (context == null) {
            return;
        }
        // The app and user ids come from ApiParameters; the result arrives later in the callback
        // below, not when this method returns.
        ApiClient.ModuleManagement.getCartItemsList(context, null, ApiParameters.getAppId(context),
                ApiParameters.getAppUserId(context), new ApiInterface.OnComplete() {
                    @Override
                    public void onSuccess(Object response) {
                        // Any other response type leaves the cart as it was.
                        if (!(response instanceof GetCartResponse)) {
                            return;
                        }
                        List<GetCartResponse.Datum> data = ((GetCartResponse) response).getData();
                        ArrayList<EstoreProductModel> cartItems = new ArrayList<>();
                        if (data != null) {
                            for (GetCartResponse.Datum datum : data) {
                                EstoreProductModel item = datum.getItems();
                                if (item != null) {
                                    // Each product is stamped with the id of its cart row, so the
                                    // products in the cart carry that id.
                                    item.setCartId(datum.getCartId());
                                    cartItems.add(item);
                                }
                            }
                        }
                        // Replaces the cart; when a product has several cart rows, the first one,
                        // with its cart id, is kept.
                        getFilteredList(cartItems);
                        // Only an activity context has a badge to refresh; for any other context
                        // only the list is updated.
                        if (context instanceof Activity) {
                            View badge = ((Activity) context).findViewById(R.id.badge_icon_text);
                            if (badge instanceof TextView) {
                                // The count is read after filtering, so the badge shows distinct
                                // products; zero hides it.
                                int count = CreateAppApplication.selected_cart_list.size();
                                badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                                ((TextView) badge).setText(String.valueOf(count));
                            }
                        }
                    }

                    @Override
                    public void onError(RestError restError) {
                        // On error the previous cart stays unchanged.
                        Log.w(TAG, "cart items not loaded");
                    }
                });
    }

    // ---------------------------------------------------------------- device

    /**
     * Whether the package is installed on the device.
     */
    public static boolean appInstalledOrNot(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a missing package; the info it
            // returns is discarded, so the flag does not change the result.
            CreateAppApplication.getAppInstance().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getDeviceId(Context context) {
        // The ANDROID_ID from secure settings; it is sent as the device id in registerOnServer.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The push token of the device ("" before Firebase gave one).
     */
    public static String GCMIntentRegister() {
        String token = SavedPreferences.getInstance().getDeviceToken();
        // null becomes "" so the token can be sent without a null check.
        return token == null ? "" : token;
    }

    /**
     * Registers the device's push token with the server, on a background thread.
     */
    public static void registerOnServer() {
        // Every value is read on the calling thread and captured as a final; the background thread
        // only makes the register call. The application context is used so no activity is kept
        // alive by the thread.
        final Context context = CreateAppApplication.getAppInstance();
        final String token = GCMIntentRegister();
        final String appId = ApiParameters.getAppId(context);
        final String appName = context.getString(R.string.app_name);
        final String deviceId = getDeviceId(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ServerUtilities.register(context, token, appId, appName, deviceId);
            }
        }).start();
    }

    /**
     * First non-loopback address of the device, IPv4 or IPv6; "" if none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            // Interfaces and addresses are visited in the order the system lists them, and the
            // first match is returned.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    String host = address.getHostAddress();
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 && isIPv4) {
                        return host;
                    } else if (!useIPv4 && !isIPv4) {
                        // The IPv6 scope suffix is cut and the letters uppercased:
                        // "fe80::a1b2%wlan0" gives "FE80::A1B2".
                        int zone = host.indexOf('%');
                        return (zone < 0 ? host : host.substring(0, zone)).toUpperCase(Locale.ENGLISH);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure here, including a SocketException, is logged and leads to "".
            Log.w(TAG, "no network address", e);
        }
        return "";
    }

    public static boolean isTablet() {
        // Screen size values rise from small to normal to large to xlarge, so both large and
        // xlarge screens count as tablets; the system configuration is read, so no context is
        // needed.
        return (Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {
        // Only SUCCESS counts; missing, outdated or disabled services give false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Switches Bluetooth on (beacons need it) if the device has it and it is off.
     */
    @SuppressWarnings("MissingPermission")
    public static void changeBluetoothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth; an adapter that is already on is left
        // alone.
        if (adapter != null && !adapter.isEnabled()) {
            try {
                // Without the Bluetooth permission enable throws a SecurityException, which is
                // logged rather than passed on.
                adapter.enable();
            } catch (SecurityException e) {
                Log.w(TAG, "Bluetooth cannot be switched on", e);
            }
        }
    }

    /**
     * Permissions asked for each request code of {@link KeyConstants} (storage only where it still applies).
     */
    static String[] getPermissions(int requestCode) {
        // Q is API 29; from that level on, no storage permissions are listed.
        boolean storage = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
        switch (requestCode) {
            case KeyConstants.WRITE_EXTERNAL_STORAGE_PERMISSION:
                // From API 29 this is an empty array, so checkPermissionsInActivity returns true
                // at once.
                return storage ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE} : new String[0];
            case KeyConstants.CAMERA_WITH_READ_WRITE:
                return storage ? new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                        : new String[]{Manifest.permission.CAMERA};
            case KeyConstants.READ_PHONE_STATE_PERMISSION:
                return new String[]{Manifest.permission.READ_PHONE_STATE};
            case KeyConstants.LOCATIION_PERMISSION_CODE:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case KeyConstants.MICROPHONE_PERMISSION_CODE:
                return new String[]{Manifest.permission.RECORD_AUDIO};
            // An unknown request code needs no permission, so it counts as granted.
            default:
                return new String[0];
        }
    }

    /**
     * True when the permissions of {@code requestCode} are granted; otherwise asks the activity for the
     * missing ones (its onRequestPermissionsResult gets {@code requestCode}) and returns false.
     */
    public static boolean checkPermissionsInActivity(int requestCode, Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : getPermissions(requestCode)) {
            // Each permission is checked on its own, so only the missing ones are asked for; with
            // camera granted and storage denied, only the storage pair is requested.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // A context that is not an activity cannot ask, so the caller gets false and no dialog
        // appears.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), requestCode);
        }
        return false;
    }

    /**
     * Dials the outlet's main number.
     */
    public static void call(Context context, ContactDetailModel contactDetailModel) {
        String number = String.valueOf(contactDetailModel.getPContactNo()).trim();
        // ACTION_DIAL opens the dialer with the number filled in and leaves the call to the user,
        // so it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(KeyConstants.TEL_KEY + number));
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- views

    public static void hideSoftKeypad(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still gives the window token, so the keyboard is
        // hidden anyway.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeypadFromDialog(Context context, Dialog dialog) {
        // A dialog has its own window, so its focused view or decor view supplies the token, not
        // the activity's.
        View view = dialog.getCurrentFocus();
        if (view == null && dialog.getWindow() != null) {
            view = dialog.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Gives a list view (inside a scroll view) the height of all its rows and dividers.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Rows are measured with UNSPECIFIED mode, so the list's width is only a hint; before the
        // list is laid out that width is 0.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // The previous row is passed back as the recycled view, so an adapter that reuses
            // views measures every row with one view.
            row = adapter.getView(i, row, listView);
            if (row.getLayoutParams() == null) {
                // A row built without a parent gets match-parent width and wrap-content height for
                // the measurement.
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            row.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows only: 3 rows of 48 px with 2 px dividers give 144 + 4 = 148;
        // Math.max keeps an empty list at 0. The list's padding is not added.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
        // requestLayout makes the parent lay the list out again with its new height.
        listView.requestLayout();
    }

    /**
     * Shows the image at {@code url} with the default options, animating the loader drawable meanwhile.
     */
    public static void setImageOnImageView(ImageView imageView, String url) {
        displayImage(imageView, url, ImageLoadingSingleton.getInstance(), ImageLoadingSingleton.getDefaultImageDisplayOptions());
    }

    /**
     * Shows the image at {@code url} (the default image when there is none), animating the loader
     * drawable until it is loaded.
     */
    public static void displayImage(final ImageView imageView, String url, ImageLoader imageLoader, DisplayImageOptions options) {
        // A missing or blank URL shows the default image without starting a load.
        if (url == null || TextUtils.isEmpty(url.trim())) {
            imageView.setImageResource(R.drawable.default_image);
            return;
        }
        // The loader resource goes in first; it is animated only when it resolves to an
        // AnimationDrawable, and setVisible(true, true) restarts it from the first frame.
        imageView.setImageResource(R.drawable.pager_loader_animation);
        Drawable drawable = imageView.getDrawable();
        final AnimationDrawable loader = drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
        if (loader != null) {
            loader.setVisible(true, true);
            loader.start();
        }
        // The trimmed URL is used, so stray spaces around the address do not change what is
        // loaded.
        imageLoader.displayImage(url.trim(), imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure the animation stops and the default image replaces the loader.
                if (loader != null) {
                    loader.stop();
                }
                imageView.setImageResource(R.drawable.default_image);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loader != null) {
                    loader.stop();
                }
                // A null bitmap leaves the stopped loader frame on screen.
                if (loadedImage != null) {
                    imageView.setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // Cancelling only stops the animation; the current loader frame stays in the view.
                if (loader != null) {
                    loader.stop();
                }
            }
        });
    }

    /**
     * The bitmap cut to a circle (of its smaller side).
     */
    public static Bitmap getCircularBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The circle is cut from the centered square: a 300×200 bitmap gives size 200, left 50,
        // top 0.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The canvas is cleared to transparent, so everything outside the circle stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);
        canvas.drawOval(new RectF(0, 0, size, size), paint);
        // SRC_IN keeps the bitmap's pixels only where the white oval was drawn, with the oval's
        // anti-aliased edge.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /**
     * The EXIF orientation tag of a picture file ("1" normal, "6" 90°, "3" 180°, "8" 270°), "" if unknown.
     */
    public static String getExifOrientation(String path) {
        try {
            // An unreadable file gives an IOException and a missing tag gives null; both come back
            // as "".
            String orientation = new ExifInterface(path).getAttribute(ExifInterface.TAG_ORIENTATION);
            return orientation == null ? "" : orientation;
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The bitmap turned upright according to its EXIF orientation tag.
     */
    public static Bitmap rotate(String exifOrientation, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int degrees;
        // A null orientation is treated like a missing tag.
        switch (exifOrientation == null ? "" : exifOrientation) {
            case "6":
                degrees = 90;
                break;
            case "3":
                degrees = 180;
                break;
            case "8":
                degrees = 270;
                break;
            // "1", "", and any other tag value return the same bitmap instance untouched.
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A new bitmap is returned; at 90 or 270 degrees its width and height are swapped, and the
        // filter flag smooths the turned pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A file path for a picked picture: the file itself for a file URI, the media store's path when it
     * gives one, else a copy in the app's cache.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file URI already holds the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // The media store's DATA column may be missing or point to a file the app cannot read,
            // hence the canRead check and the copy below.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = index >= 0 ? cursor.getString(index) : null;
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "no media path for " + uri, e);
        } finally {
            // The cursor is closed on every path, the early return included.
            if (cursor != null) {
                cursor.close();
            }
        }
        // The current time in the name keeps successive picks from overwriting each other; the
        // file goes in the cache directory with ".jpg" whatever the picture's real type.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // Without a stream there is nothing to copy, so null is returned before any file is
            // created.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB blocks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "picture not copied", e);
            // A failed copy gives null, which callers must handle as no picture.
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The fragment shown in the activity's R.id.fragment_container.
     */
    public static Fragment getCurrentFragment(FragmentActivity activity) {
        // null when the container shows no fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Shows the count of unread messages on {@code badgeView} (hidden when there is none) and lets
     * {@code receiver} hear of later changes ({@link #BADGE_COUNT_UPDATE}); the caller unregisters it.
     */
    public static void manageBadgeCount(Context context, BroadcastReceiver receiver, TextView badgeView) {
        // The stored count decides the badge; zero or less hides it.
        int count = SavedPreferences.getInstance().getIntValue(SavedPreferences.BADGE_COUNT);
        if (count > 0) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(String.valueOf(count));
        } else {
            badgeView.setVisibility(View.GONE);
        }
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        // Unregistering first keeps repeated calls with the same receiver from registering it
        // twice and getting each broadcast twice; LocalBroadcastManager ignores a receiver that is
        // not registered.
        manager.unregisterReceiver(receiver);
        manager.registerReceiver(receiver, new IntentFilter(BADGE_COUNT_UPDATE));
    }

    public static void showNoDetailDialog(Context context, String message) {
        // The builder needs an activity context to show its window; the OK button only dismisses
        // the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Records in the analytics that a module was opened.
     */
    public static void updateAnalytics(String moduleIdentifier) {
        Context context = CreateAppApplication.getAppInstance();
        try {
            // Only put can throw here; the error is logged and the event is not tracked.
            JSONObject props = new JSONObject();
            props.put("module", moduleIdentifier);
            props.put("appName", context.getString(R.string.app_name));
            props.put("application_id", ApiParameters.getAppId(context));
            props.put("dateTime", MixPanelAnalytics.getCurrentDate());
            CreateAppApplication.getMixPanelInstance().track("Module Opened", props);
        } catch (JSONException e) {
            Log.e(TAG, "Unable to add properties to JSONObject", e);
        }
    }

    // ---------------------------------------------------------------- ads
    // No ad network is bundled: the helpers show the ad container the configuration asks for, or hide it.

    private static boolean isAdvertisingEnabled(GlobalSingleton globalSingleton) {
        // The literal comes first, so a null setting counts as off.
        return "1".equals(globalSingleton.getIsEnabledAdvertize());
    }

    private static boolean isStartAppEnabledForCurrentModule(GlobalSingleton globalSingleton) {
        // The result depends on GlobalSingleton.currentlyRelationId at call time; a module missing
        // from the config counts as not allowed.
        AppModuleModel module = globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId);
        return module != null && "1".equals(module.getIsStartAppEnabled());
    }

    private static void showIf(View view, boolean show) {
        // A null view is ignored, so screens without the container can call these helpers.
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public static void showAdmobBannerAdInActivity(GlobalSingleton globalSingleton, View adView, Context context) {
        // Shown only when ads are on and the service is AdMob; any other service hides the
        // container.
        showIf(adView, isAdvertisingEnabled(globalSingleton) && KeyConstants.AD_SERVICE_ADMOB.equals(globalSingleton.getAdService()));
    }

    public static void showAdmobBannerAdInHomeActivity(GlobalSingleton globalSingleton, View adView, Context context) {
        showIf(adView, isAdvertisingEnabled(globalSingleton) && KeyConstants.AD_SERVICE_ADMOB.equals(globalSingleton.getAdService()));
    }

    public static void showAdmobBannerAdInFragment(GlobalSingleton globalSingleton, View rootView, Context context) {
        if (rootView != null) {
            // Finds adMobView inside the fragment's root and applies the same rule as the activity
            // version.
            showAdmobBannerAdInActivity(globalSingleton, rootView.findViewById(R.id.adMobView), context);
        }
    }

    public static void showInMobiBannerAdInActivity(GlobalSingleton globalSingleton, RelativeLayout container, Context context) {
        showIf(container, isAdvertisingEnabled(globalSingleton) && KeyConstants.AD_SERVICE_IN_MOBI.equals(globalSingleton.getAdService()));
    }

    public static void showInMobiBannerAdInHomeActivity(GlobalSingleton globalSingleton, RelativeLayout container, Context context) {
        showIf(container, isAdvertisingEnabled(globalSingleton) && KeyConstants.AD_SERVICE_IN_MOBI.equals(globalSingleton.getAdService()));
    }

    public static void showInMobiBannerAdInFragment(GlobalSingleton globalSingleton, View rootView, Context context) {
        if (rootView != null) {
            // Same rule as the activity version, applied to the containerForAdView found in the
            // fragment's root.
            showIf(rootView.findViewById(R.id.containerForAdView),
                    isAdvertisingEnabled(globalSingleton) && KeyConstants.AD_SERVICE_IN_MOBI.equals(globalSingleton.getAdService()));
        }
    }

    /**
     * StartApp banner of a module screen: shown when StartApp ads are on and the current module allows them.
     */
    public static void showHideStartAdBannerInActivity(GlobalSingleton globalSingleton, Banner banner) {
        // All three conditions must hold: ads on, StartApp as the service, and the current module
        // allowing it.
        showIf(banner, isAdvertisingEnabled(globalSingleton)
                && KeyConstants.AD_SERVICE_START_APP.equals(globalSingleton.getAdService())
                && isStartAppEnabledForCurrentModule(globalSingleton));
    }

    public static void showHideStartAdBanner(GlobalSingleton globalSingleton, View rootView) {
        if (rootView != null) {
            showIf(rootView.findViewById(R.id.startAppBanner), isAdvertisingEnabled(globalSingleton)
                    && KeyConstants.AD_SERVICE_START_APP.equals(globalSingleton.getAdService())
                    && isStartAppEnabledForCurrentModule(globalSingleton));
        }
    }

    /**
     * StartApp banner of the home screen: shown when StartApp ads are on and allowed on the home.
     */
    public static void showHideStartAdBannerForHomeActivity(GlobalSingleton globalSingleton, Banner banner) {
        // The home screen uses its own flag from the configuration instead of a module's flag.
        showIf(banner, isAdvertisingEnabled(globalSingleton)
                && KeyConstants.AD_SERVICE_START_APP.equals(globalSingleton.getAdService())
                && "1".equals(globalSingleton.getIsStartAppEnabledForhomeModel()));
    }

    public static void showInterstitialAd(Context context, GlobalSingleton globalSingleton) {
        logInterstitial("AdMob", globalSingleton.getFullPageAdKey());
    }

    public static void showInMobiInterstitialAd(Context context, GlobalSingleton globalSingleton) {
        logInterstitial("InMobi", globalSingleton.getFullPageAdKey());
    }

    public static void showStartAppInterstitial(Context context) {
        // The key comes from the singleton instance, not from a parameter.
        logInterstitial("StartApp", GlobalSingleton.getInstance().getAdAppKeyAndroid());
    }

    private static void logInterstitial(String network, String key) {
        Log.i(TAG, "full-page " + network + " ad (key " + key + ") not shown: no ad network is bundled");
    }
}
