/*
 * Receives Xiaomi push SDK callbacks. It stores the registration token, turns notification taps
 * and arrivals into PushReceiverTools calls, and opens a permission screen when the SDK asks for
 * permissions. Taps and arrivals read the same string extras (deviceSn, deviceType, alarmTime,
 * alarmId, alarmType, subAlarmType) but choose their action with different tests. A change to one
 * dispatch chain therefore does not carry over to the other, or to the Huawei and broadcast
 * receivers.
 */
package com.prilalix.camera.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.bean.PushInfoBean;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.PatternVerify;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.yanzhenjie.permission.PermissionActivity;

public class MiMessageReceiver extends PushMessageReceiver {

    private static final String TAG = MiMessageReceiver.class.getSimpleName();

    @Override
    public void onReceiveMessage(Context context, MiPushMessage miPushMessage) {
        LogUtil.i(TAG, "onReceiveMessage ==" + miPushMessage.toString());
    }

    //收到透传消息
    @Override
    public void onReceivePassThroughMessage(Context context,
                                            MiPushMessage miPushMessage) {
        LogUtil.i(TAG, "onReceivePassThroughMessage ==" + miPushMessage.toString());

    }

    /**
     * 客户端向服务端发送命令消息后的响应
     *
     * @param context
     * @param miPushCommandMessage
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        LogUtil.i(TAG, "onCommandResult" + miPushCommandMessage.toString());

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        // The method returns without logging or saving when there is no first command argument to
        // read.
        if (miPushCommandMessage == null || miPushCommandMessage.getCommandArguments() == null || miPushCommandMessage.getCommandArguments().size() == 0) {
            return;
        }
        LogUtil.i(TAG, "onReceiveRegisterResult" + miPushCommandMessage.toString());
        // The first command argument is taken as the token and saved under the same keys as the
        // Huawei token, with token_type 3 instead of 4.
        String cmd = miPushCommandMessage.getCommandArguments().get(0);

        //接收云端返回的 token.

        //存本地，app 查看
        if (!TextUtils.isEmpty(cmd)) {
            SharedPreferUtils.write("push_token_file", "token",
                    cmd);
            SharedPreferUtils.write_int("push_token_file", "token_type",
                    3);
        }
        LogUtil.i("小米推送", "小米 Push_Token ：" + cmd);

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        LogUtil.i(TAG, "onNotificationMessageClicked message.toString() ==" + miPushMessage.toString());
        // This is the same flag the Huawei receiver uses, set only while no HomeActivity instance
        // exists.
        if (HomeActivity.getInstance() == null) {
            BaseApplication.isClickPushStartApp = true;
        }
        try {
            // Each extra is cast to String, and a key absent from the map yields null, which flows
            // into the bean unchanged.
            String mdeviceSn = (String) miPushMessage.getExtra().get("deviceSn");
            String mDeviceType = (String) miPushMessage.getExtra().get("deviceType");
            String mAlarmTime = (String) miPushMessage.getExtra().get("alarmTime");
            String mAlarmId = (String) miPushMessage.getExtra().get("alarmId");
            String alarmType = (String) miPushMessage.getExtra().get("alarmType");
            String subAlarmType = (String) miPushMessage.getExtra().get("subAlarmType");
            LogUtil.i(TAG, "mAlarmId = " + mAlarmId);
            LogUtil.i(TAG, "mdeviceSn = " + mdeviceSn);
            LogUtil.i(TAG, "alarmTime = " + mAlarmTime);
            LogUtil.i(TAG, "mDeviceType = " + mDeviceType);
            LogUtil.i(TAG, "alarmType = " + alarmType);
            LogUtil.i(TAG, "subAlarmType = " + subAlarmType);

            PushInfoBean mPushBean = new PushInfoBean();
            mPushBean.setDeviceSn(mdeviceSn);
            mPushBean.setDeviceType(mDeviceType);
            // The alarm time is set only when it is non-empty and accepted by
            // PatternVerify.isNumeric.
            if(mAlarmTime!=null&&!"".equals(mAlarmTime)&&PatternVerify.isNumeric(mAlarmTime)) {
                mPushBean.setAlarmTime(Long.valueOf(mAlarmTime));
            }
            mPushBean.setAlarmId(mAlarmId);
            mPushBean.setAlarmType(alarmType);
            mPushBean.setSubAlarmType(subAlarmType);
            // The order is the same as in the other receivers: "1000"/"1", then "2"/"10", then the
            // ring branch, which here passes the message's own title and content and needs no live
            // HomeActivity; anything else goes to onNotificationClicked.
            if ("1000".equals(alarmType) &&
                    "1".equals(subAlarmType)) {
                PushReceiverTools.facebookClick(context);

            } else if ("2".equals(alarmType)
                    &&"10".equals(subAlarmType)) {
                PushReceiverTools.tfFormatClicked(context,mdeviceSn,mDeviceType);
            } else  if ("2".equals(mDeviceType) && mAlarmTime != null && !"".equals(mAlarmTime)
                    && PatternVerify.isNumeric(mAlarmTime) &&
                    HomeActivity.getInstance() == null) {
                PushReceiverTools.onRingPushArrived(context, miPushMessage.getTitle(), miPushMessage.getContent(), mdeviceSn, mAlarmId, mAlarmTime);
            } else {
                PushReceiverTools.onNotificationClicked(context,mPushBean);
            }
            // Clears the app's notifications through the SDK; any exception above jumps to the
            // catch and skips this call.
            MiPushClient.clearNotification(context.getApplicationContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        LogUtil.i(TAG, "onNotificationMessageArrived ==" + miPushMessage.toString());
        String mDeviceType = (String) miPushMessage.getExtra().get("deviceType");
        String mDeviceSn = (String) miPushMessage.getExtra().get("deviceSn");
        String mAlarmTime = (String) miPushMessage.getExtra().get("alarmTime");
        String mAlarmId = (String) miPushMessage.getExtra().get("alarmId");
        String alarmType = (String) miPushMessage.getExtra().get("alarmType");
        String subAlarmType = (String) miPushMessage.getExtra().get("subAlarmType");

        // The arrival chain has no "1000"/"1" case, and its ring test only rejects a null, empty
        // or "0" alarm time, without isNumeric or a HomeActivity check; for example, deviceType
        // "2" with alarmTime "12" reaches onRingPushArrived even while the app is open.
        if ("2".equals(alarmType)
                &&"10".equals(subAlarmType)) {
            // tfFormatArrived gets only the serial and device type, with no Context.
            PushReceiverTools.tfFormatArrived(mDeviceSn,mDeviceType);

        }else if ("2".equals(mDeviceType) && mAlarmTime != null && !"".equals(mAlarmTime)
                && !"0".equals(mAlarmTime)) {
            PushReceiverTools.onRingPushArrived(context, miPushMessage.getTitle(), miPushMessage.getContent(), mDeviceSn, mAlarmId, mAlarmTime);
        } else {
            // Everything else goes to onPushArrived, including a deviceType "2" message whose
            // alarm time is "0".
            PushReceiverTools.onPushArrived(context, mDeviceSn, mDeviceType);
        }

    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        Log.e(TAG, "onRequirePermissions is called. need permission"
                + arrayToString(permissions));
        // The permission screen is launched only on API 23 or later and only when the app targets
        // 23 or higher, since runtime permission requests apply only then.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            intent.putExtra("permissions", permissions);
            intent.setComponent(new ComponentName(context.getPackageName(), PermissionActivity.class.getCanonicalName()));
            // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's Context is not an Activity,
            // and EXCLUDE_FROM_RECENTS keeps the permission screen out of the recent tasks list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            context.startActivity(intent);
        }
    }

    /**
     * @param strings 显示权限
     * @return stringBuilder.toString
     * @brief 工具类：string 转为字符串
     */
    public String arrayToString(String[] strings) {
        // Builds a space-separated string with a leading and a trailing space; for example
        // {"a","b"} gives " a b ", as used in the log line above.
        final StringBuilder stringBuilder = new StringBuilder(" ");
        for (String string :
                strings) {
            stringBuilder.append(string).append(" ");
        }
        return stringBuilder.toString();
    }
}
