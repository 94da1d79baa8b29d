/*
 * Fetches the users a device is shared with and passes the parsed ShareUserListBean to a
 * ShareInviteUserListView. A JSON body holding only device_id is posted asynchronously with the
 * app and token headers. Code 2000 hands over the bean. Any other code, or a transport error,
 * reports a failure with a null message.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.ShareUserListBean;
import com.prilalix.camera.presenter.viewinface.ShareInviteUserListView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 该设备的分享用户列表
 */
public class ShareInviteUserListHelper extends BaseHelper {

    /**
     * Cleared by onDestory; each callback checks it before calling the view, though logging
     * happens regardless.
     */
    private ShareInviteUserListView mView;

    public ShareInviteUserListHelper(ShareInviteUserListView mView){
        this.mView = mView;
    }

    /**
     * For device "d1" the body sent is {"device_id":"d1"}.
     */
    public void getShareInviteUserList(String device_id){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("device_id",device_id);
        String strJson = jsonObject.toJSONString();
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.DEVICE_SHARE_INVITE_USERS)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson).build().execute(new GenericsCallback<ShareUserListBean>(new JsonGenericsSerializator()) {
            // The error is logged even after teardown; only the view call is guarded.
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("ShareInviteUserListHelper","err = "+e.getMessage());
                if(mView != null){
                    mView.onGetInviteUserListFailed(null);
                }
            }

            @Override
            public void onResponse(ShareUserListBean response, int id) {
                LogUtil.i("ShareInviteUserListHelper","onResponse = "+new Gson().toJson(response));
                if(mView != null){
                    // Any code other than 2000 is treated the same way and gives the view no
                    // message.
                    if(response.getCode() == 2000){
                        mView.onGetInviteUserListSuc(response);
                    } else {
                        mView.onGetInviteUserListFailed(null);
                    }
                }
            }
        });
    }

    /**
     * Clears the view so replies after teardown only get logged.
     */
    @Override
    public void onDestory() {
        mView = null;
    }
}
