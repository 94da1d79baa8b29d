/*
 * Sums byte sizes recursively over a folder tree, and converts a byte count to kilobytes with
 * BigDecimal so the rounding is exact.
 */
package com.prilalix.camera.utils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class FileSizeUtil {

    /** Bytes of a file, or of everything in a folder. */
    public static long getFileSize(File file) {
        // A null or missing path counts as 0 rather than failing.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        // listFiles returns null when the folder cannot be read, and such a folder then adds
        // nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFileSize(child);
        }
        return size;
    }

    /** Kilobytes, rounded half up to the given number of decimals: 12524 bytes, 2 gives 12.23. */
    public static double FormetFileSize(long size, int scale) {
        return new BigDecimal(size).divide(new BigDecimal(1024), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
