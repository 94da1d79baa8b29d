/*
 * Fetches the details of one bound device and sorts the reply into success or failure for a
 * DevInfomationView. Code 2000 goes to onSuccInfo. Every other outcome goes to onError, and "3000"
 * is the only non-empty marker, so the view can tell that case from every other failure. Clearing
 * mView in onDestory means replies that arrive afterwards do nothing.
 */
package com.prilalix.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.DevInfomationBean;
import com.prilalix.camera.presenter.viewinface.DevInfomationView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Presenter for the details of one bound device.
 */
public class DevInfomationHelper extends BaseHelper {
    DevInfomationView mView;

    public DevInfomationHelper(DevInfomationView mView) {
        this.mView = mView;
    }

    /**
     * 3000 starts re-login and passes "3000" so the view can ask again; other failures get "".
     */
    public void getDevInfo(String sn) {
        OkHttpUtils.get().url(ServerApi.HOST + "/api/v1/devices/" + sn + "/info")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .build().execute(new GenericsCallback<DevInfomationBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("DevInfomationHelper", "getDevInfo error" + e.getMessage());
                if (mView != null) {
                    // Transport errors are reported as "", the same as an unrecognised code, so
                    // the view cannot tell the two apart.
                    mView.onError("");
                }
            }

            @Override
            public void onResponse(DevInfomationBean response, int i) {
                LogUtil.i("DevInfomationHelper", "getDevInfo " + new Gson().toJson(response));
                // A null reply is dropped without any callback, so the view gets no answer at all
                // in that case.
                if (mView == null || response == null) {
                    return;
                }
                if (response.getCode() == 2000) {
                    mView.onSuccInfo(response);
                } else if (response.getCode() == 3000) {
                    // Re-login is requested before the view is told, so a retry started from
                    // onError is issued after that request has been made.
                    getReLoginData();
                    mView.onError("3000");
                } else {
                    mView.onError("");
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
