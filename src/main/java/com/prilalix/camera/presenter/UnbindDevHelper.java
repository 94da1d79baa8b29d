/*
 * Unbinds the device whose sn is given in the URL path and updates the UI on success. The request
 * body comes from JsonObjUtils.getBasejsonObj rather than being built here. On reply, code 3000
 * calls getReLoginData from BaseHelper. Code 2000 refreshes the HomeActivity instance, if one
 * exists, and then calls onDelDevSucc with the sn. Every other outcome reports the localized
 * net_noperfect message.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.UnbindDevView;
import com.prilalix.camera.utils.JsonObjUtils;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class UnbindDevHelper extends BaseHelper {

    /**
     * Package-private; onDestory nulls it, and all result handling is skipped once it is null.
     */
    UnbindDevView unbindDevView;

    public UnbindDevHelper(UnbindDevView unbindDevView) {
        this.unbindDevView = unbindDevView;

    }

    /**
     * The sn is inserted into the URL path exactly as given.
     */
    public void unBindDEv(String sn) {
        JSONObject jsonObject = JsonObjUtils.getBasejsonObj();
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.HOST + "/api/v1/devices/" + sn + "/unbind")
                .content(jsonObject.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtil.i("UnbindDevHelper", e.getMessage());
                        if (unbindDevView != null) {
                            unbindDevView.onDelDevError(BaseApplication.getContext().getString(R.string.net_noperfect));
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("UnbindDevHelper", new Gson().toJson(response));
                        if (unbindDevView != null) {
                            // A null response falls through to the error branch like any
                            // unexpected code. Code 3000 triggers getReLoginData but does not
                            // notify the view.
                            if (response != null && response.getCode() == 3000) {
                                getReLoginData();
                            } else if (response != null && response.getCode() == 2000) {
                                // HomeActivity is reached through its static instance, which may
                                // be absent; it is refreshed before the view's success callback
                                // runs.
                                if (HomeActivity.getInstance() != null) {
                                    HomeActivity.getInstance().refresh(0);
                                    HomeActivity.getInstance().refreshDev(true);
                                }
                                unbindDevView.onDelDevSucc(response, sn);
                            } else {

                                unbindDevView.onDelDevError(BaseApplication.getContext().getString(R.string.net_noperfect));
                            }
                        }

                    }
                });
    }

    /**
     * Results that arrive after this are only logged.
     */
    @Override
    public void onDestory() {
        unbindDevView = null;
    }
}
