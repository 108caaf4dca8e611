/*
 * Builds a broadcast PendingIntent for the proximity receiver action, limited to this app's
 * package, and arms a one-shot RTC_WAKEUP alarm with it after cancelling any earlier alarm for the
 * same intent.
 */
package com.seltetix.create.app.v2.proximity_notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class ProximityPendingIntentFactory {
    public static final String PROXIMITY_ACTION = "com.seltetix.create.app.v2.proximity_notification.ProximityAlertBroadcastReceiver";
    /**
     * With a fixed request code, every call gets the same PendingIntent and replaces its extras.
     */
    private static final int REQUEST_CODE = 0;

    public static PendingIntent createPendingIntent(Context context) {

        Intent intent = new Intent(PROXIMITY_ACTION);
        intent.setPackage(context.getPackageName());

        PendingIntent pending = PendingIntent.getBroadcast(context.getApplicationContext(),
                REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pending);
        alarmManager.set(AlarmManager.RTC_WAKEUP, 6, pending);

        return pending;
    }

}
