/*
 * Removes the link between a bank group and a device channel, and reports the result to one
 * DeviceUnbindBankView. unbindBank posts group_id, device_id and channel to
 * ServerApi.FACE_UUBIND_BANK, with the app key, secret and access token inside the JSON body. Code
 * 2000 calls onUnbindBankSuc. Code 5002 goes to onDeviceUnbindBank with a localized "not bound"
 * string. Other codes call onUnbindBankFailed, with a localized message for the listed codes and
 * null otherwise, after getReLoginData for 3000. onDestory detaches the view.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.DeviceUnbindBankView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class DeviceUnbindBankHelper extends BaseHelper{

    /**
     * The simple class name, used only in the request log below; the callbacks log under a
     * different literal tag.
     */
    private final String TAG = DeviceUnbindBankHelper.class.getSimpleName();
    /**
     * Set by the constructor and cleared by onDestory; the callbacks skip all work while it is
     * null.
     */
    DeviceUnbindBankView mView;

    public DeviceUnbindBankHelper(DeviceUnbindBankView bankView){
        this.mView = bankView;
    }

    /**
     * 解绑布控库
     * @param groupId
     * @param sn
     * @param channelNo
     */
    public void unbindBank(String groupId,String sn,int channelNo) {
        // As in DeviceBankHelper, credentials are sent as body fields, so no headers are added to
        // this request.
        JSONObject json = new JSONObject();
        json.put("app_key", "YOUR_APP_KEY");
        json.put("app_secret", "YOUR_APP_SECRET");
        json.put("access_token", Constants.access_token);
        json.put("group_id", groupId);
        json.put("device_id", sn);
        json.put("channel", channelNo);
        String stringJson = json.toJSONString();
        // 请求体含密钥和token，只记录库、设备与通道
        LogUtil.i(TAG, "group_id: " + groupId + ", device_id: " + sn + ", channel: " + channelNo);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.FACE_UUBIND_BANK).content(stringJson).build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                if(mView != null) {
                    // Callback logs use the literal tag "FaceBindDeviceHelper : ", not TAG, so
                    // search for that string when tracing this request.
                    LogUtil.i("FaceBindDeviceHelper : ", e.getMessage());
                    mView.onUnbindBankFailed(null);
                }
            }

            @Override
            public void onResponse(BaseBean response, int i) {
                if(mView != null) {
                    // Only the server's msg is logged, not the whole response, so the code and any
                    // other fields do not appear in this log line.
                    LogUtil.i("FaceBindDeviceHelper : ", response.getMsg());
                    switch (response.getCode()) {
                        case 2000://"成功"
                            mView.onUnbindBankSuc();
                            break;
                        case 3000://"过期 access token 失效"
                            // Re-login is requested first, then the view gets a failure with no
                            // message.
                            getReLoginData();
                            mView.onUnbindBankFailed(null);
                            break;
                        case 3001://"密钥错误"
                            mView.onUnbindBankFailed(BaseApplication.getContext().getString(R.string.Invalid_app_key_and_app_secret));
                            break;
                        case 4000://"参数格式错误"
                            mView.onUnbindBankFailed(BaseApplication.getContext().getString(R.string.incorrect_format));
                            break;
                        case 5000://"该设备已绑定"
                            mView.onUnbindBankFailed(BaseApplication.getContext().getString(R.string.dev_binded));
                            break;
                        case 5001://"设备不存在"
                            mView.onUnbindBankFailed(BaseApplication.getContext().getString(R.string.dev_not_exist));
                            break;
                        // Code 5002 is routed to a separate callback with the dev_no_bind text,
                        // letting the view treat an already unbound device apart from real
                        // failures.
                        case 5002://设备未绑定
                            mView.onDeviceUnbindBank(BaseApplication.getContext().getString(R.string.dev_no_bind));
                            break;
                        case 6000://存在非法字符或参数缺失
                            mView.onUnbindBankFailed(BaseApplication.getContext().getString(R.string.illegal_character));
                            break;
                        default:
                            mView.onUnbindBankFailed(null);
                            break;
                    }
                }
            }
        });
    }


    @Override
    public void onDestory() {
        // Clears the view; a response arriving afterwards neither logs nor calls back.
        this.mView = null;
    }
}
