/*
 * Receives Huawei push SDK callbacks. It stores the registration token in shared preferences. When
 * a notification event arrives, it parses the event's JSON payload into a PushInfoBean and hands
 * it to one PushReceiverTools action. The action is chosen by alarmType, subAlarmType and
 * deviceType in a fixed order, so the first matching branch wins. The token goes to the same
 * "push_token_file" keys the Xiaomi receiver writes, so the last registration result to arrive is
 * the one kept.
 */
package com.prilalix.camera.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.bean.PushInfoBean;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.PatternVerify;
import com.prilalix.camera.utils.SharedPreferUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiPushRevicer extends PushReceiver {

    public static final String TAG = "HuaweiPushRevicer";
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Object CALLBACK_LOCK = new Object();

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        LogUtil.i(TAG, "== onPushState == onToken " + token);
        LogUtil.i("华为推送", "华为 Push_Token 1 ：" + token);
        //存本地，app 查看

        if (!TextUtils.isEmpty(token)) {
            // An empty or null token is skipped, which leaves any earlier token in place;
            // token_type 4 marks the stored token as coming from this receiver, where the Xiaomi
            // receiver writes 3.
            SharedPreferUtils.write("push_token_file", "token", token);
            SharedPreferUtils.write_int("push_token_file", "token_type", 4);

        }


    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        LogUtil.i(TAG, "== onPushState == onPushMsg ");
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        LogUtil.i(TAG, "== onPushState == onEvent ");
        super.onEvent(context, event, extras);
        // The flag is set only while no HomeActivity instance exists when the event comes in.
        if (HomeActivity.getInstance() == null) {
            BaseApplication.isClickPushStartApp = true;
        }
        String mAlarmTime = null;
        String mdeviceSn = "";
        String mAlarmId = "";
        String mDeviceType = "";
        // These are the defaults used when no array element supplies a key: "8"/"0" match neither
        // special alarm branch, and the empty device type and null alarm time keep the ring branch
        // from firing.
        String alarmType = "8";
        String subAlarmType = "0";
        Bundle huawei_extras = extras;
        String message = huawei_extras.getString("pushMsg");
        // The raw payload is saved before parsing, so it is stored even when it is null, empty or
        // not valid JSON.
        SharedPreferUtils.write("huawei_push", "pushmsg", message);
        LogUtil.i(TAG, "message = " + message);
        if(message!=null&&!"".equals(message)) {
            try {
                JSONArray jsonArray = new JSONArray(message);
                // Every element is checked for every key, so when several elements carry the same
                // key the last one wins; for example [{"alarmId":"a"},{"alarmId":"b"}] leaves
                // mAlarmId as "b".
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChild = jsonArray.getJSONObject(i);
                    LogUtil.i(TAG, "onResumehuaweiPush child = " + jsonChild.toString());
                    if (jsonChild.toString().contains("alarmId")) {
                        mAlarmId = jsonChild.getString("alarmId");

                    }
                    if (jsonChild.toString().contains("deviceSn")) {
                        mdeviceSn = jsonChild.getString("deviceSn");
                    }
                    if (jsonChild.toString().contains("alarmTime")) {
                        mAlarmTime = jsonChild.getString("alarmTime");
                    }
                    if (jsonChild.toString().contains("deviceType")) {
                        mDeviceType = jsonChild.getString("deviceType");
                    }
                    if (jsonChild.toString().contains("alarmType")) {
                        alarmType = jsonChild.getString("alarmType");
                    }
                    if (jsonChild.toString().contains("subAlarmType")) {
                        subAlarmType = jsonChild.getString("subAlarmType");
                    }
                }

                LogUtil.i(TAG, "mAlarmId = " + mAlarmId);
                LogUtil.i(TAG, "mdeviceSn = " + mdeviceSn);
                LogUtil.i(TAG, "alarmTime = " + mAlarmTime);
                LogUtil.i(TAG, "mDeviceType = " + mDeviceType);
                LogUtil.i(TAG, "alarmType = " + alarmType);
                LogUtil.i(TAG, "subAlarmType = " + subAlarmType);

                PushInfoBean mPushBean = new PushInfoBean();
                mPushBean.setDeviceSn(mdeviceSn);
                mPushBean.setDeviceType(mDeviceType);
                // setAlarmTime is called only for a non-empty string that PatternVerify.isNumeric
                // accepts.
                if(mAlarmTime!=null&&!"".equals(mAlarmTime)&&PatternVerify.isNumeric(mAlarmTime)) {
                    mPushBean.setAlarmTime(Long.valueOf(mAlarmTime));
                }
                mPushBean.setAlarmId(mAlarmId);
                mPushBean.setAlarmType(alarmType);
                mPushBean.setSubAlarmType(subAlarmType);
                // The order matters: "1000"/"1" is checked first, then "2"/"10", then the ring
                // branch, which also needs deviceType "2", a numeric alarm time and no live
                // HomeActivity; every other payload goes to onNotificationClicked.
                if ("1000".equals(alarmType)
                        &&"1".equals(subAlarmType)) {
                    PushReceiverTools.facebookClick(context);

                } else if ("2".equals(alarmType)
                        &&"10".equals(subAlarmType)) {
                    PushReceiverTools.tfFormatClicked(context,mdeviceSn,mDeviceType);

                }else if ("2".equals(mDeviceType) && mAlarmTime != null && !"".equals(mAlarmTime) && PatternVerify.isNumeric(mAlarmTime) &&
                        HomeActivity.getInstance() == null) {
                    // The Huawei payload supplies no title or content here, so empty strings are
                    // passed.
                    PushReceiverTools.onRingPushArrived(context, "", "", mdeviceSn, mAlarmId,
                            mAlarmTime);
                } else {
                    PushReceiverTools.onNotificationClicked(context, mPushBean);
                }
            } catch (JSONException e) {
                // On a JSON failure nothing is dispatched, yet cancelAll below still runs because
                // it sits outside the try.
                e.printStackTrace();
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // This clears all of the app's notifications, not only the tapped one, and runs only
            // for a non-empty payload.
            manager.cancelAll();
        }
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        LogUtil.i(TAG, "== onPushState == pushState : " + pushState);
    }
}
