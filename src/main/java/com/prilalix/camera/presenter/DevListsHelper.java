/*
 * Fetches two device lists from the server by JSON POST, sending the app key, app secret and
 * current access token as headers, and passes the parsed beans to a view. Each constructor sets
 * only one of the two view fields. getSortDevLists therefore reports only when built with a
 * DevListsView, and getDevShareLists only when built with a MeToShareView. In both, response code
 * 2000 is success. Code 3000 calls getReLoginData and then reports "3000", and any other code
 * reports an empty string. onDestory clears both views so that callbacks arriving later do
 * nothing.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.DevListSortBean;
import com.prilalix.camera.bean.MeToFriendBean;
import com.prilalix.camera.presenter.viewinface.DevListsView;
import com.prilalix.camera.presenter.viewinface.MeToShareView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class DevListsHelper extends BaseHelper {
    /**
     * Only one of these two views is non-null per instance, depending on which constructor was
     * used; every callback checks its own view for null before touching it.
     */
    DevListsView devListsView;
    MeToShareView meToShareView;

    public DevListsHelper(DevListsView devListsView) {
        this.devListsView = devListsView;
    }

    public DevListsHelper(MeToShareView meToFriendShare) {
        this.meToShareView = meToFriendShare;
    }

    public void getSortDevLists() {
        // The body is an empty JSON object, "{}", so the server identifies the caller only through
        // the access_token header.
        JSONObject jsonObject = new JSONObject();
        String postJson = jsonObject.toJSONString();
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.GET_DEV_sort_list)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<DevListSortBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Network or parse failures are reported with an empty message, the same as an
                // unrecognised response code, so the view cannot tell them apart.
                if (devListsView != null) {
                    devListsView.onErrorDevListsData("");
                    LogUtil.i("getDevLists", "error" + e.getMessage());
                }
            }

            @Override
            public void onResponse(DevListSortBean devListSortBean, int i) {
                // Logging runs before the null check, so responses are still logged after
                // onDestory has detached the view.
                LogUtil.i("getDevLists", new Gson().toJson(devListSortBean));
                if (devListsView == null) {
                    return;
                }
                // A null bean produces no view callback at all, leaving the view without any
                // success or error notification.
                if (devListSortBean != null) {
                    if (devListSortBean.getCode() == 2000) {
                        // The successful bean is handed to DevListSortBean.writeSerializableObject
                        // with "-1" before the view is notified, so that step has already run when
                        // onSuccDevListSortData is called.
                        DevListSortBean.writeSerializableObject(devListSortBean,"-1");
                        devListsView.onSuccDevListSortData(devListSortBean);
                    } else if (devListSortBean.getCode() == 3000) {
                        // Code 3000 calls getReLoginData and then reports "3000" rather than "",
                        // which lets the view handle an expired session differently from other
                        // failures.
                        getReLoginData();
                        devListsView.onErrorDevListsData("3000");
                    } else {
                        devListsView.onErrorDevListsData("");
                    }
                }
            }
        });
    }

    public void getDevShareLists() {
        JSONObject jsonObject = new JSONObject();
        // The body sent here is {"state":1}, unlike the empty body of getSortDevLists.
        jsonObject.put("state",1);
        String postJson = jsonObject.toJSONString();
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.GET_DEV_Lists)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<MeToFriendBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (meToShareView != null) {
                    meToShareView.onError("");
                    LogUtil.i("getDevShareLists", "error" + e.getMessage());
                }
            }

            @Override
            public void onResponse(MeToFriendBean devListBean, int i) {
                LogUtil.i("getDevShareLists", new Gson().toJson(devListBean));
                if (meToShareView == null) {
                    return;
                }
                if (devListBean.getCode() == 2000) {
                    meToShareView.onSuccMeToShare(devListBean);
                } else if (devListBean.getCode() == 3000) {
                    getReLoginData();
                    meToShareView.onError("3000");
                } else {
                    meToShareView.onError("");
                }
            }
        });
    }

    @Override
    public void onDestory() {
        // Clears both view references so that in-flight requests finishing later hit the null
        // checks and return without calling a destroyed view.
        this.devListsView = null;
        this.meToShareView = null;
    }
}
