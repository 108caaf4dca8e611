package com.seltetix.create.app.v2.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.SplashActivity;
import com.seltetix.create.app.v2.home.HomeActivityType1Activity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.FacebookShadow;
import standin.appbuilder.StandInServer;

/**
 * Test support: the app builder's stand-in server with a test's own content, and calls awaited.
 */
public class StandIn {

    public interface Call {
        void run(ApiInterface.OnComplete onComplete);
    }

    /**
     * Starts the stand-in on a free port with this JSON content and points ApiClient (and the analytics and Facebook) at it.
     */
    public static StandInServer start(String json) throws IOException {
        StandInServer server = new StandInServer(JsonParser.parseString(json).getAsJsonObject());
        server.start(0);
        ApiClient.BASE_URL = server.baseUrl();
        CreateAppApplication.mixpanelServerUrl = server.baseUrl();
        FacebookShadow.server = server;
        return server;
    }

    /**
     * The sample content (stubs/sample-content.json), for a test to change.
     */
    public static JsonObject sample() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/sample-content.json")), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /**
     * Starts the launcher, which loads the configuration; returns the home screen it opens (needs HostActivityShadow).
     */
    public static Intent launch() {
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final Intent[] home = new Intent[1];
        idleUntil(() -> (home[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return home[0];
    }

    /**
     * Launches the app, taps the home button of the module with this identifier and returns the screen it opens (needs HostActivityShadow).
     */
    public static <T extends Activity> T openModule(String identifier, Class<T> screen) {
        return moduleScreen(identifier, screen).setup().get();
    }

    /**
     * As openModule, but returns the screen's controller before it is created, for a test that recreates it.
     */
    public static <T extends Activity> ActivityController<T> moduleScreen(String identifier, Class<T> screen) {
        HomeActivityType1Activity home = Robolectric.buildActivity(HomeActivityType1Activity.class, launch()).setup().get();
        for (AppModuleModel module : GlobalSingleton.getInstance().getAppModuleList()) {
            if (identifier.equals(module.getIdentifier())) {
                home.myListener(module);
            }
        }
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity());
    }

    /**
     * Runs the main looper until the call answers; returns the model given to onSuccess, or the RestError.
     */
    public static Object await(Call call) {
        final Object[] answer = new Object[1];
        call.run(new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                answer[0] = object == null ? "null" : object;
            }

            @Override
            public void onError(RestError restError) {
                answer[0] = restError;
            }
        });
        idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    public interface Condition {
        boolean holds();
    }

    /**
     * Runs the main looper until the condition holds (10 s at most).
     */
    public static void idleUntil(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
