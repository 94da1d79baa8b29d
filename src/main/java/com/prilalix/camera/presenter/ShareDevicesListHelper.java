/*
 * Asks the server for the devices shared with a user and passes the parsed CloudDeviceBean to a
 * ShareDevicesListView. A one-field JSON body holding user_id is posted asynchronously with the
 * app and token headers. Only a reply code of 2000 counts as success. Every other outcome,
 * including transport errors, reaches the view as a failure with a null message.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.CloudDeviceBean;
import com.prilalix.camera.presenter.viewinface.ShareDevicesListView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 分享 获取设备列表 接口
 */
public class ShareDevicesListHelper extends BaseHelper {

    /**
     * Set by the constructor and cleared by onDestory; each callback checks it before doing
     * anything, including logging.
     */
    private ShareDevicesListView mView;

    public ShareDevicesListHelper(ShareDevicesListView mView) {
        this.mView = mView;
    }

    /**
     * user_id is the only field in the body, e.g. {"user_id":"42"}; a null id is dropped by
     * fastjson, giving an empty object.
     */
    public void getShareDevList(String user_id){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_id",user_id);
        String strJson = jsonObject.toJSONString();
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.DEVICE_SHARE_DEVICES)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson).build().execute(new GenericsCallback<CloudDeviceBean>(new JsonGenericsSerializator()) {
            // Failures are logged only while a view is attached, then reported without a message.
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mView != null) {
                    LogUtil.i("ShareDevicesListHelper",e.toString());
                    mView.onGetShareDevListFailed(null);
                }
            }

            @Override
            public void onResponse(CloudDeviceBean response, int id) {
                if (mView != null) {
                    LogUtil.i("ShareDevicesListHelper", new Gson().toJson(response));
                    // Any non-2000 code, e.g. 5000, is collapsed into a failure with no message,
                    // so the server's reason is not shown.
                    if(response.getCode() == 2000){
                        mView.onGetShareDevListSuc(response);
                    } else {
                        mView.onGetShareDevListFailed(null);
                    }
                }
            }
        });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
