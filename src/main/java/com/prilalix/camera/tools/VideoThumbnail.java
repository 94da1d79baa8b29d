/*
 * Produces a bitmap of a video frame from the given file path, scaled to the requested size.
 * Exceptions are caught, and the bitmap obtained so far, possibly null, is returned.
 */
package com.prilalix.camera.tools;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;

public class VideoThumbnail {
    public static Bitmap createVideoThumbnail(String filePath, int width, int height) {
        Bitmap bitmap = null;
        try {
            // SDK 9 and below use ThumbnailUtils with the constant 1 as kind; newer ones take a
            // frame from MediaMetadataRetriever at its default time.
            if (Build.VERSION.SDK_INT <= 9) {
                bitmap = ThumbnailUtils.createVideoThumbnail(filePath, 1);
            } else {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(filePath);
                bitmap = mmr.getFrameAtTime();
                mmr.release();
            }
            // extractThumbnail scales and center-crops the frame to exactly width by height.
            bitmap =ThumbnailUtils.extractThumbnail(bitmap, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
