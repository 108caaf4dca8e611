package com.seltetix.create.app.v2.utility;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Push-notification helpers.
 */
public class CommonUtilities {

    /**
     * Action of the broadcast that carries a push message or a registration status.
     */
    public static final String DISPLAY_MESSAGE_ACTION = "com.seltetix.create.app.v2.DISPLAY_MESSAGE";

    /**
     * Extra holding the message text.
     */
    public static final String EXTRA_MESSAGE = "message";

    private static final String TAG = "CommonUtilities";

    /**
     * Hands a push message (or a registration status) to the screens that listen for
     * {@link #DISPLAY_MESSAGE_ACTION}, and logs it.
     */
    public static void displayMessage(Context context, String message) {
        Log.i(TAG, "" + message);
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
