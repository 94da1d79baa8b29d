/*
 * Removes a user's share of a device by posting device_id and user_id as JSON, then reports the
 * result to a ShareInviteUnBindView. The reply is parsed into a BaseBean. On success the home
 * screen singleton, if one exists, is also told to reload, so its device list drops the unshared
 * device. Codes 5000 and 5001 map to localized messages. Every other failure, and any transport
 * error, reports a null message.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.ShareInviteUnBindView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ShareInviteUnBindHelper extends BaseHelper {

    private ShareInviteUnBindView mView;

    public ShareInviteUnBindHelper(ShareInviteUnBindView mView){
        this.mView = mView;
    }

    /**
     * Sent asynchronously with the app and token headers; the outcome comes only through the
     * callback.
     */
    public void shareUnBind(String device_id, String user_id){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("device_id",device_id);
        jsonObject.put("user_id",user_id);
        String strJson = jsonObject.toJSONString();
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.DEVICE_SHARE_INVITE_UNBIND)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson).build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            // Logs the error and reports a null message while a view is attached.
            @Override
            public void onError(Call call, Exception e, int id) {
                if(mView != null){
                    LogUtil.i("ShareInviteUnBindHelper",e.getMessage());
                    mView.onGetShareInviteUnBindFailed(null);
                }
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                if(mView != null){
                    LogUtil.i("ShareInviteUnBindHelper", new Gson().toJson(response));
                    // The view is notified before the home screen refreshes; the refresh calls are
                    // skipped if no HomeActivity instance is registered.
                    if(response.getCode() == 2000){
                        mView.onGetShareInviteUnBindSuc();
                        if(HomeActivity.getInstance() != null){
                            // refresh(0) then refreshDev(true) run in this order on the same
                            // instance; the getInstance lookup is repeated for each call.
                            HomeActivity.getInstance().refresh(0);
                            HomeActivity.getInstance().refreshDev(true);
                        }
                    } else if(response.getCode() == 5000){
                        mView.onGetShareInviteUnBindFailed(BaseApplication.getContext().getString(R.string.user_id_unvalid));
                    } else if(response.getCode() == 5001){
                        mView.onGetShareInviteUnBindFailed(BaseApplication.getContext().getString(R.string.device_id_unvalid));
                    } else {
                        mView.onGetShareInviteUnBindFailed(null);
                    }
                }
            }
        });
    }

    /**
     * Drops the view reference; the home screen refresh also sits behind the view check, so it
     * stops too.
     */
    @Override
    public void onDestory() {
        mView = null;
    }
}
