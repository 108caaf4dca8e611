package com.seltetix.create.app.v2.kontakt.receiver;

import android.content.Context;

/**
 * Broadcast receiver for intent events from background scanning service.
 */
public final class BackgroundScanReceiver extends AbstractScanBroadcastReceiver {

    /**
     * Scan events for this receiver are handled by a NotificationBroadcastInterceptor built on the
     * given context.
     */
    @Override
    protected AbstractBroadcastInterceptor createBroadcastHandler(Context context) {
        return new NotificationBroadcastInterceptor(context);
    }
}
