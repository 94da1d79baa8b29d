/*
 * Fetches the online state of a device by serial number for a DevStateView and hands every parsed
 * reply back to it. getDevInfo sends a GET with the access token from Constants. The callback logs
 * the reply, calls getReLoginData on code 3000, then forwards the reply. mView is shared by the
 * callback and onDestory, so once onDestory has run, late replies are dropped.
 */
package com.prilalix.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.DevInfoStateBean;
import com.prilalix.camera.presenter.viewinface.DevStateView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Presenter for the online state of a device before it is added.
 */
public class DevInfoHelper extends BaseHelper {
    /**
     * Set by the constructor and cleared by onDestory; each callback checks it for null before
     * use.
     */
    DevStateView mView;

    public DevInfoHelper(DevStateView mView) {
        this.mView = mView;
    }

    /**
     * sn is put into the path as given, so it must be a plain serial with no characters that
     * change the URL.
     */
    public void getDevInfo(String sn) {
        OkHttpUtils.get().url(ServerApi.HOST + "/api/v1/devices/" + sn + "/state")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .build().execute(new GenericsCallback<DevInfoStateBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                // The exception message goes to the view raw, so the view may receive null.
                LogUtil.i("DevInfoHelper", "getDevInfo error" + e.getMessage());
                if (mView != null) {
                    mView.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(DevInfoStateBean response, int i) {
                LogUtil.i("DevInfoHelper", "getDevInfo " + new Gson().toJson(response));
                // Re-login starts here, but the reply is still passed on below, so the view must
                // check the code itself. A null reply skips this test and reaches the view as
                // null.
                if (response != null && response.getCode() == 3000) {
                    getReLoginData();
                }
                if (mView != null) {
                    mView.onSuccState(response);
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
