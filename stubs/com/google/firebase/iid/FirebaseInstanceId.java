package com.google.firebase.iid;

// Stand-in for the unserved Firebase instance-id API. There is no push server here, so no token is
// ever issued: getToken() answers null (as before registration) and getInstanceId() fails.

import com.google.android.gms.tasks.Task;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Task.forException(new java.io.IOException("no push service on this device"));
    }
}
