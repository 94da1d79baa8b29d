/*
 * Both public methods build one ACTION_SEND intent that differs only in MIME type, and wrap it in
 * a chooser titled by the caller.
 */
package com.prilalix.camera.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a picture or a video to the system share sheet.
 */
public class ShareUtil {

    public static void shareImage(Context context, Uri uri, String title) {
        share(context, uri, "image/*", title);
    }

    public static void shareVideo(Context context, Uri uri, String title) {
        share(context, uri, "video/*", title);
    }

    private static void share(Context context, Uri uri, String type, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read a content Uri it could not otherwise open.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        // Required because the context may not be an Activity; starting an activity from any other
        // context without this flag throws.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
