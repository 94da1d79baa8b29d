/*
 * Saves, loads and encodes snapshot JPEGs. The three cover savers all go through saveCover, which
 * decodes the bytes, writes them with saveBitmaptoFile and returns the path. They record that path
 * in preferences only when the write worked, so a failed save leaves the preference as it was. The
 * remaining methods work on single files by path and report failure with null or false.
 */
package com.prilalix.camera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Snapshot files: device covers under Constants.cutoPicPath, recorded in the preferences the
 * device lists read ("cutoPic" by serial, "local" by serial and channel, "mutil_screem_local"
 * for the multi-screen view).
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    /** Saves a device's cover picture and records it under "cutoPic" for the serial. */
    public static void savebytetoFileTwo(byte[] bmpBytes, String sn) {
        String path = saveCover(bmpBytes, sn);
        // Example: serial "A1" is saved as CutoPic/A1.jpg and stored under key "A1".
        if (path != null) SharedPreferUtils.write("cutoPic", sn, path);
    }

    /** Saves one channel's cover picture and records it under "local" for serial and channel. */
    public static void savebytetoFileTwo(byte[] bmpBytes, String sn, int channel) {
        // Serial and channel are joined with no separator, so "A1" and 2 give A12.jpg and the key
        // "A12".
        String path = saveCover(bmpBytes, sn + channel);
        if (path != null) SharedPreferUtils.write("local", sn + channel, path);
    }

    /** Saves the multi-screen picture of a single-channel device (channel 0). */
    public static void saveDevPic(byte[] bmpBytes, String sn) {
        String path = saveCover(bmpBytes, "mutil_" + sn);
        // The file name leaves out the channel while the key adds the 0: "A1" gives mutil_A1.jpg
        // under key "mutil_A10".
        if (path != null) SharedPreferUtils.write("mutil_screem_local", "mutil_" + sn + 0, path);
    }

    private static String saveCover(byte[] bmpBytes, String name) {
        File dir = new File(Constants.cutoPicPath);
        // If the folder cannot be made, the later write fails and the method returns null.
        if (!dir.exists()) dir.mkdirs();
        // cutoPicPath ends with a separator, so the name is appended directly.
        String path = Constants.cutoPicPath + name + ".jpg";
        // Decoding and re-encoding turns any format BitmapFactory reads into a JPEG at quality 90.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bmpBytes, 0, bmpBytes.length);
        if (bitmap == null) {
            LogUtil.i(TAG, "saveCover: not a picture " + name);
            return null;
        }
        return saveBitmaptoFile(bitmap, path) ? path : null;
    }

    /** Writes the bytes as they are. */
    public static File getFileByBytes(byte[] bytes, String fileName) {
        File file = new File(fileName);
        // getParentFile is null for a bare file name, which then resolves against the process's
        // working directory.
        if (file.getParentFile() != null && !file.getParentFile().exists()) file.getParentFile().mkdirs();
        // try-with-resources closes the stream on every path, including after a failed write.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            LogUtil.e(TAG, "getFileByBytes " + fileName + " : " + e.getMessage());
        }
        return file;
    }

    /** The current frame of a channel as a JPEG under Constants.CachesPath; null when it fails. */
    public static File saveByteToFile(byte[] bmpBytes, String sn, int channel) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bmpBytes, 0, bmpBytes.length);
        // The timestamp keeps repeated snapshots of the same channel from overwriting each other;
        // undecodable bytes give a null bitmap and so a null result.
        String path = Constants.CachesPath + sn + channel + "_" + System.currentTimeMillis() + ".jpg";
        return saveBitmaptoFile(bitmap, path) ? new File(path) : null;
    }

    /** Decodes the file scaled down to about reqWidth x reqHeight. */
    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        decodeFile(filePath, options);
        int sample = 1;
        // Doubles the sample while halving once more still meets both requested sizes. Example:
        // 4000×3000 asked at 1000×750 goes 1 → 2 → 4, then stops because 4000/8 < 1000, so it
        // decodes at 1000×750.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        // The second pass decodes the pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        return decodeFile(filePath, options);
    }

    /** BitmapFactory.decodeFile through a stream this class opens and closes; null when unreadable. */
    private static Bitmap decodeFile(String filePath, BitmapFactory.Options options) {
        // Opening the stream here lets try-with-resources close it; a missing file gives null
        // rather than an exception.
        try (InputStream in = new FileInputStream(filePath)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /** JPEG at quality 90; false when there is no bitmap or the file cannot be written. */
    public static boolean saveBitmaptoFile(Bitmap bitmap, String fileName) {
        // A null bitmap, which BitmapFactory returns for bytes it cannot read, becomes false here;
        // this is how callers detect undecodable input.
        if (bitmap == null) return false;
        File file = new File(fileName);
        if (file.getParentFile() != null && !file.getParentFile().exists()) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress writes the JPEG into the stream, and its own result is returned, false when
            // encoding fails.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtil.e(TAG, "saveBitmaptoFile " + fileName + " : " + e.getMessage());
            return false;
        }
    }

    /** The file's bytes in Base64 without line breaks, null when it cannot be read. */
    public static String imageToBase64(String path) {
        if (path == null) return null;
        try (InputStream in = new FileInputStream(path)) {
            // available() is taken as the whole file size, which holds for a local
            // FileInputStream; the loop then reads until the buffer is full or the stream ends.
            byte[] data = new byte[in.available()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            // Only the bytes actually read are encoded, so a short read still yields valid Base64;
            // NO_WRAP keeps the text on one line.
            return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            LogUtil.e(TAG, "imageToBase64 " + path + " : " + e.getMessage());
            return null;
        }
    }

    /** Drops the local copy of a picture. */
    public static void clearCache(String path) {
        if (path == null) return;
        File file = new File(path);
        // isFile skips folders and missing paths; the result of delete is ignored.
        if (file.isFile()) file.delete();
    }
}
