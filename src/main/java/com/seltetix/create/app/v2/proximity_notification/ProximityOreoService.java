/*
 * Watches the device's position against a stored list of merchant locations and broadcasts a
 * proximity alert when the device is inside an entry's range. When a job starts and Google Play
 * Services is available, checkProximityNotification loads the list from SavedPreferences, tests
 * each entry against every enabled provider's last known fix, then registers this instance for
 * network and GPS updates so onLocationChanged repeats the same test on each new fix. The entry
 * under test is held in the latitude, longitude and radius fields, which each loop iteration
 * overwrites just before getDistance reads them. checkDistance limits alerts per entry by its
 * stored notification time and notify difference in hours, and notify sends an immediate broadcast
 * and arms a repeating alarm for that entry. The static list and LocationManager are shared with
 * setLocationList and checkNotificationRange, which callers use without an instance.
 */
package com.seltetix.create.app.v2.proximity_notification;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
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

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ProximityOreoService extends JobService implements LocationListener {

    /**
     * Static so checkNotificationRange can query providers; it stays null until onCreate has run,
     * and in that case the try block in checkNotificationRange catches the failure and reports
     * false.
     */
    private static LocationManager locationManager;
    /**
     * Set in onCreate to the package name plus ".ProximityAlertBroadcastReceiver"; notify puts it
     * on every alert intent, so it must equal the action registered for the receiver there.
     */
    public static String PROXIMITY_ACTION = "";
    /**
     * Coordinates of the entry currently being tested; getDistance reads these fields instead of
     * taking them as parameters.
     */
    private double latitude,longitude;
    /**
     * Indexes into this list become the "position" extra, the alarm request code in notify and the
     * pos argument of checkNotificationRange.
     */
    private static ArrayList<MerchantLocationDetailModel> locationList;
    /**
     * Range of the current entry in metres, compared with getDistance, which also returns metres.
     */
    private double radius;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("ProximityNotification","proximity service is created");
        IntentFilter intentFilter = new IntentFilter(getPackageName() + ".ProximityAlertBroadcastReceiver");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app; notify sets the
        // package on its intents so they still arrive.
        registerReceiver(new ProximityAlertBroadcastReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        PROXIMITY_ACTION = ProximityOreoService.this.getPackageName() + ".ProximityAlertBroadcastReceiver";
        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // The dialog is only built here, never shown
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getApplicationContext());
            alertDialog.setTitle("Location Service Disable");
            alertDialog.setMessage("Location service is disable in your device currently, you will not be able to get notification. " +
                    "Do you want to enable location service? ");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    getApplicationContext().startActivity(intent);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dialog.dismiss();
                }
            });
            alertDialog.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the updates requested in checkProximityNotification so the LocationManager no
        // longer calls back into this service.
        locationManager.removeUpdates(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        boolean available = Utility.isGooglePlayServicesAvailable(this);
        if (available) {
            checkProximityNotification();
        }
        // Returning true keeps the job marked as running after this method returns, while location
        // updates keep arriving.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the scheduler to reschedule the job if it is stopped early.
        return true;
    }

    private void checkProximityNotification() {
        SavedPreferences savedPreferences = SavedPreferences.getInstance();
        // The cached list is replaced only by a non-empty stored list; otherwise any list set
        // earlier through setLocationList is kept.
        if(savedPreferences.getLocationList() != null && !savedPreferences.getLocationList().isEmpty()) {
            locationList = (ArrayList<MerchantLocationDetailModel>) savedPreferences.getLocationList();
            Log.d("ProximityNotification","location list is " + locationList + locationList.get(0).getAddress());
        }
        if(locationList != null) {
            for (int i = 0; i < locationList.size(); i++) {
                try {
                    MerchantLocationDetailModel locationDetailModel = locationList.get(i);
                    // Coordinates and range are stored as strings; an unparsable value throws, and
                    // the catch below skips only that entry.
                    latitude = Double.parseDouble(locationDetailModel.getLatitude());
                    longitude = Double.parseDouble(locationDetailModel.getLongitude());
                    radius = Double.parseDouble(locationDetailModel.getRange());

                    List<String>  providers = locationManager.getProviders(true);
                    // Each enabled provider's fix is tested on its own, so one entry can reach
                    // checkDistance more than once per pass; the time check there suppresses the
                    // repeat unless the notify difference is zero.
                    for (String provider : providers) {
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            // Without fine or coarse location permission the whole check ends, not
                            // just this entry.
                            return;
                        }
                        Location location = locationManager.getLastKnownLocation(provider);
                        if(location != null) {
                            if (getDistance(location) <= radius) {
                                checkDistance(locationDetailModel, i);
                            }
                        }
                    }

                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Zero minimum time and distance means every fix from either provider reaches
                    // onLocationChanged.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
                } catch (Exception e) {
                    Log.d("ProximityNotification", "Exceptions is " + e);
                }
            }
        }
    }


    /**
     * Keeps each old entry's notification time by copying it onto the new entry with the same id,
     * then persists the list. Example: old id "7" alerted an hour ago, its notify difference is
     * "2"; the new id "7" gets that time and stays silent for another hour.
     */
    public static void setLocationList(ArrayList<MerchantLocationDetailModel> list){
        if(locationList != null){
            for(MerchantLocationDetailModel detailModel : locationList){
                for(MerchantLocationDetailModel model : list){
                    if(detailModel.getId().equals(model.getId())){
                        model.setNotificationTime(detailModel.getNotificationTime());
                        break;
                    }
                }
            }
        }
        locationList = list;
        SavedPreferences savedPreferences = SavedPreferences.getInstance();
        savedPreferences.storeLocationList(locationList);
    }

    /**
     * Reports whether the last known fix from any enabled provider lies within the range of the
     * entry at pos; a null list or pos of -1 gives false, as does any exception, such as a pos
     * beyond the list or an unparsable field.
     */
    public static boolean checkNotificationRange(int pos){
        if(locationList != null && pos != -1){
            try {
                MerchantLocationDetailModel locationDetailModel = locationList.get(pos);
                double lat = Double.parseDouble(locationDetailModel.getLatitude());
                double lng = Double.parseDouble(locationDetailModel.getLongitude());
                double radius = Double.parseDouble(locationDetailModel.getRange());


                List<String>  providers = locationManager.getProviders(true);
                for (String provider : providers) {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location == null) {
                        continue;
                    }
                    float[] results = new float[1];
                    // Location.distanceBetween writes the distance in metres into results[0]; it
                    // is used because the static method cannot use getDistance and its instance
                    // fields.
                    Location.distanceBetween(lat, lng, location.getLatitude(), location.getLongitude(), results);
                    float distance = results[0];
                    if (distance <= radius) {
                        return true;
                    }
                }
            }catch (Exception e){
                Log.d("ProximityNotification","Exceptions is "+e);
            }
        }
        return false;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Runs the same per-entry test as checkProximityNotification, but against the single fix
        // delivered here.
        if(locationList != null) {
            for (int i = 0; i < locationList.size(); i++) {
                try {
                    MerchantLocationDetailModel locationDetailModel = locationList.get(i);
                    latitude = Double.parseDouble(locationDetailModel.getLatitude());
                    longitude = Double.parseDouble(locationDetailModel.getLongitude());
                    radius = Double.parseDouble(locationDetailModel.getRange());

                    if (getDistance(location) <= radius) {
                        checkDistance(locationDetailModel, i);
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
     * Great-circle distance in metres by the spherical law of cosines. The arc in degrees times 60
     * gives nautical miles, times 1.1515 statute miles, times 1.609344 kilometres, times 1000
     * metres; an arc of 0.01 degrees gives 0.6, 0.6909, 1.1119 and about 1112 metres.
     */
    public float getDistance(Location currentLoc) {
        double theta = currentLoc.getLongitude() - longitude;
        double dist = Math.sin(deg2rad(currentLoc.getLatitude()))
                * Math.sin(deg2rad(latitude))
                + Math.cos(deg2rad(currentLoc.getLatitude()))
                * Math.cos(deg2rad(latitude)) * Math.cos(deg2rad(theta));
        // If rounding pushes the cosine slightly above 1, Math.acos returns NaN, and NaN compared
        // with the radius is false, so that fix triggers nothing.
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        dist = dist * 1.609344;
        dist = dist * 1000;
        float result = Float.parseFloat(String.valueOf(dist));
        return result;
    }

    /**
     * An entry with no notification time alerts at once; otherwise it alerts only after its notify
     * difference has passed. Only the in-memory entry's time changes here.
     */
    private void checkDistance(MerchantLocationDetailModel locationDetailModel, int position) {
        Date today = new Date();
        if (locationDetailModel.getNotificationTime() != null) {
            boolean performAction = checkTimeDuration(locationDetailModel.getNotificationTime(), locationDetailModel.getNotifyDifference());
            if (performAction) {
                notify(locationDetailModel, position);
                locationDetailModel.setNotificationTime(today);
                Log.d("ProximityNotification", "notify calling");
            }
        } else {
            notify(locationDetailModel, position);
            Log.d("ProximityNotification", "notify calling");
            locationDetailModel.setNotificationTime(today);
        }

    }


    /**
     * Broadcasts the alert now, then arms a repeating alarm carrying the same intent every
     * notify-difference hours, starting one interval from now. With the list position as request
     * code, each entry has its own alarm, and cancel removes only that entry's earlier one.
     */
    private void notify(MerchantLocationDetailModel item, int position) {
        Intent alertIntent = new Intent();
        alertIntent.putExtra("message", item.getMessage());
        alertIntent.putExtra("module_identifier", item.getModuleIdentifier());
        alertIntent.putExtra("notify_difference", item.getNotifyDifference());
        alertIntent.putExtra("position", position);
        alertIntent.putExtra("relation_id", item.getModuleRelationId());
        alertIntent.setAction(PROXIMITY_ACTION);
        alertIntent.setPackage(getPackageName());
        alertIntent.putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true);
        sendBroadcast(alertIntent);

        Date today = new Date();
        double time = Double.parseDouble(item.getNotifyDifference()) * 60 * 60; // converted time to seconds
        long firstTime = today.getTime();
        // The cast drops fractional seconds; "0.5" hours gives 1800 seconds and an interval of
        // 1,800,000 ms.
        long schedulingTime = (long) time * 1000L; //converted seconds to millis
        PendingIntent proximityIntent = PendingIntent.getBroadcast(this, position, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(proximityIntent);
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, firstTime + schedulingTime, schedulingTime, proximityIntent);
    }

    /**
     * Compares whole seconds since olderDate with hrs times 3600; with hrs "1", 3599.9 seconds
     * truncates to 3599 and returns false. An unparsable hrs throws, which the calling loops
     * catch.
     */
    private static boolean checkTimeDuration(Date olderDate, String hrs) {
        boolean performAction = false;
        Date todayDate = new Date();
        long duration = todayDate.getTime() - olderDate.getTime();

        long differenceInSeconds = duration / 1000;

        double max = Double.parseDouble(hrs) * 60 * 60;

        if (differenceInSeconds >= max) {
            performAction = true;
        }
        return performAction;
    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

}
