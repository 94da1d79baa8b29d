/*
 * Holds one process-wide OkHttpClient and a Handler on the main looper. The static builder methods
 * return fresh builders whose build() gives a RequestCall. RequestCall.execute takes this
 * singleton's client to send the request and its Handler to deliver the result. download skips
 * that path and writes a response body straight to a file on OkHttp's callback thread.
 */
package com.prilalix.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.prilalix.okhttp.builder.GetBuilder;
import com.prilalix.okhttp.builder.PostFormBuilder;
import com.prilalix.okhttp.builder.PostStringBuilder;
import com.prilalix.okhttp.callback.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Entry to the HTTP calls: postString(), post() and get() start a request whose callback runs on
 * the main thread.
 */
public class OkHttpUtils {
    /**
     * volatile lets the double-checked locking in initClient publish a fully built instance to
     * other threads.
     */
    private static volatile OkHttpUtils mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;

    public OkHttpUtils(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        } else {
            mOkHttpClient = okHttpClient;
        }
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * The first call wins, and later arguments are ignored. A custom client must therefore be
     * passed before anything calls getInstance, which would otherwise create a default
     * OkHttpClient.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(okHttpClient);
                }
            }
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Handler of the main looper that hands the results to the callers.
     */
    public Handler getDelivery() {
        return mDelivery;
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /**
     * Saves url to destFileDir/destFileName. The listener is called on OkHttp's own thread and
     * gets the progress in percent.
     */
    public void download(final String url, final String destFileDir, final String destFileName,
                         final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The result of mkdirs is not checked. If the folder is missing, opening the
                // output stream throws and the listener gets onDownloadFailed.
                File dir = new File(destFileDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, destFileName);
                byte[] buf = new byte[2048];
                int len;
                // Closes the response on every path, including the unsuccessful one.
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        listener.onDownloadFailed();
                        return;
                    }
                    // contentLength is -1 when the length is unknown, and then no progress is
                    // reported at all.
                    long total = r.body().contentLength();
                    long sum = 0;
                    try (InputStream is = r.body().byteStream();
                         FileOutputStream fos = new FileOutputStream(file)) {
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // The percent of bytes written so far: 1024 of 4096 gives 25. The
                                // product is a long, so large files do not overflow.
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                        fos.flush();
                    }
                } catch (Exception e) {
                    listener.onDownloadFailed();
                    return;
                }
                // Reached only when the copy finished without an exception and both streams are
                // closed.
                listener.onDownloadSuccess(file);
            }
        });
    }
}
