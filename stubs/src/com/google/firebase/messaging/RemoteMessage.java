package com.google.firebase.messaging;

import java.util.Map;

/** Stand-in for Firebase Cloud Messaging (not served here): a push message carrying its data map; a caller builds one to deliver it. */
public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
