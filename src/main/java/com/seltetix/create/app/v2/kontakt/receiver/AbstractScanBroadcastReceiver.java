package com.seltetix.create.app.v2.kontakt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the broadcasts of the BackgroundScanService and hands each to the interceptor its subclass makes.
 */
public abstract class AbstractScanBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        createBroadcastHandler(context).handle(intent);
    }

    protected abstract AbstractBroadcastInterceptor createBroadcastHandler(Context context);
}
