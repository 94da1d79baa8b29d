package com.google.firebase.messaging;

// Stand-in for the unserved Firebase messaging service: an Android Service whose callbacks the app
// overrides. There is no push connection, so nothing calls them by itself.

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onMessageSent(String msgId) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
