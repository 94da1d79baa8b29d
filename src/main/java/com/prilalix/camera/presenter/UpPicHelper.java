/*
 * Uploads an image file as a device logo in two ways. The static upData posts with
 * AsyncHttpClient, a 15-second timeout and the credentials as form fields; it only logs the result
 * and clears the bitmap cache for the file on failure. The instance method upDataPic posts through
 * OkHttpUtils, also sending a channel number, and reports to an UpPicView after decoding an
 * UpPicBean. upDataPic clears the cache on transport errors, and a reply with code 3000 also calls
 * getReLoginData. onDestory drops the view.
 */
package com.prilalix.camera.presenter;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.UpPicBean;
import com.prilalix.camera.presenter.viewinface.UpPicView;
import com.prilalix.camera.utils.BitmapUtils;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.io.File;
import java.io.FileNotFoundException;

import okhttp3.Call;

import org.apache.http.Header;

public class UpPicHelper extends BaseHelper {
    /**
     * Read only by upDataPic, because upData is static and cannot reach it.
     */
    private UpPicView mView;

    public UpPicHelper(UpPicView view) {
        mView = view;

    }

    /**
     * Needs no helper instance and reports to no view, so callers get no result.
     */
    public static void upData(final File photofile, String sn) {
        RequestParams params = new RequestParams();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("app_secret", "YOUR_APP_SECRET");
        params.put("access_token", Constants.access_token);
        // If the file cannot be opened, the exception is only printed and the upload still
        // proceeds without the image.
        try {
            params.put("img", photofile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds, so 15000 means 15 seconds.
        client.setTimeout(15000);
        client.post(ServerApi.HOST + "/api/v1/devices/" + sn + "/logo/upload", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        LogUtil.i("UpPicHelper", "ddddddd" + new String(bytes));
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        LogUtil.i("UpPicHelper", "ddddddd");
                        // On failure, the cached bitmap for this file path is cleared.
                        BitmapUtils.clearCache(photofile.getPath());

                    }
                });

    }

    /**
     * channelId is sent as a decimal string, so 2 becomes channel_no "2". The file part is named
     * img and has an empty filename.
     */
    public void upDataPic(final File file, String sn, int channelId) {
        String url = ServerApi.HOST + "/api/v1/devices/" + sn + "/logo/upload";
        OkHttpUtils.post()
                .url(url)
                .addFile("img", "", file)
                .addParams("channel_no",channelId+"")
                .addParams("app_key", "YOUR_APP_KEY")
                .addParams("app_secret", "YOUR_APP_SECRET")
                .addParams("access_token", Constants.access_token)
                .build()
                .execute(new GenericsCallback<UpPicBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, final Exception e, int id) {

                        LogUtil.i("FaceDetectHelper", "error" + e.getMessage());

                        if (mView != null) {
                            mView.onUpDataFailed(e.getMessage(), id);
                        }
                        // The cache is cleared after the view is notified, and even when no view
                        // is attached.
                        BitmapUtils.clearCache(file.getPath());
                    }

                    @Override
                    public void onResponse(UpPicBean response, int id) {
                        LogUtil.i("FaceDetectHelper", "succ" + new Gson().toJson(response));
                        if (mView != null) {
                            // Code 2000 passes the whole UpPicBean to onUpDataSuc. Code 3000
                            // triggers getReLoginData and still reports failure with the server
                            // msg, and other codes report that msg too.
                            if (response.getCode() == 2000) {
                                mView.onUpDataSuc(response, id);
                            } else if (response.getCode() == 3000) {
                                getReLoginData();
                                mView.onUpDataFailed(response.getMsg(), id);

                            } else {
                                mView.onUpDataFailed(response.getMsg(), id);
                            }
                        }

                    }
                });
    }

    /**
     * Only the view is dropped; cache clearing in onError still happens for requests that fail
     * afterwards.
     */
    @Override
    public void onDestory() {
        mView = null;
    }

}
