/*
 * Sends indoor positioning requests over HTTP and passes the results to caller callbacks. The
 * constructor reads a device identifier and a short hashed device code from the telephony service,
 * and builds the HTTP client and Gson instance that all requests share. resolveScans posts scan
 * data as form fields to a station's locate endpoint and returns the raw response text.
 * trackPosition posts raw bytes to a site's tracking endpoint and turns the JSON reply into an
 * IndoorsPosition. A static busy flag, shared by every instance, rejects a new call while
 * resolveScans is pending and is cleared by either request's success or failure callback.
 */
package com.talrino.android.zalsalin;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zalsalin.indoors.location.IndoorsPosition;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ZalsalinLocationClient
{
    private static boolean initialized = false;
    /**
     * Static, so one pending resolveScans blocks calls on every instance; it is set only in
     * resolveScans.
     */
    private static boolean busy = false;
    /**
     * Static fields are replaced each time an instance is constructed, so all instances use the
     * most recently built client and Gson.
     */
    private static DefaultHttpClient httpClient;
    private static com.google.gson.Gson gson;
    private final boolean enabled = true;
    private Context context = null;
    private String deviceId = null;
    private String hashedDeviceId = null;
    private HttpRequestTask task = null;

    public ZalsalinLocationClient(Context application)
    {
        context = application;

        // Context must be assigned before these two calls, since both read the telephony service
        // from it.
        deviceId = getDeviceIdentifier();
        hashedDeviceId = getSafeDeviceHash();

        httpClient = new HttpClientFactory().createHttpClient();
        gson = new com.google.gson.GsonBuilder().create();
    }

    public String getBaseUrl()
    {
        return String.format("%s://%s", "http" + "s", "locate.service.example");
    }

    /**
     * Returns twelve zeros when computing the hash throws, for example when both the device id and
     * the build serial are null.
     */
    public String getSafeDeviceHash()
    {
        String ret = "000000000000";
        try
        {
            ret = computeDeviceHash();
        }
        catch (Exception ex)
        {
            // keep the default code
        }

        return ret;
    }

    // Short device code built from the MD5 of the device id (or serial) in base 36
    private String computeDeviceHash() throws Exception
    {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String deviceId = tm.getDeviceId();
        // Uses the build serial when the telephony service reports no device id.
        if (deviceId == null)
            deviceId = android.os.Build.SERIAL;
        if (deviceId == null)
            throw new Exception("Invalid seed");

        String data = deviceId + "wxyz";
        byte[] bytes = data.getBytes();

        MessageDigest inst = MessageDigest.getInstance("MD5");
        byte[] md5bytes = inst.digest(bytes);
        // Signum 1 reads the 128-bit digest as a non-negative number, so its base-36 text carries
        // no minus sign.
        BigInteger bi = new BigInteger(1, md5bytes);

        // Keeps the first 11 base-36 digits behind an "n" and uppercases the result, giving a
        // 12-character code that starts with N; if the digest yields fewer than 11 digits,
        // substring throws and getSafeDeviceHash returns its default.
        String code = "n" + bi.toString(36).substring(0, 11);
        return code.toUpperCase();
    }

    public String getDeviceIdentifier()
    {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Prefixes the telephony id with "14-", so id 123 gives "14-123"; a null id is formatted
        // as "14-null".
        return String.format("%s-%s", "14", tm.getDeviceId());
    }

    public void trackPosition(VPSCameraTracking.DTO position, String secret, String key, byte[] data, ResultCallback<IndoorsPosition, String> callback)
    {
        if (busy)
        {
            if (callback != null)
                callback.onError(String.format("Scan resolve is running, please be patient."));
            return;
        }

        // The site id in the URL comes from the caller's DTO position; the data bytes form the
        // request body.
        HttpRequestTask request = new HttpRequestTask(httpClient, String.format("%s/api/v1/sites/%s/tracking/", "https://vision.service.example", position.position.siteID), "POST", 0, this.getApiVersion(), secret, key, data, new TaskCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                busy = false;
                if (result != null)
                {
                    VPSCameraTracking.DTO vpsResult = gson.fromJson(result, VPSCameraTracking.DTO.class);
                    // Only a reply with a non-null latitude becomes an IndoorsPosition; any other
                    // parsed reply is reported as a null result.
                    if (vpsResult != null && vpsResult.position != null && vpsResult.position.lat != null)
                    {
                        IndoorsPosition pos = new IndoorsPosition(vpsResult.position.siteID, vpsResult.position.levelID, vpsResult.position.lat, vpsResult.position.lng, vpsResult.position.roc);
                        if (callback != null)
                            callback.onResult(pos);
                    } else if (callback != null)
                        callback.onResult(null);
                }
            }

            @Override
            public void onFailure(String error)
            {
                busy = false;
                if (callback != null)
                    callback.onError(error);
            }

            @Override
            public void onFinished()
            {

            }
        });
        request.execute();
    }

    public void resolveScans(String baseUrl, String scans, String stationId, String secret, String key, String siteId, List<Integer> levels, int movement, ResultCallback<String, String> callback)
    {
        if (busy)
        {
            if (callback != null)
                callback.onError(String.format("Scan resolve is running, please be patient."));
            return;
        }

        // Set before the request is built, so overlapping calls are rejected until one of the
        // callbacks clears it.
        busy = true;

        if (baseUrl == null)
            baseUrl = getBaseUrl();

        String l = levels.toString();
        // Strips the brackets and spaces from the list text, so [1, 2, 3] becomes "1,2,3" and an
        // empty list becomes "".
        l = l.substring(1, l.length() - 1).replace(" ", "");

        HttpRequestTask request = new HttpRequestTask(httpClient,
                String.format("%s/api/v1/sites/%s/stations/%s/locate/", baseUrl, siteId, stationId), "POST", 0, this.getApiVersion(), secret, key, null, new TaskCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                busy = false;

                if (callback != null)
                    callback.onResult(result);
            }

            @Override
            public void onFailure(String error)
            {
                busy = false;

                if (callback != null)
                    callback.onError("Error while trying to resolve scans. " + error);
            }

            @Override
            public void onFinished()
            {

            }
        });
        // Scans, movement and levels are sent as three form fields, with the movement number
        // written out as text.
        request.execute(new BasicNameValuePair("scans", scans),
                new BasicNameValuePair("mv", "" + movement),
                new BasicNameValuePair("levels", l));
    }

    /**
     * Passed to every request built in this class.
     */
    public String getApiVersion()
    {
        return "3.1.0";
    }
}
