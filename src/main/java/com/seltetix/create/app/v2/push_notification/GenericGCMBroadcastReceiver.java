/*
 * Supplies, as a fixed string, the fully qualified class name of GCMIntentService.
 */
package com.seltetix.create.app.v2.push_notification;

import android.content.Context;

public class GenericGCMBroadcastReceiver {

    protected String getGCMIntentServiceClassName(Context context) {
        return "com.seltetix.create.app.v2.push_notification.GCMIntentService";
    }

}
