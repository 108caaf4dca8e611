package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.SplashActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.talrino.android.zalsalin.AccuwareLocationManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import standin.appbuilder.StandInServer;
import standin.positioning.PositioningServer;

/**
 * Starts the app the way its host (here Robolectric) does: the app builder's stand-in server and the
 * positioning stand-in on 127.0.0.1 with the sample content (stubs/sample-content.json, or the file named
 * by -Dcontent=...), the manifest's launcher activity, then the home screen it opens; prints what the home
 * screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostActivityShadow.class, FacebookShadow.Login.class, FacebookShadow.Graph.class})
public class StartApp {

    @Test
    public void start() throws Exception {
        String contentFile = System.getProperty("content", "stubs/sample-content.json");
        StandInServer server = StandInServer.start(contentFile, 0);
        PositioningServer positioning = PositioningServer.start(contentFile, 0);
        ApiClient.BASE_URL = server.baseUrl();
        CreateAppApplication.mixpanelServerUrl = server.baseUrl();
        FacebookShadow.server = server;
        AccuwareLocationManager.serverUrl = positioning.baseUrl();
        try {
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            Intent home = null;
            long end = System.currentTimeMillis() + 20000;
            while (home == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                home = shadowOf(splash.get()).getNextStartedActivity();
                Thread.sleep(10);
            }
            if (home == null) {
                System.out.println("The app did not reach its home screen.");
                return;
            }
            Activity activity = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Home screen: " + activity.getClass().getSimpleName());
            System.out.println("Title: " + activity.getTitle());
            List<String> buttons = new ArrayList<>();
            collectModules(activity.getWindow().getDecorView(), buttons);
            System.out.println("Module buttons: " + buttons);
        } finally {
            positioning.stop();
            server.stop();
        }
    }

    private static void collectModules(View view, List<String> buttons) {
        if (view.getTag() instanceof AppModuleModel && ((AppModuleModel) view.getTag()).getIdentifier() != null
                && !((AppModuleModel) view.getTag()).getIdentifier().isEmpty()) {
            AppModuleModel module = (AppModuleModel) view.getTag();
            buttons.add(module.getTitle() + " (" + module.getIdentifier() + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectModules(group.getChildAt(i), buttons);
            }
        }
    }
}
