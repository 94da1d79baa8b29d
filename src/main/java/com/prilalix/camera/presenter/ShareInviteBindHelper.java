/*
 * Binds a user to a shared device by posting the user id and an invite code, then tells a
 * ShareInviteBindView whether the bind worked. The JSON body is built with fastjson and posted
 * asynchronously with the app and token headers, and the reply is parsed into a BaseBean. Known
 * failure codes are turned into localized messages taken from the application context's string
 * resources. Unknown codes are passed on as their bare number.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.ShareInviteBindView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ShareInviteBindHelper extends BaseHelper{

    /**
     * Cleared by onDestory; every callback checks it first, so late replies after teardown are
     * dropped silently.
     */
    private ShareInviteBindView mView;

    public ShareInviteBindHelper(ShareInviteBindView mView) {
        this.mView = mView;
    }

    /**
     * The invite code is sent exactly as the caller gives it; no trimming or checks happen here.
     */
    public void shareInviteBindUser(String user_id,String invite_code){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_id",user_id);
        jsonObject.put("invite_code",invite_code);
        String strJson = jsonObject.toJSONString();
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.DEVICE_SHARE_INVITE_BIND)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson).build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            // Transport or parse errors report a null message and are not logged.
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mView != null) {
                    mView.onGetShareInviteBindFailed(null);
                }
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                if (mView != null) {
                    LogUtil.i("ShareInviteBindHelper", new Gson().toJson(response));
                    // Code 2000 is success. 5000 to 5006 each map to one string resource; 5006 is
                    // tested before 5005, but the values differ, so the order does not matter.
                    if(response.getCode() == 2000){
                        mView.onGetShareInviteBindSuc();
                    } else if (response.getCode() == 5000){
                        mView.onGetShareInviteBindFailed(BaseApplication.getContext().getString(R.string.user_id_unvalid));
                    } else if (response.getCode() == 5001){
                        mView.onGetShareInviteBindFailed(BaseApplication.getContext().getString(R.string.device_id_unvalid));
                    } else if (response.getCode() == 5002){
                        mView.onGetShareInviteBindFailed(BaseApplication.getContext().getString(R.string.share_code_expired));
                    } else if (response.getCode() == 5003){
                        mView.onGetShareInviteBindFailed(BaseApplication.getContext().getString(R.string.dev_shared_for_the_user));
                    } else if (response.getCode() == 5004){
                        mView.onGetShareInviteBindFailed(BaseApplication.getContext().getString(R.string.has_bound_the));
                    } else if (response.getCode() == 5006){
                        mView.onGetShareInviteBindFailed(BaseApplication.getContext().getString(R.string.out_of_limit));
                    } else if (response.getCode() == 5005){
                        mView.onGetShareInviteBindFailed(BaseApplication.getContext().getString(R.string.qr_firm));
                    } else {
                        // A code not listed above is shown as its digits, e.g. 4001 becomes the
                        // message "4001".
                        mView.onGetShareInviteBindFailed(""+response.getCode());
                    }
                }
            }
        });
    }

    /**
     * Releases the view so later replies skip it.
     */
    @Override
    public void onDestory() {
        mView = null;
    }
}
