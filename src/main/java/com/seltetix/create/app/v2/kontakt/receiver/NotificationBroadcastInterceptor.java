/*
 * Turns beacon events from background scanning into user notifications. Scan start and stop are
 * ignored, and the region callbacks only read the region identifier. When a beacon appears, an
 * intent to BeaconDetailActivity carries the beacon's unique id under "beacon_id", the key the
 * detail fragment reads. The notification's text is the proximity text from the scan service's
 * status map, and it is posted with sound and vibration under the beacon's minor value.
 */
package com.seltetix.create.app.v2.kontakt.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;
import com.seltetix.create.app.v2.kontakt.BeaconDetailActivity;
import com.seltetix.create.app.v2.kontakt.service.BackgroundScanService;
import com.wang.avi.R;

public class NotificationBroadcastInterceptor extends AbstractBroadcastInterceptor {

    /**
     * Looked up once from the constructor's context and reused for every notification.
     */
    private final NotificationManager notificationManager;
    public NotificationBroadcastInterceptor(Context context) {
        super(context);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onScanStarted(int event) {
        //Ignore
    }

    @Override
    protected void onScanStopped(int event) {
        //Ignore
    }

    @Override
    protected void onRegionEntered(int event, IBeaconRegion beaconRegion) {
        // The identifier is read and discarded; region events post nothing.
        beaconRegion.getIdentifier();
    }

    @Override
    protected void onRegionAbandoned(int event, IBeaconRegion beaconRegion) {
        beaconRegion.getIdentifier();
    }

    @Override
    protected void onBeaconAppeared(int event, IBeaconDevice iBeaconDevice) {
        Context context = getContext();
        Intent intent = new Intent(context, BeaconDetailActivity.class);
        // If BeaconDetailActivity is already in the task, activities above it are cleared so the
        // tap lands on that instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("beacon_id", iBeaconDevice.getUniqueId());
        // The mask keeps the low 28 bits, at most 268435455, so the int cast is never negative and
        // the request code changes with each millisecond.
        long time = System.currentTimeMillis() & 0xfffffff;
        // Distinct request codes give each notification its own PendingIntent; FLAG_UPDATE_CURRENT
        // replaces the extras only if a code repeats.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) time, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = null;
        // The app name string serves as the channel id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.app_name));
        // Below Jelly Bean a plain notification is built; newer versions add a timestamp and
        // expandable big-text style showing the same proximity text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.setContentTitle(context.getString(R.string.app_name))
                    .setContentText(BackgroundScanService.deviceStatusList.get(iBeaconDevice.getUniqueId()).getProximityText())
                    .setSmallIcon(com.seltetix.create.app.v2.staging.R.mipmap.app_icon).setContentIntent(pendingIntent).setAutoCancel(true)
                    .setPriority(android.app.Notification.PRIORITY_HIGH).build();
        } else {
            final NotificationCompat.Builder builder1 = new NotificationCompat.Builder(context.getApplicationContext(),
                    context.getString(R.string.app_name));
            builder1.setContentTitle(context.getString(R.string.app_name))
                    .setContentText(BackgroundScanService.deviceStatusList.get(iBeaconDevice.getUniqueId()).getProximityText())
                    .setSmallIcon(com.seltetix.create.app.v2.staging.R.mipmap.app_icon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(BackgroundScanService.deviceStatusList.get(iBeaconDevice.getUniqueId()).getProximityText()))
                    .setPriority(android.app.Notification.PRIORITY_HIGH);
            notification = builder1.build();
        }

        // OR-ing adds default sound and vibration without dropping any defaults already set.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // The minor value is the notification id, so a later appearance of a beacon with the same
        // minor, say 7, replaces the earlier notification.
        notificationManager.notify(iBeaconDevice.getMinor(), notification);
    }
}
