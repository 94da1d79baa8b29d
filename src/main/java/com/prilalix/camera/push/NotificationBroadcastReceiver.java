/*
 * Handles a tap on a notification the app built itself. It reads the PushInfoBean serialized under
 * "push_info" and dispatches it with the same branch order as the push receivers. It then cancels
 * the notification whose id came in "notify_id".
 */
package com.prilalix.camera.push;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.prilalix.camera.bean.PushInfoBean;
import com.prilalix.camera.utils.LogUtil;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushInfoBean mPushBean = (PushInfoBean) intent.getSerializableExtra("push_info");
        if(mPushBean!=null) {
            LogUtil.i("NotificationBroadcastReceiver", "== NotificationBroadcastReceiver == ringPushBean : " + new Gson().toJson(mPushBean));

            if ("1000".equals(mPushBean.getAlarmType())
                    &&"1".equals(mPushBean.getSubAlarmType())) {
                PushReceiverTools.facebookClick(context);

            } else if ("2".equals(mPushBean.getAlarmType())
                    &&"10".equals(mPushBean.getSubAlarmType())) {
                PushReceiverTools.tfFormatClicked(context,mPushBean.getDeviceSn(),mPushBean.getDeviceType());
            } else if ("2".equals(mPushBean.getDeviceType())
                    && mPushBean.getAlarmTime() != 0) {
                PushReceiverTools.onRingPushArrived(context, mPushBean.getTitle(),
                        mPushBean.getContent(), mPushBean.getDeviceSn(), mPushBean.getAlarmId(), mPushBean.getAlarmTime() + "");

            } else {
                PushReceiverTools.onNotificationClicked(context, mPushBean);
            }
        }
        // 关闭通知
        int notify_id = intent.getIntExtra("notify_id", 0);
        // Cancelling runs even when no bean was attached: a missing notify_id reads as 0 and
        // cancels id 0, while -1 skips cancelling.
        if(notify_id!=-1) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notify_id);
        }
    }
}
