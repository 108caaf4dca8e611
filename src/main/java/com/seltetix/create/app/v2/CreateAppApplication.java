package com.seltetix.create.app.v2;

import android.app.Application;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.kontakt.database.DatabaseManager;
import com.seltetix.create.app.v2.utility.Foreground;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;

import java.util.ArrayList;

/**
 * The application: sets up the preferences, the configuration holder, the image loader, the local
 * database and the foreground tracking, and keeps the app-wide state of the e-store cart and the
 * beacon pop-up.
 */
public class CreateAppApplication extends Application {

    /**
     * Token of the app builder's Mixpanel project (set per build of the app).
     */
    public static final String MIXPANEL_TOKEN = "createapp_v2_mixpanel_token";

    /**
     * The Mixpanel server the analytics go to: a setting, pointed at this machine by tests and the start command.
     */
    public static String mixpanelServerUrl = "https://api.mixpanel.com";

    /**
     * Products in the e-store cart.
     */
    public static ArrayList<EstoreProductModel> selected_cart_list = new ArrayList<>();
    /**
     * Delivery address chosen for the e-store order in progress.
     */
    public static String delivery_address = "";
    /**
     * Whether express delivery was chosen for the e-store order in progress.
     */
    public static boolean isExpress = false;
    /**
     * Whether no activity of the app is on screen (kept by {@link Foreground}).
     */
    public static boolean isAppIsInBackGround = true;
    /**
     * Whether a beacon pop-up is open, and for which beacon.
     */
    public static boolean isBeaconPopupOpened = false;
    public static String popUpBeaconId = "";

    private static CreateAppApplication appInstance;
    private static MixpanelAPI mixpanelAPI;

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
        SavedPreferences.init(this);
        GlobalSingleton.init();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        ImageLoadingSingleton.init();
        initializeDatabase();
        Foreground.init(this);
    }

    public static CreateAppApplication getAppInstance() {
        return appInstance;
    }

    /**
     * Opens the local database (the e-store cart of a guest and the beacon history).
     */
    public void initializeDatabase() {
        DatabaseManager.init(this);
    }

    public static synchronized MixpanelAPI getMixPanelInstance() {
        if (mixpanelAPI == null) {
            mixpanelAPI = MixpanelAPI.getInstance(appInstance, MIXPANEL_TOKEN, false);
        }
        mixpanelAPI.setServerURL(mixpanelServerUrl);
        return mixpanelAPI;
    }
}
