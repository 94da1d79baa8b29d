/*
 * Sets up a high-importance alarm channel and the NotificationManager in the constructor, then
 * turns a title and body into a builder. The caller can still adjust that builder before passing
 * it to notify. getNotification and notify both rely on the constructor having run with a live
 * context.
 */
package com.prilalix.camera.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.prilalix.camera.R;

/**
 * Builds and posts the alarm notifications of the push services on one channel.
 */
public class NotificationHelper extends ContextWrapper {
    private static final String CHANNEL_ID = "alarm_push";
    private NotificationManager manager;

    public NotificationHelper(Context base) {
        super(base);
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8.0 on; before that, the builder's channel id is ignored and
        // no channel is needed. Creating a channel with an existing id again only updates its
        // name, so building this helper repeatedly does not reset the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Returns the builder rather than a notification so the caller can add an intent or other
     * settings; setAutoCancel removes the notification when it is tapped.
     */
    public NotificationCompat.Builder getNotification(String title, String body) {
        return new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(getApplicationInfo().icon)
                .setAutoCancel(true);
    }

    /**
     * Posting again with the same id replaces the shown notification instead of adding a second
     * one.
     */
    public void notify(int id, NotificationCompat.Builder builder) {
        manager.notify(id, builder.build());
    }
}
