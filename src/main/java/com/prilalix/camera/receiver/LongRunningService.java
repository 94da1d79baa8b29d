/*
 * Service started by AlarmRevice. On each start it calls mCropActivityStack.AppExit to close the
 * app's activities when BaseApplication.getCount() returns zero, and otherwise leaves them open.
 * From API 26 it creates a low-importance channel and promotes itself to the foreground. Binding
 * is not supported.
 */
package com.prilalix.camera.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.utils.LogUtil;

public class LongRunningService extends Service {
    public static final String CHANNEL_ID = "nyd001";

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("VSSApplication", "LongRunningService onBind()");
        // Returning null means no client can bind, so the service is used only through start
        // calls.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // This runs on every start because the default Service.onStartCommand, reached through
        // super below, calls onStart.
        if(BaseApplication.getInstance().getCount() == 0) {
            LogUtil.i("VSSApplication", "LongRunningService 关闭APP");
            BaseApplication.getInstance().mCropActivityStack.AppExit();
        }else{
            LogUtil.i("VSSApplication", "LongRunningService 不关闭APP");
        }
        super.onStart(intent, startId);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 服务启动时执行的代码
        LogUtil.i("VSSApplication", "LongRunningService onStartCommand");
        if (flags == 1){
            flags=Service.START_STICKY;
        }else{
            flags=Service.START_STICKY;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i("VSSApplication", "LongRunningService onCreate()");
        // AlarmRevice starts this service with startForegroundService from API 26, which must be
        // answered with startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
            // CHANNEL_ID serves as both the channel id and its visible name. Recreating an
            // existing channel does not fail, and the notification id passed to startForeground
            // must stay non-zero.
            startForeground(1, new Notification.Builder(this, CHANNEL_ID).setSmallIcon(getApplicationInfo().icon).build());
        }
    }
}
