/*
 * Reads and writes a device's push notification settings through the V3 endpoints for one
 * DevPushconfigView. getV3DevPushConfig issues a GET with sn and an optional channel_no, and on
 * code 2000 hands the parsed DevpushConfigBean to the view. setDevPushV3Config turns six on/off
 * flags into a push_list of alarm entries, derives pushenable, and posts them together with level,
 * the sleep settings and the channel. Failures go to onGetDevCfgFailed or onSetDevCfgFailed. On
 * the set path, some known codes carry a localized message, and everything else carries null.
 * onDestory detaches the view so that later responses are dropped.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.bean.DevpushConfigBean;
import com.prilalix.camera.presenter.viewinface.DevPushconfigView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 设备push设置Helper类
 */
public class DevPushconfigHelper extends BaseHelper {
    /**
     * Set only by the constructor and cleared by onDestory; every callback checks it for null
     * first.
     */
    DevPushconfigView mView;

    public DevPushconfigHelper(DevPushconfigView devPushconfigView) {
        this.mView = devPushconfigView;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取推送配置
    ///////////////////////////////////////////////////////////////////////////

    public void getV3DevPushConfig(String sn, int channel_no) {
        // A channel_no of -1 leaves the parameter out entirely: sn "A" with channel 2 gives
        // "...?sn=A&channel_no=2", while channel -1 gives "...?sn=A".
        String getDevCfgUrl = ServerApi.DEV_PUSH_CONFIG_GET + "?sn=" + sn;
        if(channel_no!=-1){
            getDevCfgUrl= ServerApi.DEV_PUSH_CONFIG_GET + "?sn=" + sn+"&channel_no="+channel_no;
        }
        LogUtil.i("DevPushconfigHelper", "getV3DevPushConfig | " + getDevCfgUrl);

        OkHttpUtils.get().url(getDevCfgUrl)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .build().execute(new GenericsCallback<DevpushConfigBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mView != null) {
                    LogUtil.i("DevPushconfigHelper", "getV3DevPushConfig error" + e.getMessage());
                    mView.onGetDevCfgFailed(null);
                }
            }

            @Override
            public void onResponse(DevpushConfigBean response, int id) {
                if (mView != null) {
                    LogUtil.i("DevPushconfigHelper", "getV3DevPushConfig succ" + new Gson().toJson(response));
                    switch (response.getCode()) {
                        case 2000:    //"成功"
                            mView.onGetDevCfgV3Suc(response);
                            break;
                        // There is no break after getReLoginData, so code 3000 falls through to
                        // default and the view also receives onGetDevCfgFailed(null).
                        case 3000:    //"access token失效"
                            getReLoginData();
                        default:
                            mView.onGetDevCfgFailed(null);
                            break;
                    }
                }
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 设置推送配置
    ///////////////////////////////////////////////////////////////////////////
    //设置设备的推送配置 V3
    public void setDevPushV3Config(String sn, int channelNo,
                                   boolean openType3, boolean openType4,
                                   boolean openType8, boolean openType11,
                                   boolean openType12, boolean openType256,
                                   int level,
                                   int sleepenable,
                                   ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> sleep_time_range) {
        // pushenable is 1 if any flag is set and 0 only when all six are false, in which case
        // push_list is sent empty; for example, only openType8 true gives pushenable 1 and one
        // entry.
        int pushenable = openType3 || openType4 || openType8 || openType11 || openType12 || openType256 ? 1 : 0;
        List<DevpushConfigBean.PushconfigBean.PushListBean> list = new ArrayList<>();
        // Types 3 and 4 share a single entry with alarmType 3, listing whichever subtypes are on:
        // both give subAlarmType [3,4], and only openType4 gives [4].
        if (openType3 || openType4) {
            DevpushConfigBean.PushconfigBean.PushListBean push3 = new DevpushConfigBean.PushconfigBean.PushListBean();
            List<Integer> subAlarmType = new ArrayList<>();
            if (openType3) subAlarmType.add(3);
            if (openType4) subAlarmType.add(4);
            push3.setAlarmType(3);
            push3.setSubAlarmType(subAlarmType);
            list.add(push3);
        }
        // Alarm type 8 is sent with the single subtype 0.
        if (openType8) {
            List<Integer> subAlarmType = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean push8 = new DevpushConfigBean.PushconfigBean.PushListBean();
            push8.setAlarmType(8);
            subAlarmType.add(0);
            push8.setSubAlarmType(subAlarmType);
            list.add(push8);
        }
        // Alarm types 11 and 12 each get their own entry with the single subtype 1.
        if (openType11) {
            List<Integer> subAlarmType = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean push11 = new DevpushConfigBean.PushconfigBean.PushListBean();
            push11.setAlarmType(11);
            subAlarmType.add(1);
            push11.setSubAlarmType(subAlarmType);
            list.add(push11);
        }
        if (openType12) {
            List<Integer> subAlarmType = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean push12 = new DevpushConfigBean.PushconfigBean.PushListBean();
            push12.setAlarmType(12);
            subAlarmType.add(1);
            push12.setSubAlarmType(subAlarmType);
            list.add(push12);
        }
        // Enabling type 256 always sends all five subtypes 1 to 5 together; there is no way to
        // pick a subset here.
        if (openType256) {
            List<Integer> subAlarmType = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean push256 = new DevpushConfigBean.PushconfigBean.PushListBean();
            subAlarmType.add(1);
            subAlarmType.add(2);
            subAlarmType.add(3);
            subAlarmType.add(4);
            subAlarmType.add(5);
            push256.setAlarmType(256);
            push256.setSubAlarmType(subAlarmType);
            list.add(push256);
        }

        // push_list entries appear in the fixed order 3, 8, 11, 12, 256, regardless of the order
        // in which the flags were passed.
        JSONObject params = new JSONObject();
        params.put("sn", sn);
        params.put("pushenable", pushenable);
        params.put("sleepenable", sleepenable);
        params.put("sleep_time_range", sleep_time_range);
        params.put("push_list", list);
        params.put("level", level);
        params.put("channel_no", channelNo);
        String postString = params.toJSONString();
        // The logged body holds no key, secret or token, because those travel as headers.
        LogUtil.i("DevPushconfigHelper setPushConfig ", postString);
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.DEV_PUSH_CONFIG_SET)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token).content(postString).build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            LogUtil.i("DevPushconfigHelper setPushConfig onError", e.getMessage());
                            mView.onSetDevCfgFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (mView != null) {
                            LogUtil.i("DevPushconfigHelper", "setPushConfig response: " + new Gson().toJson(response));
                            // Code 3000 is not listed here, so it reaches default with a null
                            // message and, unlike the get path, getReLoginData is not called.
                            switch (response.getCode()) {
                                case 2000://"成功"
                                    mView.onSetDevCfgSuc();
                                    break;
                                case 3001://"密钥错误"
                                    mView.onSetDevCfgFailed(BaseApplication.getContext().getString(R.string.Invalid_app_key_and_app_secret));
                                    break;
                                case 4000://"参数格式错误"
                                    mView.onSetDevCfgFailed(BaseApplication.getContext().getString(R.string.incorrect_format));
                                    break;
                                case 5000://"该设备已绑定"
                                    mView.onSetDevCfgFailed(BaseApplication.getContext().getString(R.string.dev_binded));
                                    break;
                                case 5001://"设备不存在"
                                    mView.onSetDevCfgFailed(BaseApplication.getContext().getString(R.string.dev_not_exist));
                                    break;
                                default:
                                    mView.onSetDevCfgFailed(null);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * After this, both request paths still run their network calls, but their results are
     * discarded.
     */
    @Override
    public void onDestory() {
        this.mView = null;
    }
}
