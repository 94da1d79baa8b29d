/*
 * Sends a picture URL and channel number to the device's auto-logo path; the serial goes in the
 * path, not in the body. Nothing is reported back to any screen. Only code 3000 has an effect, by
 * starting getReLoginData. With no view held, onDestory has nothing to release.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Tells the cloud the picture a device took, by its presigned url, to use as the cover of that
 * channel. There is no view; the outcome is only logged.
 */
public class CoverAutoHelper extends BaseHelper {

    public CoverAutoHelper() {
    }

    /**
     * The sn is joined into the URL as given, with no encoding, and channelId is sent under the
     * key "channel_no".
     */
    public void sentPictoSever(String sn, String url, int channelId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channel_no", channelId);
        jsonObject.put("url", url);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("CoverAutoHelper", "sentPictoSever " + sn + " " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/devices/" + sn + "/logo/auto")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A failure is only logged; nothing retries the upload.
                LogUtil.i("CoverAutoHelper", "sentPictoSever error" + e.getMessage());
            }

            @Override
            public void onResponse(BaseBean response, int i) {
                LogUtil.i("CoverAutoHelper", "sentPictoSever " + new Gson().toJson(response));
                // Codes other than 3000, including a null reply, are logged and otherwise ignored.
                if (response != null && response.getCode() == 3000) {
                    getReLoginData();
                }
            }
        });
    }

    @Override
    public void onDestory() {
    }
}
