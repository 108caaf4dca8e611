/*
 * Background service that watches the device location and raises a proximity broadcast when the
 * device is within range of a stored merchant location. The location list lives in a static field,
 * loaded from SavedPreferences on each start command or replaced through setLocationList. The
 * static LocationManager set in onCreate is shared with checkNotificationRange, which the receiver
 * calls. Before each getDistance call, the location's coordinates and range are copied into the
 * latitude, longitude and radius fields that it reads. checkDistance throttles by each model's
 * last notification time, and notify both broadcasts at once and schedules a repeating alarm for
 * the same position.
 */
package com.seltetix.create.app.v2.proximity_notification;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.MerchantLocationDetailModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProximityAlertService extends Service implements LocationListener {

    /**
     * Static so checkNotificationRange can use it. It is null until onCreate runs.
     */
    private static LocationManager locationManager;
    /**
     * Action string shared by the receiver filter and every proximity intent. It is empty until
     * onCreate sets it.
     */
    public static String PROXIMITY_ACTION = "";
    /**
     * Target of the current comparison. It must be set from a model before getDistance is called.
     */
    private double latitude;
    private double longitude;
    /**
     * Range of the current location, compared against distances in meters.
     */
    private double radius;
    /**
     * Positions in this list are the indices carried in broadcasts and used as alarm request
     * codes.
     */
    private static ArrayList<MerchantLocationDetailModel> locationList;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("ProximityNotification","proximity service is created");
        // The receiver listens on the package-specific action that notify broadcasts with, so the
        // service delivers to it at runtime.
        registerReceiver(new ProximityAlertBroadcastReceiver(),
                new IntentFilter(getPackageName() + ".ProximityAlertBroadcastReceiver"));
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        PROXIMITY_ACTION = getPackageName() + ".ProximityAlertBroadcastReceiver";

        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) &&
                !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {



        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(getApplicationContext());
            alert.setTitle("Location Service Disable");
            alert.setMessage("Location service is disable in your device currently, you will not be able to get notification. Do you want to enable location service? ");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    Intent onGPS = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    getApplicationContext().startActivity(onGPS);
                    onGPS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dialogInterface.dismiss();
                }
            });

            alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                }
            });
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Checks run only when Play services are available. START_STICKY asks the system to
        // restart the service after it is killed.
        if (Utility.isGooglePlayServicesAvailable(this)) {
            checkProximityNotification();
        }

        return Service.START_STICKY;
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the location updates requested in checkProximityNotification.
        locationManager.removeUpdates(this);
    }

    /**
     * Runs one immediate check from last known fixes, then registers for live updates that
     * continue in onLocationChanged.
     */
    private void checkProximityNotification() {
        SavedPreferences savedPreferences = SavedPreferences.getInstance();
     List<MerchantLocationDetailModel> list = savedPreferences.getLocationList();

        // A stored non-empty list replaces the static one. Otherwise the list already in memory,
        // possibly set through setLocationList, is kept.
        if(list != null && !savedPreferences.getLocationList().isEmpty()) {
            locationList = (ArrayList<MerchantLocationDetailModel>) savedPreferences.getLocationList();
            Log.d("ProximityNotification", "location list is " + locationList +locationList.get(0).getAddress());
        }

        if (locationList != null) {
            for (int i = 0; i < locationList.size(); i++) {
                // The try covers a single location, so a bad latitude, longitude or range string
                // skips only that entry.
                try {
                    MerchantLocationDetailModel model = locationList.get(i);
                    latitude = Double.parseDouble(model.getLatitude());
                    longitude = Double.parseDouble(model.getLongitude());
                    radius = Double.parseDouble(model.getRange());
                    // Every enabled provider's last fix is tested, so one location can reach
                    // checkDistance more than once. The time throttle there blocks a second
                    // notification unless its notify difference is zero.
                    for (String provider : locationManager.getProviders(true)) {
                        // Without fine or coarse permission the whole method returns, skipping the
                        // remaining locations and the update registration.
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        Location lastKnownLocation = locationManager.getLastKnownLocation(provider);

                        if (lastKnownLocation != null) {
                            float distance = getDistance(lastKnownLocation);
                            if (distance <= radius) {

                                checkDistance(model, i);
                            }
                        }
                    }
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        return;
                    }
                    // Minimum time and distance of 0 ask for every update either provider
                    // produces. These calls run once per location with the same listener.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
                } catch (Exception e) {
                    Log.d("ProximityNotification", "Exceptions is " + e);

                }
            }
        }
    }

    /**
     * Replaces the list while copying each old model's notification time onto the new model with
     * the same id, so a refreshed list does not reset throttling. Only the first matching new
     * model gets the time. The list must be non-null, and the result is persisted to
     * SavedPreferences.
     */
    public static void setLocationList(ArrayList<MerchantLocationDetailModel> list) {
        if(locationList != null) {
            for(MerchantLocationDetailModel oldModel: locationList) {
                for (MerchantLocationDetailModel newModel : list) {
                    if (oldModel.getId().equals(newModel.getId())) {
                        newModel.setNotificationTime(oldModel.getNotificationTime());

                        break;
                    }
                }
                }
        }
        locationList = list;
        SavedPreferences.getInstance().storeLocationList(locationList);
    }


    /**
     * Lets the receiver confirm that a position is still in range. It takes the last fix of each
     * enabled provider and returns true as soon as Location.distanceBetween gives a value within
     * the range in meters. A -1 index, a null list, an out-of-bounds index, unparsable values or a
     * null locationManager all end in false, since exceptions are caught.
     */
    public static boolean checkNotificationRange(int index) {
        if ((locationList != null) && (index != -1)) {
            try {
                MerchantLocationDetailModel model = locationList.get(index);
                double lat = Double.parseDouble(model.getLatitude());
                double lng = Double.parseDouble(model.getLongitude());
                double rad = Double.parseDouble(model.getRange());
                for (String provider : locationManager.getProviders(true)) {

                    Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
                    if (lastKnownLocation == null) continue;
                    float[] results = new float[1];
                    Location.distanceBetween(lat, lng, lastKnownLocation.getLatitude(),
                            lastKnownLocation.getLongitude(), results);
                    if (results[0] <= rad) {
                        return true;
                    }

                }
            } catch (Exception e) {
                Log.d("ProximityNotification", "Exceptions is " + e);

            }
        }

        return false;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (locationList != null && locationList.size() > 0) {

            for (int i = 0; i < locationList.size(); i++) {
                try {
                    MerchantLocationDetailModel model = locationList.get(i);
                    latitude = Double.parseDouble(model.getLatitude());
                    longitude = Double.parseDouble(model.getLongitude());
                    radius = Double.parseDouble(model.getRange());
                    float distance = getDistance(location);
                    if (distance <= radius) {
                        checkDistance(model, i);
                    }

                } catch (Exception e) {
                    Log.d("ProximityNotification", "Exceptions is " + e);

                }

            }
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
     * Computes the great-circle distance in meters from the latitude and longitude fields to
     * locationA by the spherical law of cosines. The angle in degrees times 60 gives nautical
     * miles, times 1.1515 statute miles, times 1.609344 kilometers and times 1000 meters. Example:
     * with the same longitude and latitudes 10 and 11, the angle is 1 degree, giving 69.09 miles
     * and about 111,189 m.
     */
    public float getDistance(Location locationA) {

        double theta = longitude - locationA.getLongitude();
        double dist = Math.sin(deg2rad(latitude)) * Math.sin(deg2rad(locationA.getLatitude())) + Math.cos(deg2rad(latitude)) * Math.cos(deg2rad(locationA.getLatitude())) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;//Mi

        //To calculate in meters...
        dist = dist * 1.609344;
        dist = dist * 1000;

        return Float.parseFloat(String.valueOf(dist));
    }
    /**
     * Notifies on a model's first hit, or again only once notifyDifference hours have passed since
     * the stored time, which is reset after each notification.
     */
    private void checkDistance(MerchantLocationDetailModel model, int i) {

        Date currentTime = new Date();
        if (model.getNotificationTime() != null) {
            boolean isDurationCompleted = checkTimeDuration(model.getNotificationTime(), model.getNotifyDifference());
            if (isDurationCompleted) {
                  notify(model,i);
                model.setNotificationTime(currentTime);
                Log.d("ProximityNotification", "notify calling");
            }
        } else {

            notify(model,i);
            Log.d("ProximityNotification", "notify calling");
            model.setNotificationTime(currentTime);
        }


    }

    private void notify(MerchantLocationDetailModel model, int i) {


        Intent proximityIntent = new Intent();
        proximityIntent.putExtra("message", model.getMessage());
        proximityIntent.putExtra("module_identifier", model.getModuleIdentifier());
        proximityIntent.putExtra("notify_difference", model.getNotifyDifference());
        proximityIntent.putExtra("position", i);
        proximityIntent.putExtra("relation_id", model.getModuleRelationId());
        proximityIntent.setAction(PROXIMITY_ACTION);
        proximityIntent.putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true);
        sendBroadcast(proximityIntent);

        Log.d("ProximityNotification","Broadcast is called");
        Date currentTime = new Date();
        // notifyDifference is in hours: 1.5 gives 5400 s and an interval of 5,400,000 ms. The
        // alarm first fires one interval from now and then repeats.
        double difference = Double.parseDouble(model.getNotifyDifference());
        difference = difference * 60 * 60;
        long currentMillis = currentTime.getTime();
        long interval = ((long) difference) * 1000;
        // Request code i gives each list position its own pending intent. Cancelling first drops
        // any alarm already set for that position before the new one is scheduled.
        PendingIntent pendingCheckIntent =
                PendingIntent.getBroadcast(this, i, proximityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingCheckIntent);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, currentMillis + interval, interval, pendingCheckIntent);

    }
    /**
     * True when at least duration hours have passed since time. For example, duration "2" is 7200
     * s, so a notification sent 7300 s ago allows another. A non-numeric duration throws
     * NumberFormatException into the caller's catch.
     */
    private static boolean checkTimeDuration(Date time, String duration) {

        Date currentTime = new Date();
        long currentMillis = currentTime.getTime();
        long previousMillis = time.getTime();
        long difference_seconds = (currentMillis - previousMillis) / 1000;

        double difference = Double.parseDouble(duration);
        difference = difference * 60 * 60;
        if (difference_seconds >= difference)
            return true;
        else
            return false;


    }
    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

}
