/*
 * Posts the user's feedback text with the token headers and returns the server's reply to a
 * FeedbackView. Transport errors go to onError with the exception message. Every parsed reply goes
 * to onSucc whatever its code, after getReLoginData has been started for code 3000. onDestory
 * clears mView, so replies that arrive after it are only logged.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.FeedbackView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Presenter that sends the user's feedback text.
 */
public class FeedbackHelper extends BaseHelper {
    FeedbackView mView;

    public FeedbackHelper(FeedbackView mView) {
        this.mView = mView;
    }

    /**
     * content is sent as given; an empty or null text is not stopped here.
     */
    public void feedBackData(String content) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content", content);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("FeedbackHelper", "feedBackData " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/user/feedback")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("FeedbackHelper", "feedBackData error" + e.getMessage());
                if (mView != null) {
                    // The exception message is passed raw and may be null.
                    mView.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(BaseBean response, int i) {
                LogUtil.i("FeedbackHelper", "feedBackData " + new Gson().toJson(response));
                // The view must read the code to know whether the feedback was accepted, because
                // onSucc also receives failure codes and a null reply.
                if (response != null && response.getCode() == 3000) {
                    getReLoginData();
                }
                if (mView != null) {
                    mView.onSucc(response);
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
