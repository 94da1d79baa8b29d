/*
 * Requests an invite code for sharing one device at a given authority level and passes the parsed
 * InviteCodeBean to a ShareInviteCodeView. A JSON body holding device_id and authority is posted
 * asynchronously with the app and token headers. Code 2000 hands over the bean. Code 5001 gives a
 * localized message, and any other outcome fails with a null message.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.InviteCodeBean;
import com.prilalix.camera.presenter.viewinface.ShareInviteCodeView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ShareInviteCodeHelper extends BaseHelper {

    private ShareInviteCodeView mView;

    public ShareInviteCodeHelper(ShareInviteCodeView mView) {
        this.mView = mView;
    }

    /**
     * authority is stored as a JSON number, e.g. device "d1" with authority 1 gives
     * {"device_id":"d1","authority":1}.
     */
    public void getShareInviteCode(String device_id, int authority){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("device_id",device_id);
        jsonObject.put("authority",authority);
        String strJson = jsonObject.toJSONString();
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.DEVICE_SHARE_INVITE_CODE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson).build().execute(new GenericsCallback<InviteCodeBean>(new JsonGenericsSerializator()) {
            // Errors are logged and reported only while a view is attached; the message passed on
            // is null.
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mView != null) {
                    LogUtil.i("ShareInviteCodeHelper",e.getMessage());
                    mView.onGetShareInviteCodeFailed(null);
                }
            }

            @Override
            public void onResponse(InviteCodeBean response, int id) {
                if (mView != null) {
                    LogUtil.i("ShareInviteCodeHelper", new Gson().toJson(response));
                    // Only 5001 gets its own text, taken from the application context; other
                    // non-2000 codes fall through to the null-message branch.
                    if(response.getCode() == 2000){
                        mView.onGetShareInviteCodeSuc(response);
                    } else if(response.getCode() == 5001){
                        mView.onGetShareInviteCodeFailed(BaseApplication.getContext().getString(R.string.device_id_unvalid));
                    } else {
                        mView.onGetShareInviteCodeFailed(null);
                    }
                }
            }
        });
    }

    /**
     * Clears the view so replies after teardown are ignored.
     */
    @Override
    public void onDestory() {
        mView = null;
    }
}
