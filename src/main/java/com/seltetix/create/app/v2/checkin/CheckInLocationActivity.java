/*
 * Shows the user's position on a Google map, measures the straight-line distance from there to
 * each contact coordinate of the check-in model, and sends a check-in request when the nearest one
 * is within the model's range. The model arrives through the static setCheckInDetailModel before
 * launch and is passed back to CheckInDetailActivity on exit. Startup is a chain: permission
 * request 103, then the device id, then request 105, then the map. The first location fix, either
 * cached or live, triggers one distance check. The server's reply code then selects a snackbar or
 * a success dialog.
 */
package com.seltetix.create.app.v2.checkin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.gc.materialdesign.widgets.SnackBar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.checkin.model.CheckInContactModel;
import com.seltetix.create.app.v2.checkin.model.CheckInDetailModel;
import com.seltetix.create.app.v2.checkin.model.CheckInUserListModel;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.DialogUtils;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * This Activity will get the user current location and show it on Google Map.
 */
public class CheckInLocationActivity extends ModuleBaseActivity implements LocationListener, ApiInterface.OnComplete {
    /**
     * hold the module object
     */
    private static CheckInDetailModel checkInObject;
    /**
     * Assigned only in onMapReady; onLocationChanged dereferences it, which works because the
     * location listener is first registered inside that same callback.
     */
    private GoogleMap gmap;
    /*** current user location*/
    private double user_latitude;
    /*** current user location*/
    private double user_longitude;

    /*** Destination Location*/
    private double rest_lat;
    /*** Destination Location*/
    private double rest_long;
    /**
     * Seeded from the model in onCreate and replaced by the server reply; only check_in_difference
     * is read back, inside the "back too soon" message.
     */
    private String check_in_difference;
    private String discount_percentage, range_difference;
    private LocationManager locationManager;
    /**
     * counter is incremented on a successful check-in and written back to the model;
     * check_in_counter holds the reply code that updateData branches on, and keeps its earlier
     * value (0 at first) when the reply leaves it empty.
     */
    private int counter, check_in_counter;
    /**
     * Filled by calculateDifference and sorted in place, so index 0 is the nearest contact.
     */
    private List<Float> dist_list = new ArrayList<Float>();
    private List<CheckInContactModel> contactList = new ArrayList<>();
    /**
     * Read only after request 103 is satisfied, and sent with the check-in parameters.
     */
    private String deviceId;
    /**
     * Kept so onResume can re-register with the same provider that onMapReady chose.
     */
    private String locationProvider;
    /**
     * Set when no cached location exists, so that the first live fix runs the distance check
     * exactly once.
     */
    private boolean awaitingFirstFix;

    /**
     * Opens Pathview with rest_lat/rest_long under "latitude"/"longitude" and the current user fix
     * under the user_ keys.
     */
    View.OnClickListener getherelistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(CheckInLocationActivity.this, Pathview.class);
            intent.putExtra("latitude", rest_lat);
            intent.putExtra("longitude", rest_long);
            Log.i("in sendrest_lat" + rest_lat, "rest_long" + rest_long);
            intent.putExtra("user_longitude", user_longitude);
            intent.putExtra("user_latitude", user_latitude);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and the layout being set, because window features cannot
        // be requested once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Without a model set beforehand, no layout is set and nothing further runs.
        if (checkInObject != null) {
            setActionBar(false, R.layout.map, "");
            discount_percentage = checkInObject.getDiscountPercentage();
            check_in_difference = checkInObject.getCheckInDifference();
            range_difference = checkInObject.getRangeDifference();
            counter = checkInObject.getCounter();

            // If getContact throws, contactList keeps its empty initial list and no check-in can
            // follow.
            try {
                contactList = checkInObject.getContact();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A true result continues the chain at once; otherwise the 103 case in
            // onRequestPermissionsResult continues it.
            if (Utility.checkPermissionsInActivity(103, this)) {
                getDeviceIdAndShowMap();
            }
        }
    }

    private void getDeviceIdAndShowMap() {
        deviceId = Utility.getDeviceId(this);
        // Second link of the chain; its counterpart is the 105 case in onRequestPermissionsResult.
        if (Utility.checkPermissionsInActivity(105, this)) {
            showMapWithData();
        }
    }

    private void showMapWithData() {
        // When Play services is unavailable, the screen stays without a map, location or check-in.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getBaseContext()) == ConnectionResult.SUCCESS) {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map_view);

            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap gmaps) {
                    gmap = gmaps;
                    // setMyLocationEnabled throws a SecurityException unless fine or coarse
                    // location is granted, so the callback stops here when both are missing.
                    if (ActivityCompat.checkSelfPermission(CheckInLocationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(CheckInLocationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    gmap.setMyLocationEnabled(true);
                    gmap.animateCamera(CameraUpdateFactory.zoomTo(10));
                    // Acquire a reference to the system Location Manager
                    locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

                    Criteria criteria = new Criteria();
                    // With enabledOnly true, only enabled providers are considered; null means
                    // none is on, and the screen then never checks in.
                    String provider = locationManager.getBestProvider(criteria, true);
                    if (provider == null) {
                        return;
                    }
                    locationProvider = provider;
                    // A cached fix is applied first so the user coordinates are set before
                    // calculateDifference reads them.
                    Location location = locationManager.getLastKnownLocation(provider);

                    if (location != null) {
                        onLocationChanged(location);
                    }
                    // Updates come at most every 2000 ms, with no minimum distance. They are
                    // delivered on this thread's looper, which is busy in this callback, so
                    // awaitingFirstFix is set below before any update can arrive.
                    locationManager.requestLocationUpdates(provider, 2000, 0, CheckInLocationActivity.this);

                    if (location != null) {
                        calculateDifference();
                    } else {
                        awaitingFirstFix = true;
                    }
                }
            });
        }
    }

    /**
     * shouldShowRequestPermissionRationale exists on Activity only from API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults (an interrupted request) leaves this true. For example, {GRANTED,
        // DENIED} makes it false.
        boolean isPermissionGranted = true;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                isPermissionGranted = false;
                break;
            }
        }

        switch (requestCode) {
            case 103:
                if (isPermissionGranted)
                    getDeviceIdAndShowMap();
                else
                    finish();
                break;

            case 105:
                if (isPermissionGranted) {
                    showMapWithData();
                } else {
                    // False here after a denial usually means the user chose not to be asked
                    // again, so only the app's system settings page can grant it; otherwise the
                    // screen simply goes back.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        DialogUtils.getConfirmationDialogWithConfirmAndCancelCallBack(CheckInLocationActivity.this, getString(R.string.location_permission_required), new DialogUtils.SuccessAndCancelCallBack() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onClickCancel() {
                                onBackPressed();
                            }
                        });
                    } else {
                        onBackPressed();
                    }
                }
                break;
        }
    }

    /**
     * Must be called before starting this activity; the static field outlives any single instance.
     */
    public static void setCheckInDetailModel(CheckInDetailModel checkInDetailModel) {
        checkInObject = checkInDetailModel;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers what onPause removed; both null checks keep this a no-op before onMapReady
        // has run.
        if (locationManager != null && locationProvider != null
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            locationManager.requestLocationUpdates(locationProvider, 2000, 0, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds no menu items, so the "Get Here" branch below fires only if an item with that title
        // exists from elsewhere.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always opens a fresh detail screen and finishes this one, rather than popping the
        // task stack.
        navigateToCheckInDetail();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Matches by visible title, ignoring case, not by item id.
        if (item.getTitle().toString().equalsIgnoreCase("Get Here")) {
            setResult(Activity.RESULT_OK);
            Intent intent = new Intent(CheckInLocationActivity.this, Pathview.class);

            intent.putExtra("latitude", rest_lat);
            intent.putExtra("longitude", rest_long);
            Log.i("in sendrest_lat" + rest_lat, "rest_long" + rest_long);
            intent.putExtra("user_longitude", user_longitude);
            intent.putExtra("user_latitude", user_latitude);
            startActivity(intent);
            finish();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }



    @Override
    public void onLocationChanged(Location location) {
        // Every fix recentres the camera at zoom 10; only the first one after a missing cached fix
        // also triggers a check.
        user_latitude = location.getLatitude();
        user_longitude = location.getLongitude();

        LatLng mylocation = new LatLng(user_latitude, user_longitude);
        gmap.moveCamera(CameraUpdateFactory.newLatLng(mylocation));
        gmap.animateCamera(CameraUpdateFactory.zoomTo(10));

        if (awaitingFirstFix) {
            awaitingFirstFix = false;
            calculateDifference();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Runs at most once per map load. Any contact with a null or non-numeric coordinate throws
     * NumberFormatException, which the catch at the end swallows, so there is then no check-in and
     * no message.
     */
    private void calculateDifference() {
        double contact_lat = 0, contact_long = 0;
        float distance;
        try {
            for (int i = 0; i < contactList.size(); i++) {
                contact_lat = Double.parseDouble(contactList.get(i).getLatitude());
                contact_long = Double.parseDouble(contactList.get(i).getLongitude());
                distance = distFrom(user_latitude, user_longitude, contact_lat, contact_long);
                System.out.println("Distance is:" + distance);
                dist_list.add(distance);
            }

            // For example, contacts at 120 m and 800 m with range "500" sort to [120, 800]; 120 <=
            // 500, so checkInUser("0") runs. An empty contact list does nothing.
            if (dist_list.size() > 0) {
                dist_list = sortList();
                float difference = 0;
                difference = dist_list.get(0);

                // Compares with the range from the model itself, not the range_difference field.
                // The range is in the metres that distFrom returns.
                if (difference <= Float.parseFloat(checkInObject.getRangeDifference())) {
                    checkInUser("0");
                } else {
                    SnackBar snackBar = new SnackBar(this, getString(R.string.get_closer), "Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });

                    snackBar.setDismissTimer(1000000);
                    snackBar.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The model is handed over through the detail screen's static setter before it starts; the
     * slide animation must be set after finish to apply to this exit.
     */
    private void navigateToCheckInDetail() {
        Intent intent = new Intent(this, CheckInDetailActivity.class);
        CheckInDetailActivity.setCheckInDetailModel(checkInObject);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * Sorts dist_list in place, ascending, and returns that same list.
     */
    private List<Float> sortList() {
        ChairHeightComparator mChairHeight = new ChairHeightComparator();
        Collections.sort(dist_list, mChairHeight);
        return dist_list;
    }

    private class ChairHeightComparator implements Comparator<Float> {

        @Override
        public int compare(Float lhs, Float rhs) {
            // Plain ascending order; Float.compare places any NaN distance after all numbers.
            return Float.compare(lhs, rhs);
        }
    }

    private void checkInUser(String rowID) {
        genericProgressDialog = new GenericProgressDialog(this);
        genericProgressDialog.setCanceledOnTouchOutside(false);
        genericProgressDialog.setCancelable(false);
        genericProgressDialog.setMessage(getString(R.string.loading));

        // The model id becomes a string by concatenation; deviceId may still be null if Utility
        // returned none.
        HashMap<String, String> map = ApiParameters.getCheckInMap(this, checkInObject.getId() + "", deviceId, rowID);
        ApiClient.ModuleManagement.checkInUser(this, genericProgressDialog, map, this);

    }

    @Override
    public void onSuccess(Object baseModel) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        // Any other reply type, a null info block, or an unparsable counter ends in the generic
        // error dialog instead of updateData.
        if (baseModel != null && baseModel instanceof CheckInUserListModel) {
            try {
                CheckInUserListModel checkInUserListModel = (CheckInUserListModel) baseModel;

                discount_percentage = checkInUserListModel.getInfo().getDiscountPercentage();

                check_in_difference = checkInUserListModel.getInfo().getCheckInDifference();

                range_difference = checkInUserListModel.getInfo().getRangeDifference();

                if (!TextUtils.isEmpty(checkInUserListModel.getInfo().getCheckInCounter()))
                    check_in_counter = Integer.parseInt(checkInUserListModel.getInfo().getCheckInCounter());
                updateData();
            } catch (Exception e) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(this);
            }
        } else {
            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(this);
        }
    }


    @Override
    public void onError(RestError restError) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }



    private void updateData() {
        // Codes 201 and 202 show the same "no more check-ins" message, and 203 appends
        // check_in_difference to the "too soon" text. Each of these leaves counter unchanged, and
        // their OK button returns to the detail screen.
        if (check_in_counter == 201) {
            SnackBar snackBar = new SnackBar(this, getString(R.string.no_more_checkin_available), getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateToCheckInDetail();
                }
            });

            snackBar.setDismissTimer(1000000);
            snackBar.show();
        } else if (check_in_counter == 203) {
            SnackBar snackBar = new SnackBar(this, getString(R.string.you_are_back_too_soon) + " " + check_in_difference + " " + getString(R.string.after_hours_checkin), getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateToCheckInDetail();
                }
            });

            snackBar.setDismissTimer(1000000);
            snackBar.show();
        } else if (check_in_counter == 202) {
            SnackBar snackBar = new SnackBar(this, getString(R.string.no_more_checkin_available), getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateToCheckInDetail();
                }
            });

            snackBar.setDismissTimer(1000000);
            snackBar.show();
        } else {
            // Any other code, including the default 0, counts as a successful check-in.
            counter++;
            Bundle bundle = new Bundle();
            bundle.putString("message", getString(R.string.successfully_checked_in));
            bundle.putBoolean("cancelable", false);
            GenericDialogFragment.newInstance(bundle).show(getFragmentManager(), "");
        }
        // Runs for every code, so the detail screen sees the updated counter through the shared
        // model.
        checkInObject.setCounter(counter);
    }

    /**
     * Distance in metres between two points, by the spherical law of cosines.
     */
    public static float distFrom(double lat1, double lng1, double lat2, double lng2) {
        // acos yields the central angle, converted to degrees. Times 60 gives nautical miles (one
        // per arcminute), times 1.1515 statute miles, times 1.609344 kilometres, times 1000
        // metres. For example, a one-degree latitude gap gives 60 × 1.1515 × 1.609344 × 1000 ≈ 111
        // 190 m. The String round trip only narrows the double to a float.
        float dist = Float.parseFloat(String.valueOf(radians2degrees(Math.acos(Math.sin(degrees2radians(lat1)) * Math.sin(degrees2radians(lat2))
                + Math.cos(degrees2radians(lat1)) * Math.cos(degrees2radians(lat2)) * Math.cos(degrees2radians(lng1 - lng2)))) * 60 * 1.1515 * 1.609344
                * 1000));
        return dist;
    }

    private static double degrees2radians(double degrees) {
        return degrees * Math.PI / 180;
    }

    private static double radians2degrees(double radians) {
        return radians * 180 / Math.PI;
    }
}
