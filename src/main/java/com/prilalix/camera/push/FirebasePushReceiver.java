/*
 * Receives Firebase Cloud Messaging callbacks. New tokens are stored in the "push_token_file"
 * preferences with token type 1, but onNewToken stores them only outside Chinese-language locales.
 * Each incoming message first clears all shown notifications. If the message has both a
 * notification and a data payload, its data fields are copied into a PushInfoBean with defaults,
 * dispatched to PushReceiverTools by alarm and device type, and posted as a notification whose tap
 * broadcasts the bean to NotificationBroadcastReceiver. onCreate must run first, because it
 * creates the NotificationHelper that posting relies on.
 */
package com.prilalix.camera.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.bean.PushInfoBean;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.PatternVerify;
import com.prilalix.camera.utils.SharedPreferUtils;

import java.util.Locale;
import java.util.Map;

public class FirebasePushReceiver extends FirebaseMessagingService {

    private static final String TAG = FirebasePushReceiver.class.getSimpleName();
    /**
     * This is the id for the next posted notification, kept per service instance; it climbs from 1
     * and wraps to 0 after 100, so its values stay in 0..100.
     */
    public int notifyId = 0;
    private NotificationHelper mNotificationHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "消息服务已启动");
        // sendNotification dereferences this helper, so the helper must exist before any message
        // is handled.
        mNotificationHelper = new NotificationHelper(this);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Under a Chinese-language locale, the new token is neither stored nor logged.
        if (!Locale.getDefault().getLanguage().startsWith("zh")) {
            if (token != null && !"".equals(token)) {
                SharedPreferUtils.write("push_token_file", "token", token);
                SharedPreferUtils.write_int("push_token_file", "token_type", 1);
            }
            LogUtil.i(TAG, "FCM onTokenRefresh Push_Token ：" + token);
        }
    }

    /**
     * Asks for the instance id asynchronously, and the listener stores its token with type 1 when
     * it is non-empty. Unlike onNewToken, this applies no locale check, and a failed task only
     * logs a warning.
     */
    public static void refreshFcmToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                        } else {
                            String mToken = task.getResult().getToken();
                            LogUtil.i(TAG, "FCM Push_Token 1 ：" + mToken);
                            if (!TextUtils.isEmpty(mToken)) {
                                SharedPreferUtils.write("push_token_file", "token", mToken);
                                SharedPreferUtils.write_int("push_token_file", "token_type", 1);
                            }
                        }
                    }
                });
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        notifyId++;
        // As a trace, the 101st message raises notifyId to 101, which resets it to 0, so the next
        // message gets 1 again.
        if (notifyId > 100) {
            notifyId = 0;
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing happens before the null and data checks, so even a message that is later
        // ignored removes every notification already shown.
        notificationManager.cancelAll();

        Log.i(TAG, "=============== 通知来啦 =================");
        Log.i(TAG, "onMessageReceived: " + remoteMessage.getFrom());
        if (remoteMessage == null || remoteMessage.getNotification() == null) return;
        // Messages with an empty data map are dropped and no notification is posted.
        if (remoteMessage.getData().size() > 0) {
            Log.i(TAG, "getTitle" + remoteMessage.getNotification().getTitle());
            Log.i(TAG, "getBody" + remoteMessage.getNotification().getBody());
            try {
                Map<String, String> mDataMap = remoteMessage.getData();
                // Missing keys fall back to defaults: an empty serial and alarm id, device type
                // "1", alarm time "0", alarm type "8" and sub type "0".
                String mdeviceSn = "";
                if (mDataMap.containsKey("deviceSn")) {
                    mdeviceSn = mDataMap.get("deviceSn");
                }
                String mDeviceType = "1";
                if (mDataMap.containsKey("deviceType")) {
                    mDeviceType = mDataMap.get("deviceType");
                }
                String alarmTime = "0";
                if (mDataMap.containsKey("alarmTime")) {
                    alarmTime = mDataMap.get("alarmTime");
                }
                String mAlarmId = "";
                if (mDataMap.containsKey("alarmId")) {
                    mAlarmId = mDataMap.get("alarmId");
                }
                String alarmType = "8";
                if (mDataMap.containsKey("alarmType")) {
                    alarmType = mDataMap.get("alarmType");
                }
                String subAlarmType = "0";
                if (mDataMap.containsKey("subAlarmType")) {
                    subAlarmType = mDataMap.get("subAlarmType");
                }
                LogUtil.i(TAG, "mAlarmId = " + mAlarmId);
                LogUtil.i(TAG, "mdeviceSn = " + mdeviceSn);
                LogUtil.i(TAG, "alarmTime = " + alarmTime);
                LogUtil.i(TAG, "mDeviceType = " + mDeviceType);
                LogUtil.i(TAG, "alarmType = " + alarmType);
                LogUtil.i(TAG, "subAlarmType = " + subAlarmType);

                PushInfoBean mPushBean = new PushInfoBean();
                mPushBean.setDeviceSn(mdeviceSn);
                mPushBean.setDeviceType(mDeviceType);
                // A non-numeric time skips setAlarmTime. A time of "0" parses to zero, which later
                // rules out the doorbell branch in onNotificationArrived.
                if (alarmTime != null && !"".equals(alarmTime) && PatternVerify.isNumeric(alarmTime)) {
                    mPushBean.setAlarmTime(Long.valueOf(alarmTime));
                }
                mPushBean.setAlarmId(mAlarmId);
                mPushBean.setAlarmType(alarmType);
                mPushBean.setSubAlarmType(subAlarmType);

                // Dispatch runs before posting, so if dispatch throws, the catch below swallows
                // the exception and no notification is posted.
                onNotificationArrived(BaseApplication.getContext(), remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), mPushBean);
                sendNotification(remoteMessage.getNotification(), mPushBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
        Log.i(TAG, "onMessageSent" + msgId);
    }

    private void sendNotification(final RemoteMessage.Notification lNotification, PushInfoBean remoteMessage) {
        // The tap is delivered as a broadcast carrying notifyId and the bean, so the bean travels
        // as an intent extra.
        Intent intentClick = new Intent(this, NotificationBroadcastReceiver.class);
        intentClick.setAction("notification_clicked");
        intentClick.putExtra("notify_id", notifyId);
        intentClick.putExtra("push_info", remoteMessage);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every message reuse one PendingIntent,
        // whose extras are replaced by the latest bean; FLAG_ONE_SHOT lets that intent fire only
        // once.
        PendingIntent pendingIntentClick = PendingIntent.getBroadcast(this, 0, intentClick, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = mNotificationHelper.getNotification(lNotification.getTitle(), lNotification.getBody());
        builder.setContentIntent(pendingIntentClick);
        // Posting under notifyId matches the notify_id placed in the click intent.
        mNotificationHelper.notify(notifyId, builder);
    }

    /**
     * Mirrors the Baidu arrival dispatch but reads the time as a number. The "2"/"10" alarm pair
     * is checked first; next, device type "2" with a nonzero time goes to the ring handler with
     * the time as a string; anything else goes to onPushArrived.
     */
    public void onNotificationArrived(Context context, String title,
                                      String description, PushInfoBean mPushBean) {
        String mDeviceType = mPushBean.getDeviceType();
        String mdeviceSn = mPushBean.getDeviceSn();
        long alarmTime = mPushBean.getAlarmTime();
        String mAlarmId = mPushBean.getAlarmId();

        String alarmType = mPushBean.getAlarmType();
        String subAlarmType = mPushBean.getSubAlarmType();

        if ("2".equals(alarmType) && "10".equals(subAlarmType)) {
            PushReceiverTools.tfFormatArrived(mdeviceSn, mDeviceType);
        } else if ("2".equals(mDeviceType) && alarmTime != 0) {// 门铃
            PushReceiverTools.onRingPushArrived(context, title, description, mdeviceSn, mAlarmId, "" + alarmTime);
        } else {
            PushReceiverTools.onPushArrived(context, mdeviceSn, mDeviceType);
        }
    }
}
