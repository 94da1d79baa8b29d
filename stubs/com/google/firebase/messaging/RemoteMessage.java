package com.google.firebase.messaging;

// Stand-in for the unserved Firebase message: sender, data pairs and the optional notification
// (title, body). Nothing here receives messages; a test builds one and hands it to the app's service.

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    public static class Notification {
        private final String mTitle;
        private final String mBody;

        public Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }

    private final String mFrom;
    private final Map<String, String> mData;
    private final Notification mNotification;

    public RemoteMessage(String from, Map<String, String> data, Notification notification) {
        mFrom = from;
        mData = data == null ? new HashMap<String, String>() : new HashMap<>(data);
        mNotification = notification;
    }

    public String getFrom() {
        return mFrom;
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(mData);
    }

    public Notification getNotification() {
        return mNotification;
    }
}
