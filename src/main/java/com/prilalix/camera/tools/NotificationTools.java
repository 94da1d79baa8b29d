/*
 * Keeps one download-progress notification on a low-importance channel. Every call to
 * showSysProgressNotify builds the notification and posts it again under the same id, so repeated
 * calls move one bar, and cacelNotify removes it. Because the notification is ongoing, it stays
 * until cacelNotify runs.
 */
package com.prilalix.camera.tools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * The one download-progress notification of the app-update download.
 */
public class NotificationTools {
    /**
     * Every post and the cancel use this id, which is what makes each update replace the one
     * notification.
     */
    private static final int NOTIFY_ID = 1001;
    private static final String CHANNEL_ID = "download";
    private final Context mContext;
    private final NotificationManager mManager;

    public NotificationTools(Context context) {
        // Keeping only the application context means this object never holds on to the Activity or
        // Service that created it.
        mContext = context.getApplicationContext();
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Low importance makes the channel silent; the channel's visible name is the id text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    /** Shows or updates the notification with the text and a progress of 0 to 100. */
    public void showSysProgressNotify(String text, int progress) {
        // Rebuilt on each call. setOnlyAlertOnce keeps updates from alerting again, and setOngoing
        // stops the user swiping the notification away. Example: progress 42 fills 42 of the bar's
        // 100 steps, and false selects a determinate bar.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()))
                .setContentText(text)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, progress, false);
        mManager.notify(NOTIFY_ID, builder.build());
    }

    /**
     * Removes the notification posted under NOTIFY_ID; if none is shown, nothing happens.
     */
    public void cacelNotify() {
        mManager.cancel(NOTIFY_ID);
    }
}
