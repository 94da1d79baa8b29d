/*
 * Posts a single device id to the share watch-time endpoint and reports success or failure to a
 * ShareWatchTimeView. The body holds only device_id, and the session token travels in the
 * access_token header read from Constants when the call is made. A BaseBean reply with code 2000
 * calls onShareWatchTimeSuc; any other code, or a network error, calls onShareWatchTimeFailed with
 * null. The reply's data is not passed on, so the view learns only the outcome.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.ShareWatchTimeView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ShareWatchTimeHelper extends BaseHelper {
    /**
     * Cleared by onDestory; the callbacks do nothing once it is null.
     */
    private ShareWatchTimeView mView;

    public ShareWatchTimeHelper(ShareWatchTimeView view) {
        mView = view;
    }

    /**
     * Returns immediately to the caller; the result arrives later through the view.
     */
    public void watchTime(String device_id) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("device_id", device_id);
        String strJson = jsonObject.toJSONString();
        OkHttpUtils.postString()
                .mediaType(jsonType)
                .url(ServerApi.DEVICE_SHARE_WATCH_TIME)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        if (mView != null) {
                            LogUtil.i("ShareWatchTimeHelper", e.toString());
                            mView.onShareWatchTimeFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(final BaseBean response, int id) {
                        if (mView != null) {
                            // The reply is logged only while a view is attached.
                            LogUtil.i("ShareWatchTimeHelper", "onResponse + " + new Gson().toJson(response));
                            if (response.getCode() == 2000) {
                                mView.onShareWatchTimeSuc();
                            } else {
                                mView.onShareWatchTimeFailed(null);
                            }
                        }

                    }
                });

    }


    /**
     * After this, responses from pending requests are discarded.
     */
    @Override
    public void onDestory() {
        mView = null;
    }
}
