package com.seltetix.create.app.v2.twitter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Posts a status (with an image) to Twitter through the Twitter app installed on the device: the app is
 * asked to compose the tweet, and the listener hears whether it could be asked. The Twitter screen that
 * took the last tweet is remembered per consumer key (the secret stays with the Twitter app, which holds
 * the user's session); {@link #resetAccessToken()} forgets it, so the next post lets the user pick again.
 */
public class TwitterApp {

    private static final String TWITTER_PACKAGE = "com.twitter.android";
    private static final String PREFERENCES = "twitter_session";
    private static final String ACCOUNT_ACTIVITY = "account_activity_";

    private final Context context;
    private final String consumerKey;
    private final SharedPreferences preferences;
    private ReponseListener listener;

    public interface ReponseListener {
        void onComplete(String value);

        void onError(String value);
    }

    public TwitterApp(Context context, String consumerKey, String consumerSecret) {
        this.context = context;
        this.consumerKey = consumerKey;
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void setListener(ReponseListener listener) {
        this.listener = listener;
    }

    /**
     * Forgets the account the last tweet was composed with.
     */
    public void resetAccessToken() {
        preferences.edit().remove(ACCOUNT_ACTIVITY + consumerKey).apply();
    }

    /**
     * Asks the Twitter app to tweet {@code status} (followed by {@code link}, if any) with {@code image}.
     */
    public void updateStatus(String status, Bitmap image, String link) {
        String text = TextUtils.isEmpty(link) ? status : status + " " + link;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        if (image != null) {
            String imageUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), image, "tweet", status);
            if (imageUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
                intent.setType("image/*");
            }
        }
        String account = preferences.getString(ACCOUNT_ACTIVITY + consumerKey, null);
        if (account != null) {
            intent.setClassName(TWITTER_PACKAGE, account);
        } else {
            intent.setPackage(TWITTER_PACKAGE);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ComponentName target = intent.resolveActivity(context.getPackageManager());
            if (target == null) {
                throw new ActivityNotFoundException();
            }
            context.startActivity(intent);
            preferences.edit().putString(ACCOUNT_ACTIVITY + consumerKey, target.getClassName()).apply();
            notifyComplete("Sent to Twitter");
        } catch (ActivityNotFoundException e) {
            notifyError("Twitter is not installed on this device");
        }
    }

    private void notifyComplete(String value) {
        if (listener != null) {
            listener.onComplete(value);
        }
    }

    private void notifyError(String value) {
        if (listener != null) {
            listener.onError(value);
        }
    }
}
