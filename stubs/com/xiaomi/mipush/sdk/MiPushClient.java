package com.xiaomi.mipush.sdk;

// Stand-in for the unserved Xiaomi push client. With no push service it shows no notifications, so
// there is nothing of its own to clear.

import android.content.Context;

public class MiPushClient {
    public static void clearNotification(Context context) {
    }
}
