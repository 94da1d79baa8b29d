package com.google.firebase.iid;

// Stand-in for the unserved Firebase token service: an Android Service whose onTokenRefresh the app
// overrides; nothing here issues tokens, so nothing calls it by itself.

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
