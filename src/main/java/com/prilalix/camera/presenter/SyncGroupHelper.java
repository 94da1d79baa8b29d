/*
 * Asks the server to sync the group identified by group_id to the device identified by device_sn.
 * Both values are posted as JSON to FACE_SYNC_GROUP, with the session token in a header. A
 * BaseBean reply with code 2000 calls onSyncGroupViewSuc. Any other code logs the server message
 * and calls onSyncGroupViewFailed with null, and a network error does the same without the log.
 * onDestory clears the view, and both callbacks check for that first.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.SyncGroupView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class SyncGroupHelper extends BaseHelper{
    /**
     * Set once by the constructor; becomes null after onDestory.
     */
    private SyncGroupView mView;

    public SyncGroupHelper(SyncGroupView view) {
        mView = view;
    }

    /**
     * Returns immediately; the outcome reaches the view asynchronously.
     */
    public void syncGroup(String device_sn, String group_id){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("device_sn", device_sn);
        jsonObject.put("group_id", group_id);
        String strJson = jsonObject.toJSONString();

        OkHttpUtils.postString()
                .mediaType(jsonType)
                .url(ServerApi.FACE_SYNC_GROUP)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        // The error is logged even when no view remains.
                        LogUtil.i("SyncGroupHelper", e.getMessage());
                        if (mView != null) {
                            mView.onSyncGroupViewFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(final BaseBean response, int id) {
                        // the view may already be released by onDestory
                        if (mView == null) {
                            return;
                        }
                        if(response.getCode() == 2000){
                            mView.onSyncGroupViewSuc();

                        }else {
                            // Only this failure path logs the server's msg field.
                            LogUtil.i("SyncGroupHelper", response.getMsg());
                            mView.onSyncGroupViewFailed(null);

                        }
                    }
                });
    }


    /**
     * Detaches the view from callbacks that are still pending.
     */
    @Override
    public void onDestory() {
        mView = null;
    }
}
