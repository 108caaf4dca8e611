/*
 * Registers and unregisters this device's push token with the backend by POSTing form data to
 * endpoints under ApiClient.BASE_URL. Progress and results are reported through
 * CommonUtilities.displayMessage. register retries with exponential backoff, while unregister
 * tries once. Both use post, which turns any status other than 200 into an IOException. Both block
 * the calling thread on network I/O, and register also blocks on its sleeps.
 */
package com.seltetix.create.app.v2.push_notification;

import android.content.Context;
import android.util.Log;

import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.CommonUtilities;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class ServerUtilities {

    private static final int MAX_ATTEMPTS = 5;
    private static final int BACKOFF_MILLI_SECONDS = 2000;
    private static final String TAG = "com.seltetix.create.app.v2.push_notification.GCMIntentService";
    private static final Random random = new Random();

    public static void register(final Context context, String token, String appId, String appName, String deviceId) {
        Log.i("CreateappV2 GCM", "registering device (regId = " + token + ")");
        String serverUrl = ApiClient.BASE_URL + "registerDevice";
        Map<String, String> params = new HashMap<String, String>();
        params.put("registration_id", token);
        params.put("app_id", appId);
        params.put("type", "android");
        params.put("device_id", deviceId);

        // Backoff starts at 2000 ms plus up to 999 ms of jitter and doubles after each failure.
        // For example, a start of 2500 gives sleeps of 2500, 5000, 10000 and 20000 ms between the
        // five attempts.
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            try {
                CommonUtilities.displayMessage(context, context.getString(
                        R.string.server_registering, i, MAX_ATTEMPTS));
                post(serverUrl, params);
                CommonUtilities.displayMessage(context, context.getString(R.string.server_registered));
                return;
            } catch (IOException e) {
                // There is no sleep after the last failed attempt. The loop ends, and the error
                // message below is shown.
                if (i == MAX_ATTEMPTS) {
                    break;
                }
                try {

                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // An interruption restores the thread's interrupt flag and returns without
                    // showing the error message.
                    Thread.currentThread().interrupt();
                    return;
                }
                backoff *= 2;
            }
        }
        CommonUtilities.displayMessage(context, context.getString(R.string.server_register_error, MAX_ATTEMPTS));
    }

    /**
     * Makes a single attempt. On failure, the message shown includes the exception text.
     */
    public static void unregister(final Context context, String regId) {
        String serverUrl = ApiClient.BASE_URL + "unregisterDevice";
        Map<String, String> params = new HashMap<String, String>();
        params.put("regId", regId);
        try {
            post(serverUrl, params);
            CommonUtilities.displayMessage(context, context.getString(R.string.server_unregistered));
        } catch (IOException e) {
            CommonUtilities.displayMessage(context, context.getString(R.string.server_unregister_error, e.getMessage()));
        }
    }

    /**
     * Sends params as a form-encoded POST body and returns normally only on HTTP 200. A malformed
     * URL becomes an IllegalArgumentException, which neither register nor unregister catches.
     */
    private static void post(String endpoint, Map<String, String> params) throws IOException {
        URL url;
        try {
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        // Pairs are joined as key=value with '&' between them, without URL encoding. Their order
        // follows HashMap iteration.
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            bodyBuilder.append(param.getKey()).append('=').append(param.getValue());
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();

        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        try {
            Log.e("URL", "> " + url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Fixed-length streaming needs the exact byte count, which is why the body is encoded
            // before the connection opens.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();

            int status = conn.getResponseCode();
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }
        } finally {
            // The connection is disconnected on every path, including after a non-200 status or a
            // failed write.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
