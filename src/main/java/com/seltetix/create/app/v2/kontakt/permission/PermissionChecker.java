/*
 * Checks the fine location permission and, if it is held, calls the callback at once. Otherwise it
 * asks the system and waits for the host activity to pass the answer to
 * onRequestPermissionsResult.
 */
package com.seltetix.create.app.v2.kontakt.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the location permission that beacon scanning needs, and tells the callback the outcome.
 */
public class PermissionChecker {

    /**
     * Must match the code the host activity passes back in its permission result.
     */
    public static final int REQUEST_CODE_LOCATION = 106;

    private Callback callback;

    public interface Callback {
        void onPermissionGranted();

        void onPermissionRejected();
    }

    public void requestLocationPermission(Activity activity, Callback callback) {
        // Kept for the later answer, which arrives outside this call.
        this.callback = callback;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers for other request codes, or answers that arrive before any request, are ignored.
        if (requestCode != REQUEST_CODE_LOCATION || callback == null) {
            return;
        }
        // An empty result, as when the request is cancelled, counts as a rejection.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionRejected();
        }
    }
}
