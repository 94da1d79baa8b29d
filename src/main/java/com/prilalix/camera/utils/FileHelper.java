/*
 * Copies a whole assets tree onto storage, walking it recursively. Each entry that lists children
 * is treated as a folder and recursed into, and every other entry is streamed into a file of the
 * same name.
 */
package com.prilalix.camera.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {

    /** Copies an assets folder, with its subfolders, into the target folder. */
    public static void copyFolderFromAssets(Context context, String assetsDir, String targetDir) {
        try {
            String[] names = context.getAssets().list(assetsDir);
            File target = new File(targetDir);
            // The target folder is created before the names are checked, so a missing or empty
            // asset folder still leaves an empty target folder.
            if (!target.exists()) target.mkdirs();
            if (names == null) return;
            for (String name : names) {
                String assetPath = assetsDir + "/" + name;
                String[] children = context.getAssets().list(assetPath);
                // An asset counts as a folder only when listing it returns entries.
                if (children != null && children.length > 0) {
                    copyFolderFromAssets(context, assetPath, new File(target, name).getPath());
                } else {
                    copyFileFromAssets(context, assetPath, new File(target, name));
                }
            }
        } catch (IOException e) {
            // Any IOException, whether from a listing or from one file, ends the whole copy at
            // that point and is only logged; files already written stay.
            LogUtil.e("FileHelper", "copyFolderFromAssets " + assetsDir + " : " + e.getMessage());
        }
    }

    private static void copyFileFromAssets(Context context, String assetPath, File target) throws IOException {
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1; try-with-resources closes both streams
            // even when a write fails.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
