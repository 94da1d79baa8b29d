/*
 * Looks up the bank associated with a device channel and reports it to one DeviceBankView.
 * getDeviceBank posts device_id and channel to ServerApi.FACE_DEVICE_BANK, with the app key,
 * secret and access token inside the JSON body rather than in headers. The parsed DeviceBank goes
 * to onGetDeviceBankSuc on code 2000. Code 5002 calls onDeviceUnBind instead of reporting a
 * failure. Other codes call onGetDeviceBankFailed, with a localized message for the listed codes
 * and null otherwise, after getReLoginData for 3000. onDestory detaches the view.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.face.DeviceBank;
import com.prilalix.camera.presenter.viewinface.DeviceBankView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class DeviceBankHelper extends BaseHelper {
    /**
     * The simple class name, used as the log tag for every message from this helper.
     */
    private final String TAG = DeviceBankHelper.class.getSimpleName();
    DeviceBankView mView;

    public DeviceBankHelper(DeviceBankView bankView) {
        this.mView = bankView;
    }

    /**
     * 根据设备获取对应的信息
     * @param sn
     * @param channel_no
     */
    public void getDeviceBank(String sn,int channel_no) {
        // Credentials go in the request body here, not in headers as in the device list and push
        // helpers, so this endpoint must read them from the JSON.
        JSONObject json = new JSONObject();
        json.put("app_key", "YOUR_APP_KEY");
        json.put("app_secret", "YOUR_APP_SECRET");
        json.put("access_token", Constants.access_token);
        json.put("device_id", sn);
        json.put("channel", channel_no);
        String stringJson = json.toJSONString();
        // 请求体含密钥和token，只记录设备与通道
        LogUtil.i(TAG, "device_id: " + sn + ", channel: " + channel_no);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.FACE_DEVICE_BANK).content(stringJson).build().execute(new GenericsCallback<DeviceBank>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                // The error is logged before the null check, so it is recorded even after
                // onDestory.
                LogUtil.i(TAG, "onError : " + e.getMessage());
                if (mView != null)
                    mView.onGetDeviceBankFailed(null);
            }

            @Override
            public void onResponse(DeviceBank response, int i) {
                if (mView != null) {
                    // Unlike the error path, responses are logged only while a view is still
                    // attached.
                    LogUtil.i(TAG, "onResponse : " + new Gson().toJson(response));
                    switch (response.getCode()) {
                        case 2000://"成功"
                            mView.onGetDeviceBankSuc(response);
                            break;
                        case 3000://"过期 access token 失效"
                            // Re-login is requested first, then the view gets a failure with no
                            // message.
                            getReLoginData();
                            mView.onGetDeviceBankFailed(null);
                            break;
                        case 3001://"密钥错误"
                            mView.onGetDeviceBankFailed(BaseApplication.getContext().getString(R.string.Invalid_app_key_and_app_secret));
                            break;
                        case 4000://"参数格式错误"
                            mView.onGetDeviceBankFailed(BaseApplication.getContext().getString(R.string.incorrect_format));
                            break;
                        case 5000://"该设备已绑定"
                            mView.onGetDeviceBankFailed(BaseApplication.getContext().getString(R.string.dev_binded));
                            break;
                        case 5001://"设备不存在"
                            mView.onGetDeviceBankFailed(BaseApplication.getContext().getString(R.string.dev_not_exist));
                            break;
                        // Code 5002 gets its own callback rather than a failure message, so the
                        // view can treat an unbound device as a state instead of an error.
                        case 5002:
                            mView.onDeviceUnBind();
                            break;
                        case 6000://存在非法字符或参数缺失
                            mView.onGetDeviceBankFailed(BaseApplication.getContext().getString(R.string.illegal_character));
                            break;
                        default:
                            mView.onGetDeviceBankFailed(null);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onDestory() {
        // Clears the view; pending requests still complete, but their results are ignored.
        this.mView = null;
    }
}
