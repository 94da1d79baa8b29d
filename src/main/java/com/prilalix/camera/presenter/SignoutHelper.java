/*
 * Signs the current session out on the server and hands the decoded result to an optional
 * SignoutView. sinout posts the app credentials and the access token from Constants in the JSON
 * body rather than in headers. Every decoded reply goes to onSignSucc whatever its code, so the
 * view must inspect the BaseBean itself.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.SignoutView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class SignoutHelper extends BaseHelper {
    private SignoutView signoutView;

    /**
     * Creates a helper with no view; sinout still sends the request but reports nowhere.
     */
    public SignoutHelper() {
    }

    public SignoutHelper(SignoutView signoutView) {
        this.signoutView = signoutView;
    }

    public void sinout() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);

        // Asynchronous request chain; the token value is read into the body when this method runs.
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.USER_SIGNOUT_URL).content(jsonObject.toJSONString()).build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, final Exception e, int id) {
                LogUtil.i("SignoutHelper", "error" + e.getMessage());
                if (signoutView != null) {
                    signoutView.onSignError(e.getMessage());
                }
            }

            @Override
            public void onResponse(final BaseBean response, int id) {
                // Logged whether or not a view is attached.
                LogUtil.i("SignoutHelper", response);
                if (signoutView != null) {
                    signoutView.onSignSucc(response);

                }
            }
        });

    }

    /**
     * Turns later callbacks into no-ops.
     */
    @Override
    public void onDestory() {
        signoutView = null;
    }
}
