package com.huawei.hms.support.api.push;

// Stand-in for the unserved Huawei push receiver: a BroadcastReceiver whose callbacks the app
// overrides. No push service sends it anything here; a test calls the callbacks itself.

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {

    /** What happened to a shown notification (onEvent). */
    public enum Event {
        NOTIFICATION_OPENED
    }

    /**
     * Empty here; the HMS PushReceiver turns received intents into calls to the callbacks below.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
