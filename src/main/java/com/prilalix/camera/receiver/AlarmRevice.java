/*
 * Broadcast receiver that starts LongRunningService whenever its broadcast arrives, using
 * startForegroundService from API 26 on, where background startService calls are restricted.
 */
package com.prilalix.camera.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.prilalix.camera.utils.LogUtil;

public class AlarmRevice extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, LongRunningService.class);
        try {
            if (Build.VERSION.SDK_INT < 26) {
                //做8.0以下判断
                context.startService(i);
            } else {
                context.startForegroundService(i);
            }

            LogUtil.i("VSSApplication", "AlarmRevice onReceive start LongRunningService");
        } catch (Exception e) {
            // A refused start is only printed; nothing retries it.
            e.printStackTrace();
        }
    }
}
