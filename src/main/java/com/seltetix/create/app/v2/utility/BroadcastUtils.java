package com.seltetix.create.app.v2.utility;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Broadcasts inside the app (LocalBroadcastManager) that screens and services listen to.
 */
public class BroadcastUtils {

    /**
     * Action of the broadcast that asks a map screen to refresh the user's location.
     */
    public static final String UPDATE_LOCATION = "update_location";

    /**
     * Sends {@code action} with {@code extras} (may be null) to the receivers registered for it.
     */
    public static void send(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void broadcastUpdateLocation(Context context) {
        send(context, UPDATE_LOCATION, null);
    }
}
