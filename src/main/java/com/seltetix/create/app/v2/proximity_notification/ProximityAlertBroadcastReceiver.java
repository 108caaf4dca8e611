/*
 * Turns proximity broadcasts into user notifications. The location service sends the message,
 * module identifier, relation id and list position. onReceive re-checks that position against the
 * current location and, only if it is still in range, posts a notification that opens
 * ShowMessageActivity. On Android O and later the check goes through ProximityOreoService and a
 * channel named after the app is created on first use, while earlier versions use
 * ProximityAlertService. Notification ids and pending intent request codes come from the current
 * time in milliseconds, so postings made at different moments don't replace each other.
 */
package com.seltetix.create.app.v2.proximity_notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.wang.avi.R;

import java.util.Calendar;

public class ProximityAlertBroadcastReceiver extends BroadcastReceiver {

    private static final int NOTIFICATION_ID = 9999;
    String notify_difference;
    long time = 0;
    long difference_milli = 0;
    @Override
    public void onReceive(Context context, Intent intent) {

        String message = intent.getStringExtra("message");
        String moduleIdentifier = intent.getStringExtra("module_identifier");
        String notifyDifference = intent.getStringExtra("notify_difference");
        String relationId = intent.getStringExtra("relation_id");
        System.out.println("Message inonReceive is:"+message);
        Log.d("ProximityNotification", "proximity broadcast reaciver called");
        // Defaults to -1 when the extra is missing, and
        // ProximityAlertService.checkNotificationRange returns false for -1.
        int position = intent.getIntExtra("position", -1);


        // Alarms set in ProximityAlertService.notify repeat this same broadcast, so each delivery
        // checks the position against the latest known location.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if(ProximityOreoService.checkNotificationRange(position)){
                displayNotification(context,message,moduleIdentifier,relationId);
            }
        } else {
            if(ProximityAlertService.checkNotificationRange(position)){
                displayNotification(context,message,moduleIdentifier,relationId);
            }
        }


    }
//<---------------- Display notification method to get a notification for every feature ----------->
    private void displayNotification(Context context, String data, String moduleIdentifier, String relationId){

        // A channel must exist before posting on O and later. notificationChannel creates it only
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel(context);
        }
          Log.d("ProximityNotiification","display notiifcation called");

        // The extras below carry the message and both ids to ShowMessageActivity.
        Intent launchIntent = new Intent(context, ShowMessageActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        long when = System.currentTimeMillis();
        String appName = context.getString(R.string.app_name);
        launchIntent.putExtra("data", data);
        launchIntent.putExtra("module_identifier", moduleIdentifier);
        launchIntent.putExtra("relation_id", relationId);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A time-based request code keeps each notification's pending intent separate, so
        // FLAG_UPDATE_CURRENT does not overwrite an earlier one's extras. FLAG_IMMUTABLE is
        // required for pending intents on Android 12 and later unless mutability is declared.
        PendingIntent notificationIntent = PendingIntent.getActivity(context, (int) Calendar.getInstance().getTimeInMillis(), launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id is the app name, matching the channel created in notificationChannel.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context.getApplicationContext(),context.getString(R.string.app_name));

        Notification myNote;
        // Before Jelly Bean the plain builder is used. Later versions add BigTextStyle so a long
        // message expands in full.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            myNote = notification.setContentTitle(appName).setContentText(data)
                    .setSmallIcon(com.seltetix.create.app.v2.staging.R.mipmap.app_icon).setContentIntent(notificationIntent).setAutoCancel(true)
                    .build();
        } else {
            myNote = new NotificationCompat.Builder(context.getApplicationContext(),context.getString(R.string.app_name)).setContentTitle(appName).setContentText(data)
                    .setSmallIcon(com.seltetix.create.app.v2.staging.R.mipmap.app_icon)
                    .setAutoCancel(true).setContentIntent(notificationIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(data)).build();
        }
        // Set on the built object so auto-cancel, default sound and vibration apply whichever
        // branch built it.
        myNote.flags |= Notification.FLAG_AUTO_CANCEL;
        /*
         * Vibrate and play default alert sound.
         */
        myNote.defaults |= Notification.DEFAULT_SOUND;
        myNote.defaults |= Notification.DEFAULT_VIBRATE;

        // The id comes from the time in milliseconds cast to int, so each posting normally gets a
        // fresh slot.
        nm.notify((int) Calendar.getInstance().getTimeInMillis(), myNote);

    }

    private Notification createNotification() {

        Notification notification = new Notification();
        notification.icon = com.seltetix.create.app.v2.staging.R.mipmap.app_icon;
        notification.when = System.currentTimeMillis();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.ledARGB = Color.WHITE;
        notification.ledOnMS = 1500;
        notification.ledOffMS = 1500;
        return notification;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void notificationChannel(final Context context) {
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String name = context.getString(R.string.app_name);

        final int importance = NotificationManager.IMPORTANCE_DEFAULT;
        final NotificationChannel mChannel = mNotifyMgr.getNotificationChannel(name);

        if (mChannel == null) {
            final NotificationChannel notificationChannel = new NotificationChannel(name, "CreateApp", importance);
            // Configure the notification channel.
            notificationChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            notificationChannel.setLightColor(ContextCompat.getColor(context, com.seltetix.create.app.v2.staging.R.color.app_background));
            notificationChannel.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds, starting with a 100 ms
            // delay.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotifyMgr.createNotificationChannel(notificationChannel);
        }
    }

}
