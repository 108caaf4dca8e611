/*
 * Delivers messages to MyFirebaseMessagingService and checks the notification it posts and the
 * badge and identifier values it saves in SavedPreferences. It also checks what tapping a message
 * without a module does, and that ServerUtilities registers and removes a device on the server.
 * Each messaging test stores app_id 1 first, and its message carries application_id "1".
 */
package com.seltetix.create.app.v2.push_notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.proximity_notification.ShowMessageActivity;
import com.seltetix.create.app.v2.utility.SavedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void aMessageOfTheAppIsNotifiedAndCounted() {
        Application app = RuntimeEnvironment.getApplication();
        SavedPreferences.init(app);
        // Matches the application_id the message carries.
        SavedPreferences.getInstance().saveIntValue(1, "app_id");
        Map<String, String> data = new HashMap<>();
        data.put("message", "Sale starts today");
        data.put("module_identifier", "messages");
        data.put("identifier", "messages");
        data.put("application_id", "1");
        data.put("message_id", "7");

        // The message is built from the data map alone and handed straight to the service.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        // The notification is looked up by the message_id, 7.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("Sale starts today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The badge count goes from nothing to 1 and is saved both as an int and as a string.
        assertEquals(1, SavedPreferences.getInstance().getIntValue("badge_count"));
        assertEquals("1", SavedPreferences.getInstance().getStringValue("badge_icon_count"));
        // The message's identifier is saved for later use.
        assertEquals("messages", SavedPreferences.getInstance().getStringValue("identifier"));
    }

    @Test
    public void aMessageWithoutModuleOpensWhenTapped() {
        Application app = RuntimeEnvironment.getApplication();
        SavedPreferences.init(app);
        SavedPreferences.getInstance().saveIntValue(1, "app_id");
        Map<String, String> data = new HashMap<>();
        data.put("message", "Storm warning");
        // This message has an identifier but no module_identifier.
        data.put("identifier", "messages");
        data.put("application_id", "1");
        data.put("message_id", "8");

        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(8);
        // The intent inside the notification's tap action is the one that opens
        // ShowMessageActivity.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        // Creating the activity from that intent stands in for the user tapping the notification.
        Robolectric.buildActivity(ShowMessageActivity.class, tapped).create();
        // The identifier saved on receipt is cleared to an empty string once the message is
        // opened.
        assertEquals("", SavedPreferences.getInstance().getStringValue("identifier"));
    }

    @Test
    public void theDeviceRegistersAndUnregistersWithTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = StandIn.start("{}");
        try {
            // Registration adds an indoor_push_devices row whose registration_id is the token.
            ServerUtilities.register(app, "token-1", "1", "App", "device-1");
            assertEquals("token-1", server.items("indoor_push_devices").get(0).getAsJsonObject().get("registration_id").getAsString());
            // Unregistering by the same token removes that row.
            ServerUtilities.unregister(app, "token-1");
            assertEquals(0, server.items("indoor_push_devices").size());
        } finally {
            server.stop();
        }
    }
}
