/*
 * A lazily created singleton that wraps Glide requests in fixed option sets for each kind of
 * picture. The load methods differ only in crop, placeholder and cache choice, and each hands its
 * result straight to the view. The cache methods measure Glide's disk cache through FileSizeUtil,
 * clear memory on the calling thread, and clear disk on BaseApplication.threadPool, reporting back
 * through OnClearListener on BaseApplication.mainHandler.
 */
package com.prilalix.camera.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;

import java.io.File;

/**
 * Every picture of the app goes through here: covers, alarm shots, faces and the user's head.
 */
public class GlideUtil {
    private static GlideUtil instance;

    /**
     * Called once the disk cache is cleared, always on the main thread.
     */
    public interface OnClearListener {
        void onCleared();
    }

    /**
     * Synchronized so that two threads calling at once get the same instance.
     */
    public static synchronized GlideUtil getInstance() {
        if (instance == null) instance = new GlideUtil();
        return instance;
    }

    /**
     * Centre-cropped, with the default home placeholder shown both while loading and when the load
     * fails.
     */
    public void load(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.home_placeholder_default)
                        .error(R.mipmap.home_placeholder_default))
                .into(imageView);
    }

    /**
     * Same as the url load above, except that the caller's drawable id serves as both the loading
     * and the error image.
     */
    public void load(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().centerCrop().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * A local resource loads with Glide's default options: no crop and no placeholder.
     */
    public void load(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    public void load(Context context, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    /** A device cover from the cloud, shown whole. */
    public void loadNewDevNOCrop(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.home_placeholder_default)
                        .error(R.mipmap.home_placeholder_default))
                .into(imageView);
    }

    /** A device cover saved on the phone; it is rewritten in place, so it is never cached. */
    public void loadDevC(Context context, ImageView imageView, String path) {
        // Skipping the memory cache and using DiskCacheStrategy.NONE together make every call read
        // the file again, so a cover rewritten under the same path shows its new content.
        Glide.with(context).load(new File(path))
                .apply(new RequestOptions().centerCrop().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.home_placeholder_default))
                .into(imageView);
    }

    /** An alarm picture. */
    public void loadAram(Context context, ImageView imageView, String url) {
        // Goes through the placeholder overload, so the picture is centre-cropped, with the
        // dynamic play image shown while loading and on failure.
        load(context, imageView, url, R.mipmap.dynamic_play_placeholder_default);
    }

    /** The user's head picture. */
    public void loadHeadView(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.defult_face_head)
                        .error(R.mipmap.defult_face_head))
                .into(imageView);
    }

    /** Bytes in Glide's disk cache. */
    public long getCacherSize(Context context) {
        // getPhotoCacheDir names the folder Glide's default disk cache writes to; before anything
        // is cached it may not exist, and the size is then 0.
        return getFolderSize(Glide.getPhotoCacheDir(context));
    }

    /** Bytes of everything under the folder (0 when it does not exist). */
    public long getFolderSize(File file) {
        return FileSizeUtil.getFileSize(file);
    }

    /** Must run on the main thread. */
    public void clearCacheMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    /** Clears the disk cache off the main thread and reports back on it. */
    public void clearCacheDisk(Context context, OnClearListener listener) {
        // The application context is captured so that the background task keeps no Activity alive.
        final Context app = context.getApplicationContext();
        BaseApplication.threadPool.execute(() -> {
            // Glide requires clearDiskCache to run off the main thread, hence the pool.
            Glide.get(app).clearDiskCache();
            // Posted to the main handler so the listener may touch views; with a null listener the
            // cache is just cleared.
            if (listener != null) BaseApplication.mainHandler.post(listener::onCleared);
        });
    }
}
