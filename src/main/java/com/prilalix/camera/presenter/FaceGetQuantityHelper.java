/*
 * Reads how many family persons the account may keep from the server and writes that number into
 * the shared Constants.MaxFamilaySize. The method is static and takes the view as an argument, so
 * no instance state is held. The reply is taken as a raw string and parsed by hand with fastjson,
 * and only code 2000 updates the shared value. Credentials and the token go in the JSON body, not
 * in headers.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.presenter.viewinface.FaceGetQuantityView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Reads how many family persons the account may keep and stores it in Constants.MaxFamilaySize,
 * which the family screens show and limit by. The view may be null.
 */
public class FaceGetQuantityHelper extends BaseHelper {

    /**
     * Constants.access_token is read at call time, so the call must come after the token has been
     * set.
     */
    public static void getUsableFaceQuantity(final FaceGetQuantityView mView) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.HOST + "/api/v1/face/quantity")
                .content(jsonObject.toJSONString())
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("FaceGetQuantityHelper", "error" + e.getMessage());
                        if (mView != null) {
                            mView.onGetFaceQuantityFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i("FaceGetQuantityHelper", response);
                        JSONObject result;
                        try {
                            // A body that fastjson cannot parse throws here; result becomes null,
                            // and the failure branch then reports a null message.
                            result = JSON.parseObject(response);
                        } catch (Exception e) {
                            result = null;
                        }
                        if (result != null && result.getIntValue("code") == 2000) {
                            // getIntValue returns 0 for a missing key, so a 2000 reply with no
                            // count sets the limit to 0.
                            int count = result.getIntValue("count");
                            Constants.MaxFamilaySize = count;
                            if (mView != null) {
                                mView.onGetFaceQuantitySuc(count);
                            }
                        } else if (mView != null) {
                            // Code 3000 lands here too: this helper never calls getReLoginData.
                            mView.onGetFaceQuantityFailed(result == null ? null : result.getString("msg"));
                        }
                    }
                });
    }

    /**
     * Left empty because the view is a parameter of the static call, not a field, so there is
     * nothing to clear.
     */
    @Override
    public void onDestory() {
    }
}
