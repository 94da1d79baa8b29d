/*
 * Receives Baidu push callbacks. On a successful bind it stores a combined channel and user token
 * in the "push_token_file" preferences with token type 2; the Firebase classes fill the same keys
 * with type 1, so whichever service wrote last decides the stored token. Arriving notifications
 * are parsed from their custom JSON into a PushInfoBean and dispatched to PushReceiverTools by
 * alarm and device type. Clicks are dispatched the same way, and then every notification in the
 * bar is cleared. The tag, unbind and plain message callbacks only log or do nothing.
 */
package com.prilalix.camera.push;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.bean.PushInfoBean;
import com.prilalix.camera.modules.ring.RingActivity;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;

import java.util.List;

/**
 * 百度推送的接收处理
 */

public class BaiduPushReceiver extends PushMessageReceiver {
    public static final String TAG = BaiduPushReceiver.class.getSimpleName();

    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // A bind is stored only when errorCode is 0 and both channelId and userId are non-empty; a
        // failed bind leaves the previously stored token untouched.
        if (errorCode == 0 && !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(userId)) {
            // The token joins both ids with a pipe, so channel "c1" and user "u1" give "c1|u1".
            String Push_Token = channelId + "|" + userId;
            LogUtil.i("百度推送", "百度 Push_Token ：" + Push_Token);
            if (!TextUtils.isEmpty(Push_Token)) {
                SharedPreferUtils.write("push_token_file", "token", Push_Token);
                // Type 2 marks the token as written here; the Firebase paths write 1 under the
                // same key.
                SharedPreferUtils.write_int("push_token_file", "token_type", 2);
            }
        }
    }

    /**
     * Unbinding does not clear the stored token.
     */
    @Override
    public void onUnbind(Context context, int i, String s) {

    }

    @Override
    public void onSetTags(Context context, int i, List<String> list,
                          List<String> list1, String s) {
        LogUtil.i(TAG, "onSetTags");
    }

    @Override
    public void onDelTags(Context context, int i, List<String> list,
                          List<String> list1, String s) {
        LogUtil.i(TAG, "onDelTags");
    }

    @Override
    public void onListTags(Context context, int i, List<String> list, String s) {
        LogUtil.i(TAG, "onListTags");
    }

    /**
     * Pass-through messages are only logged; they are never posted or dispatched.
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = message + "," + customContentString;
        LogUtil.i(TAG, messageString);
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        LogUtil.i(TAG, "PushReceiverTools : onNotificationClicked -- " + customContentString);
        // A null or empty custom payload skips both dispatch and the clearing of the notification
        // bar.
        if (customContentString != null && !"".equals(customContentString)) {
            if (null == HomeActivity.getInstance()) {
                //说明应用从通知栏启动
                BaseApplication.isClickPushStartApp = true;
            }
            try {
                Gson mGson = new Gson();
                PushInfoBean mPushBean = mGson.fromJson(customContentString, PushInfoBean.class);

                String mDeviceType = mPushBean.getDeviceType();
                String mdeviceSn = mPushBean.getDeviceSn();
                // The concatenation makes alarmTime non-null, and a zero time becomes "0"; this
                // click path does not exclude "0", unlike the arrival path.
                String alarmTime = "" + mPushBean.getAlarmTime();
                String mAlarmId = mPushBean.getAlarmId();
                String alarmType = mPushBean.getAlarmType();
                String subAlarmType = mPushBean.getSubAlarmType();

                LogUtil.i(TAG, "mAlarmId = " + mAlarmId);
                LogUtil.i(TAG, "mdeviceSn = " + mdeviceSn);
                LogUtil.i(TAG, "alarmTime = " + alarmTime);
                LogUtil.i(TAG, "mDeviceType = " + mDeviceType);
                LogUtil.i(TAG, "alarmType = " + alarmType);
                LogUtil.i(TAG, "subAlarmType = " + subAlarmType);

                // Checks run in this order: alarm pair "1000"/"1", then "2"/"10", then device type
                // "2" with a time, and otherwise the generic click handler.
                if ("1000".equals(alarmType) && "1".equals(subAlarmType)) {  // facebook 点击
                    PushReceiverTools.facebookClick(context);
                } else if ("2".equals(alarmType) && "10".equals(subAlarmType)) { // TF卡格式化
                    PushReceiverTools.tfFormatClicked(context, mdeviceSn, mDeviceType);
                } else if ("2".equals(mDeviceType) && alarmTime != null && !"".equals(alarmTime)) {
                    // For device type "2", a missing HomeActivity instance sends the click to the
                    // ring handler along with the title and description; otherwise the generic
                    // handler gets the whole bean.
                    if (HomeActivity.getInstance() == null) {
                        PushReceiverTools.onRingPushArrived(context, title, description, mdeviceSn, mAlarmId, alarmTime);
                    } else {
                        PushReceiverTools.onNotificationClicked(context, mPushBean);
                    }
                } else {
                    PushReceiverTools.onNotificationClicked(context, mPushBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //  清空所有通知栏
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }
    }

    @Override
    @TargetApi(16)
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        LogUtil.i(TAG, "PushReceiverTools : onNotificationArrived");
        if (customContentString != null) {
            // While RingActivity.isRinging is true, the arrival is dropped entirely rather than
            // queued.
            if (RingActivity.isRinging) {
                return;
            }
            Gson mGson = new Gson();
            PushInfoBean mPushBean;
            try {
                // Only JsonParseException is caught here; a null result is handled separately
                // below.
                mPushBean = mGson.fromJson(customContentString, PushInfoBean.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
                return;
            }
            if (mPushBean == null) {
                return;
            }
            String mDeviceType = mPushBean.getDeviceType();
            String mdeviceSn = mPushBean.getDeviceSn();
            // This uses the same concatenation as the click path, but here "0" is excluded, so a
            // device-type "2" push with a zero time falls through to onPushArrived.
            String alarmTime = "" + mPushBean.getAlarmTime();
            String mAlarmId = mPushBean.getAlarmId();

            String alarmType = mPushBean.getAlarmType();
            String subAlarmType = mPushBean.getSubAlarmType();

            // The "2"/"10" alarm pair is tested before the device type, so it wins even for device
            // type "2".
            if ("2".equals(alarmType) && "10".equals(subAlarmType)) {
                PushReceiverTools.tfFormatArrived(mdeviceSn, mDeviceType);
            } else if ("2".equals(mDeviceType) && alarmTime != null && !"".equals(alarmTime) && !"0".equals(alarmTime)) {// 门铃
                PushReceiverTools.onRingPushArrived(context, title, description, mdeviceSn, mAlarmId, alarmTime);
            } else {
                PushReceiverTools.onPushArrived(context, mdeviceSn, mDeviceType);
            }
        }
    }
}
