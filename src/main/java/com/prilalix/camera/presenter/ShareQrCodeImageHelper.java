/*
 * Downloads a QR code image for sharing a device at a given authority level and hands its raw
 * bytes to an ImageCodeView. Unlike the other helpers, it builds a plain OkHttp GET itself instead
 * of using OkHttpUtils. The query string is put together by hand and the same three headers are
 * attached. The call is enqueued, so both callbacks run on an OkHttp background thread, not the UI
 * thread.
 */
package com.prilalix.camera.presenter;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.presenter.viewinface.ImageCodeView;
import com.prilalix.camera.utils.Constants;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShareQrCodeImageHelper extends BaseHelper {

    private ImageCodeView mView;

    public ShareQrCodeImageHelper(ImageCodeView mView) {
        this.mView = mView;
    }

    public void getShareQrCode(String device_id, int authority) {
        // Values are concatenated into the query string, e.g. device "d1" with authority 2 gives
        // DEVICE_SHARE_QRCODE + "?device_id=d1&authority=2".
        String url = ServerApi.DEVICE_SHARE_QRCODE + "?device_id="+device_id+"&authority="+authority;
        // A fresh client is created for each call, so no settings from OkHttpUtils apply to this
        // request.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .url(url)
                .build();
        final Call call = okHttpClient.newCall(request);
        // Returns at once; onFailure covers network errors and onResponse covers every HTTP reply.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (mView != null)
                    mView.onCaptchaError(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (mView != null) {
                    // isSuccessful means a 2xx status; the whole body is read into memory and
                    // passed on as image bytes. Other statuses report a localized failure string.
                    if (response.isSuccessful()) {
                        byte[] bytes = response.body().bytes();
                        mView.onCaptchaSuc(bytes);
                    } else {
                        mView.onCaptchaError(BaseApplication.getContext().getString(R.string.get_verification_code_failed));
                    }
                }
            }
        });
    }

    /**
     * Clears the view so replies arriving on the background thread after teardown are ignored.
     */
    @Override
    public void onDestory() {
        mView = null;
    }
}
