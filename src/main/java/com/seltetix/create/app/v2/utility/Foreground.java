/*
 * Counts resumed activities in one shared instance registered once with the Application: each
 * resume adds one, and each pause subtracts one but never goes below zero. isForeground and the
 * static background flag both follow from that count. get creates the instance from the context's
 * application when init has not been called.
 */
package com.seltetix.create.app.v2.utility;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.seltetix.create.app.v2.CreateAppApplication;

/**
 * Knows whether one of the app's activities is on screen, from the activity lifecycle callbacks of
 * the application it is registered with ({@link #init(Application)}, done by CreateAppApplication).
 * Keeps {@link CreateAppApplication#isAppIsInBackGround} up to date.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    /**
     * Set by init, which get also goes through; only the first call registers the callbacks, so
     * repeated calls cannot double-count.
     */
    private static Foreground instance;

    private int resumedActivities;

    public static Foreground init(Application application) {
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static Foreground get(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                return init((Application) appContext);
            }
            throw new IllegalStateException("Foreground is not initialised and cannot obtain the Application object");
        }
        return instance;
    }

    public boolean isForeground() {
        return resumedActivities > 0;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivities++;
        CreateAppApplication.isAppIsInBackGround = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The floor at zero keeps the count valid when a pause arrives without a counted resume,
        // for example after registering while an activity was already resumed.
        if (resumedActivities > 0) {
            resumedActivities--;
        }
        // Switching activities pauses the old one before resuming the new one, so the flag can
        // briefly read true between the two callbacks.
        CreateAppApplication.isAppIsInBackGround = resumedActivities == 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
