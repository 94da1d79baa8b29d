/*
 * Posts the old and new password as JSON, with the app credentials and Constants.access_token as
 * headers. Any parsed answer goes to ModifyPwdView.OnSucc, and the view reads its code; transport
 * failures go to OnError with the exception text. Unlike the other helpers here, code 3000 gets no
 * special handling.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.ModifyPwdView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Presenter that changes the password of the signed-in account.
 */
public class ModifyPwdHelper extends BaseHelper {
    /**
     * Cleared by onDestory; both callbacks check it.
     */
    ModifyPwdView mView;

    public ModifyPwdHelper(ModifyPwdView mView) {
        this.mView = mView;
    }

    public void setPwdData(String oldPwd, String newPwd) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("old_password", oldPwd);
        jsonObject.put("new_password", newPwd);
        String postJson = jsonObject.toJSONString();
        // Only the method name is logged, so the passwords are not written to the log here.
        LogUtil.i("ModifyPwdHelper", "setPwdData");
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/user/password/modify")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("ModifyPwdHelper", "setPwdData error" + e.getMessage());
                if (mView != null) {
                    // getMessage can be null, so OnError may receive null.
                    mView.OnError(e.getMessage());
                }
            }

            @Override
            public void onResponse(BaseBean response, int i) {
                LogUtil.i("ModifyPwdHelper", "setPwdData " + new Gson().toJson(response));
                // A null bean is dropped without telling the view, so the screen gets neither
                // callback in that case.
                if (mView != null && response != null) {
                    mView.OnSucc(response);
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
