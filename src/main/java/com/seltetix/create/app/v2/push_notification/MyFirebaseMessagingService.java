/*
 * Receives push data messages, records badge and identifier state in SavedPreferences, and posts a
 * system notification that opens ShowMessageActivity when tapped. onMessageReceived reads the data
 * payload and decides which ids to pass on by comparing application_id with the stored app_id and
 * checking news_type. It then calls generateNotification, which builds the tap intent and the
 * picture style. generateNotification hands off to notifyData either at once or, when an image URL
 * is given, from an image-loader callback. notifyData makes sure the channel exists on Android O
 * and later before posting. The static notiStyle is shared between these two methods, so it must
 * be built before notifyData runs.
 */
package com.seltetix.create.app.v2.push_notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.seltetix.create.app.v2.news.model.BreakingNews;
import com.seltetix.create.app.v2.proximity_notification.ShowMessageActivity;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.CommonUtilities;
import com.seltetix.create.app.v2.utility.Foreground;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.wang.avi.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Picture style for the notification being built. generateNotification replaces it on each
     * call, and notifyData reads it, possibly later from the image callback.
     */
    private static NotificationCompat.BigPictureStyle notiStyle;
    /**
     * Tap intent from the latest generateNotification call. It is public and static, so it
     * outlives the call that set it.
     */
    public static Intent notificationIntent;

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        System.out.println("come in firebase on message");

        Map<String, String> mapval = remoteMessage.getData();

        // A message with no data entries is ignored: there are no preference writes, no broadcast
        // and no notification.
        if (mapval.size() != 0) {
            String message = remoteMessage.getData().get("message");
            String moduleIdentifier = remoteMessage.getData().get("module_identifier");
            String moduleViewId = remoteMessage.getData().get("module_view_id");
            String identifier = remoteMessage.getData().get("identifier");
            String app_idd = remoteMessage.getData().get("application_id");
            String strMessageId = remoteMessage.getData().get("message_id");
            String strRelationId = remoteMessage.getData().get("relation_id");

            // Optional keys default to an empty string, so the equals checks below never run on
            // null.
            String strNewsId = "";
            if (!TextUtils.isEmpty(remoteMessage.getData().get("news_id"))) {
                strNewsId = remoteMessage.getData().get("news_id");
            }

            String strCategoryId = "";
            if (!TextUtils.isEmpty(remoteMessage.getData().get("category_id"))) {
                strCategoryId = remoteMessage.getData().get("category_id");
            }

            String strNewsType = "";
            if (!TextUtils.isEmpty(remoteMessage.getData().get("news_type"))) {
                strNewsType = remoteMessage.getData().get("news_type");
            }

            String strNotificationImage = "";
            if (!TextUtils.isEmpty(mapval.get("image"))) {
                strNotificationImage = remoteMessage.getData().get("image");
            }

            // A missing message_id leaves the id at 0. A present one must be a decimal int,
            // because parseInt throws NumberFormatException otherwise and nothing here catches it.
            int nOtifId = 0;
            if (strMessageId != null)
                nOtifId = Integer.parseInt(strMessageId);

            SavedPreferences preferences = SavedPreferences.getInstance();
            // The identifier is saved even when absent, as an empty string, so an earlier value is
            // overwritten on every data message.
            preferences.saveStringValue(moduleIdentifier != null ? moduleIdentifier.trim() : "", "identifier");
            if (identifier != null && app_idd != null) {
                // Only a "messages" push for this app raises badge_count. For example, with stored
                // app_id 12, application_id "12" and badge_count 3, the count saved is 4 and the
                // message id is recorded.
                if (identifier.equals("messages") && app_idd.equals(String.valueOf(preferences.getIntValue("app_id")))) {
                    preferences.saveIntValue(preferences.getIntValue("badge_count") + 1, "badge_count");
                    preferences.saveNotificationId(strMessageId);
                }
            }
            // Listeners are told to refresh the badge after every data message, whether or not
            // badge_count changed.
            BroadcastUtils.send(this, "badge_count_update", null);

            System.out.println("message:" + message);
            System.out.println("message1:" + moduleIdentifier);
            CommonUtilities.displayMessage(this, message);


            // Branch order matters. A push for the current app always gets empty news and category
            // ids, even if news fields are present. Only a push with another or no application_id
            // passes news ids, and only for type News with both keys present. A Breaking News item
            // is put at the front of the shared breaking news list before the notification is
            // posted.
            if (app_idd != null && app_idd.equals(String.valueOf(preferences.getIntValue("app_id")))) {
                generateNotification(this, message, moduleIdentifier, nOtifId, identifier, moduleViewId, strRelationId, strNotificationImage, "", "");
            } else if (strNewsType.equals("News") && remoteMessage.getData().containsKey("news_id") && remoteMessage.getData().containsKey("category_id")) {
                generateNotification(this, message, moduleIdentifier, nOtifId, identifier, moduleViewId, strRelationId, strNotificationImage, strNewsId, strCategoryId);
            } else if (strNewsType.equals("Breaking News")) {
                ArrayList<BreakingNews> breakingNewsArrayList = GlobalSingleton.getInstance().getNewsModel().getBreakingNews();
                BreakingNews newsObj = new BreakingNews();
                newsObj.setBreakingNewsTitle(message);
                breakingNewsArrayList.add(0, newsObj);
                GlobalSingleton.getInstance().getNewsModel().setBreakingNews(breakingNewsArrayList);
                generateNotification(this, message, moduleIdentifier, nOtifId, identifier, moduleViewId, strRelationId, strNotificationImage, "", "");
            } else {
                generateNotification(this, message, moduleIdentifier, nOtifId, identifier, moduleViewId, strRelationId, strNotificationImage, "", "");
            }
            // Runs for every data message, after the notification is posted or its image load has
            // started.
            manageBadgeIcon();
        }
    }

    /**
     * Keeps badge_icon_count in preferences and the launcher badge in step. With "3" stored, the
     * first block saves "4". The second block then saves "4" again from the same base of 3 and
     * shows 4 if the app is in the background, or shows 0 and saves "0" if it is in the
     * foreground. With nothing stored, "1" is saved and the launcher badge is left unchanged. A
     * non-numeric stored value makes parseInt throw.
     */
    private void manageBadgeIcon() {
        String str_badge_count = SavedPreferences.getInstance().getStringValue("badge_icon_count");
        if (!TextUtils.isEmpty(str_badge_count)) {
            int count = Integer.parseInt(str_badge_count);
            int badgeCount = count + 1;
            SavedPreferences.getInstance().saveStringValue("" + badgeCount, "badge_icon_count");
            SavedPreferences.getInstance().saveStringValue("1", "badge_icon_flag");
        } else {
            SavedPreferences.getInstance().saveStringValue("1", "badge_icon_count");
            SavedPreferences.getInstance().saveStringValue("1", "badge_icon_flag");
        }
        if (!TextUtils.isEmpty(str_badge_count)) {
            int count = Integer.parseInt(str_badge_count);
            if (!Foreground.get(this).isForeground()) {
                int badgeCount = count + 1;
                SavedPreferences.getInstance().saveStringValue("" + badgeCount, "badge_icon_count");
                SavedPreferences.getInstance().saveStringValue("1", "badge_icon_flag");
                ShortcutBadger.applyCount(this, badgeCount);
            } else {
                ShortcutBadger.applyCount(this, 0);
                SavedPreferences.getInstance().saveStringValue("0", "badge_icon_count");
            }
        }
    }

    /**
     * Builds the tap intent with the payload extras, then calls notifyData either directly or
     * after an image load completes or fails. Any exception thrown while building is printed, and
     * no notification is posted.
     */
    private void generateNotification(final Context context, final String message, final String moduleIdentifier, final int nOtifId, final String identifier, final String moduleViewId, final String strRelationId, String imageUrl, final String strNewsId, final String strCategoryId) {

        final long when = System.currentTimeMillis();
        final String title = context.getString(R.string.app_name);
        final int icon = com.seltetix.create.app.v2.staging.R.mipmap.app_icon;
        try {
            notificationIntent = new Intent(context, ShowMessageActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Random random = new Random();
            int m = random.nextInt(9999 - 1000) + 1000;
            notificationIntent.putExtra("data", message);
            notificationIntent.putExtra("module_identifier", moduleIdentifier);
            // Optional extras are added only when non-empty, so the activity finds those keys
            // absent rather than holding empty strings.
            if (!TextUtils.isEmpty(moduleViewId)) {
                notificationIntent.putExtra("module_view_id", moduleViewId);
            }
            if (!TextUtils.isEmpty(strRelationId)) {
                notificationIntent.putExtra("relation_id", strRelationId);
            }
            if (!TextUtils.isEmpty(strNewsId)) {
                notificationIntent.putExtra("news_id", strNewsId);
            }
            if (!TextUtils.isEmpty(strCategoryId)) {
                notificationIntent.putExtra("category_id", strCategoryId);
            }
            // setFlags replaces the flags added above, so only FLAG_ACTIVITY_CLEAR_TOP remains set
            // on the intent.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The current time, cut to an int, serves as the request code, so each notification
            // gets its own PendingIntent. A shared code with FLAG_UPDATE_CURRENT would overwrite
            // an earlier notification's extras.
            int nId = (int) Calendar.getInstance().getTimeInMillis();
            final PendingIntent intent = PendingIntent.getActivity(context, nId,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The style is created before the image load so that notifyData can attach the bitmap
            // to it.
            notiStyle = new NotificationCompat.BigPictureStyle();
            notiStyle.setBigContentTitle(title);
            notiStyle.setSummaryText(message);
            if (!TextUtils.isEmpty(imageUrl)) {
                // The loader calls back later. A failed load still posts the notification, without
                // a picture and with the big-text style.
                ImageLoadingSingleton.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        notifyData(null, nOtifId, identifier, title, message, icon, intent, "");
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Passing the loaded URI as imageUrl makes notifyData choose the picture
                        // style.
                        notifyData(loadedImage, nOtifId, identifier, title, message, icon, intent, imageUri);
                    }
                });
            } else {
                notifyData(null, nOtifId, identifier, title, message, icon, intent, "");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the built notification. Any bitmap is put into notiStyle, and an empty imageUrl
     * selects the big-text style instead of the picture style.
     */
    private void notifyData(Bitmap bitmap, int notificationId, String identifier, CharSequence title, CharSequence message, int icon, PendingIntent intent, CharSequence imageUrl) {
        if (bitmap != null) {
            notiStyle.bigPicture(bitmap);
        }

        // On Android O and later, a notification is shown only on an existing channel. The channel
        // id is the app name, the same string passed to the builders below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel();
        }

        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        // Below API 16, no style is set.
        if (Build.VERSION.SDK_INT < 16) {
            notification = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.app_name))
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(icon)
                    .setContentIntent(intent)
                    .setAutoCancel(true)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.app_name))
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(icon)
                    .setAutoCancel(true)
                    .setContentIntent(intent)
                    .setStyle(TextUtils.isEmpty(imageUrl) ? new NotificationCompat.BigTextStyle()
                            .bigText(message) : notiStyle)
                    .build();
        }
        // Sound and vibration defaults are added to whatever the builder set, and auto-cancel is
        // set again directly on the flags.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        System.out.println("showing notification successfully");
        // Message pushes use message_id as the notification id, so a repeat of the same id
        // replaces the earlier notification. All other pushes use the truncated current time, so
        // each one stays separate.
        if (identifier != null && identifier.equals("messages")) {
            notificationManager.notify(notificationId, notification);
        } else {
            int nId = (int) Calendar.getInstance().getTimeInMillis();
            notificationManager.notify(nId, notification);
        }
    }

    /**
     * Creates the channel only once. Later calls find it by id and leave its settings untouched.
     * In the vibration pattern, the values alternate between wait and vibrate durations in
     * milliseconds.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void notificationChannel() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name);
        NotificationChannel notificationChannel = mNotificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
        if (notificationChannel == null) {
            notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "CreateApp", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(ContextCompat.getColor(this, com.seltetix.create.app.v2.staging.R.color.app_background));
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }

}
