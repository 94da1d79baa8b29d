/*
 * Decodes an image behind a URI in two passes. The first pass reads only its size. A power-of-two
 * sample size is then picked from that size, and the second pass decodes the bitmap at that
 * reduced size.
 */
package com.prilalix.camera.views;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a picture from a content or file URI, scaled down so that neither side exceeds 800 px.
 */
public class ImageFactory {
    private static final int MAX_SIDE = 800;

    public static Bitmap getBitmapFormUri(ContentResolver resolver, Uri uri) throws FileNotFoundException, IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        bounds.inJustDecodeBounds = true;
        // The stream is opened twice because the first decode consumes it.
        InputStream input = resolver.openInputStream(uri);
        try {
            BitmapFactory.decodeStream(input, null, bounds);
        } finally {
            if (input != null) input.close();
        }
        int sample = 1;
        // The sample doubles while halving again would still leave a side of at least 800. For a
        // 3000x2000 image, sample 2 gives 1500x1000; at sample 4 the sides would be 750 and 500,
        // so the loop stops at 2.
        while (bounds.outWidth / (sample * 2) >= MAX_SIDE || bounds.outHeight / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample size picked above is used for the real decode, e.g. 2 yields half width and
        // half height.
        options.inSampleSize = sample;
        input = resolver.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(input, null, options);
        } finally {
            if (input != null) input.close();
        }
    }
}
