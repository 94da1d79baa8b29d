/*
 * Routes push events into the app's screens and stored state. The three click handlers first
 * check, through isMainProcess, that they run in the process named after the package. They then
 * branch on whether HomeActivity has a live instance. Without one they cold-start SplashActivity
 * with the push data as extras; with one they open or reuse the target screen directly. Screen
 * liveness is read from static getInstance() accessors and RingActivity.isRinging, so these
 * methods depend on those screens keeping that state current. TF card pushes also persist the
 * device serial and type before any screen is shown.
 */
package com.prilalix.camera.push;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.activity.adddev.DevHelpActivity;
import com.prilalix.camera.activity.alarm.CloudPlayActivity;
import com.prilalix.camera.activity.devconfig_old.Old_DevSetTFActivity;
import com.prilalix.camera.activity.devconfiguration.DevSetTFActivity;
import com.prilalix.camera.activity.enter.SplashActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.PushInfoBean;
import com.prilalix.camera.modules.ring.RingActivity;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;

import org.greenrobot.eventbus.EventBus;

public class PushReceiverTools {

    private static final String TAG = PushReceiverTools.class.getSimpleName();

    /**
     * 自定义推送到达
     *
     * @param type 推送类型
     */
    public static void onPushArrived(Context context, String content, String type) {
        LogUtil.i(TAG, "说明是推送类型 ： " + type);
        // Only the message tab dot is changed; content and context are not used, and nothing
        // happens when HomeActivity has no instance.
        if (HomeActivity.getInstance() != null) {
            /* 收到消息，设置新消息标示*/
            HomeActivity.getInstance().setTabMsgPointShow(true);
        }
    }

    /**
     * 推送通知被点击
     *
     * @param mPushBean 推送信息
     */
    public static void onNotificationClicked(Context context, PushInfoBean mPushBean) {
        LogUtil.i(TAG, "-- onNotificationClicked --");

        String deviceType = mPushBean.getDeviceType();
        String sn = mPushBean.getDeviceSn();

        String alarmTime = mPushBean.getAlarmTime() + "";
        String alarmId = mPushBean.getAlarmId();
        mPushBean.getAlarmType();
        mPushBean.getSubAlarmType();
        // Outside the main process nothing happens at all, so a click handled in another process
        // is dropped.
        if (isMainProcess(context)) {
            // No live HomeActivity means the app UI is not up, so SplashActivity is launched as a
            // launcher MAIN intent. It carries the push bean and a DevicesBean holding only the
            // serial, and "push_state" tells it the start came from an alarm push.
            if (HomeActivity.getInstance() == null) {

                LogUtil.i(TAG, "-- onNotificationClicked HomeActivity.Instance == null -- ");

                DevicesBean devicesBean = new DevicesBean();
                devicesBean.setSn(sn);
                devicesBean.setDev_name("");

                Intent intent = new Intent(context.getApplicationContext(), SplashActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.putExtra("FromRingActivity", "no");
                intent.putExtra("device_info", devicesBean);
                intent.putExtra("push_info", mPushBean);
                intent.putExtra("push_state", "alarm_push");
                intent.setAction(Intent.ACTION_MAIN);
                // NEW_TASK is needed because the start comes from the application context, not an
                // activity; RESET_TASK_IF_NEEDED brings an existing task forward in its reset
                // state.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.getApplicationContext().startActivity(intent);
            } else {
                //当前Activity有没有在栈顶
                if (null == CloudPlayActivity.getInstance() || !BaseApplication.getInstance().mCropActivityStack.isLastActivity(CloudPlayActivity.class.getName())) {
                    // Reached when CloudPlayActivity has no instance or is not the last entry in
                    // mCropActivityStack; a fresh copy is started with the push bean.
                    LogUtil.i(TAG, "云回放推送 不在栈顶 startActivity");
                    Intent intent = new Intent(context.getApplicationContext(), CloudPlayActivity.class);
                    intent.putExtra("push_info", mPushBean);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                } else {
                    LogUtil.i(TAG, "云回放推送 在栈顶");
                    // When the playback screen is already on top, the push is handed to it through
                    // onPushClick instead of stacking another copy.
                    CloudPlayActivity.getInstance().onPushClick(mPushBean);
                }
            }
        }
    }

    /**
     * 门铃呼叫推送 只实现呼叫到达外面显示ring
     *
     * @param context
     * @param title
     * @param description
     * @param sn
     * @param alarmId
     * @param time
     */
    public static void onRingPushArrived(Context context, String title, String description, String sn, String alarmId, String time) {
        //正在响铃
        if (RingActivity.isRinging) {
            // While a ring screen is showing, a further ring push is only logged and dropped.
            LogUtil.i(TAG, "这个门铃呼叫水掉了");
        } else {
            long currentTime = System.currentTimeMillis();
            // time must parse as a long, e.g. "12345" gives 12345L. Null or non-numeric text
            // throws NumberFormatException before isRinging is set, so no ring screen opens.
            long alarmTime = Long.valueOf(time);
            LogUtil.i(TAG, "currentTime : " + currentTime + title + "," + description + "," + description);
            LogUtil.i(TAG, "alarmTime : " + (time));
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Every notification this app has posted is cleared before the ring screen opens.
            notificationManager.cancelAll();
            //修改标示位
            RingActivity.isRinging = true;
            // isRinging was set true ahead of startActivity, so a push arriving before
            // RingActivity is up is already treated as a duplicate.
            LogUtil.i(TAG, "onNotificationArrivedRingActivity");
            //              设置推送的扩展唯一标识
            PushInfoBean mPushBean = new PushInfoBean();
            mPushBean.setAlarmId(alarmId);
            mPushBean.setAlarmTime(alarmTime);
            mPushBean.setDeviceSn(sn);
            mPushBean.setDeviceType("2");
            mPushBean.setContent(description);
            mPushBean.setTitle(title);
            Gson gson = new Gson();
            // The rebuilt bean is serialized to JSON and passed as "customContentString",
            // alongside the raw title, description and the original time string.
            String customContentString = gson.toJson(mPushBean);
            Intent intent = new Intent(context.getApplicationContext(), RingActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("description", description);
            intent.putExtra("customContentString", customContentString);
            intent.putExtra("alarmTime", time);
            // EXCLUDE_FROM_RECENTS keeps the ring screen out of the recent-apps list; NEW_TASK is
            // needed when starting from the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.getApplicationContext().startActivity(intent);
        }
    }

    /**
     * Records a pending TF card format for the device. The "TF_PUSH_Arrived" string is posted on
     * the default EventBus only when HomeActivity is alive; otherwise the stored entries are the
     * only trace.
     */
    public static void tfFormatArrived(String sn, String type) {
        // Three entries go under the same group name. A per-serial "YES" marker lets several
        // devices be pending at once, while the latest serial and its device type are overwritten
        // by each new push.
        SharedPreferUtils.write("tf_card_waiting_for_formatting", sn, "YES");
        SharedPreferUtils.write("tf_card_waiting_for_formatting", "tf_card_format_sn", sn);
        SharedPreferUtils.write("tf_card_waiting_for_formatting", "tf_card_format_sn_devtype", type);
        if (HomeActivity.getInstance() != null) {
            EventBus.getDefault().post("TF_PUSH_Arrived");
        }
    }

    /**
     * Stores the same three entries as tfFormatArrived, then navigates to a TF card settings
     * screen for that serial.
     */
    public static void tfFormatClicked(Context context, String sn, String type) {
        LogUtil.i(TAG, "=== tfFormatClicked ===");
        SharedPreferUtils.write("tf_card_waiting_for_formatting", sn, "YES");
        SharedPreferUtils.write("tf_card_waiting_for_formatting", "tf_card_format_sn", sn);
        SharedPreferUtils.write("tf_card_waiting_for_formatting", "tf_card_format_sn_devtype", type);
        DevicesBean mDevicesBean = new DevicesBean();
        mDevicesBean.setSn(sn);
        mDevicesBean.setDev_name("");
        if (isMainProcess(context)) {
            // Without HomeActivity the splash is started with "tf_format_push" and is left to
            // navigate; the bean carries only the serial.
            if (HomeActivity.getInstance() == null) {

                LogUtil.i(TAG, "-- gotoLivePlay  FrameActivity.Instance == null -- ");

                Intent intent = new Intent(context.getApplicationContext(), SplashActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.putExtra("FromRingActivity", "no");
                intent.putExtra("device_info", mDevicesBean);
                intent.putExtra("push_state", "tf_format_push");
                intent.setAction(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.getApplicationContext().startActivity(intent);
            } else {
                LogUtil.i(TAG, "-- gotoLivePlay  DevSetTFActivity.getInstance() == -- " + DevSetTFActivity.getInstance());
                // useCttInterface on the bean chooses between DevSetTFActivity and
                // Old_DevSetTFActivity. In either branch, an existing instance means nothing is
                // started and that screen is not refreshed.
                if (mDevicesBean.useCttInterface()) {
                    if (DevSetTFActivity.getInstance() == null) {
                        Intent intent = new Intent(context.getApplicationContext(), DevSetTFActivity.class);
                        intent.putExtra("device", mDevicesBean);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.getApplicationContext().startActivity(intent);
                    }
                } else {
                    if (Old_DevSetTFActivity.getInstance() == null) {
                        Intent intent = new Intent(context.getApplicationContext(), Old_DevSetTFActivity.class);
                        intent.putExtra("device", mDevicesBean);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.getApplicationContext().startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Opens help for feedback. A cold start goes through SplashActivity with "feedback" true;
     * otherwise DevHelpActivity is started with devTip 3, or an existing instance is told to
     * reloadfeedback.
     */
    public static void facebookClick(Context context) {
        if (isMainProcess(context)) {
            if (HomeActivity.getInstance() == null) {
                LogUtil.i(TAG, "-- facebookClick  HomeActivity.Instance == null -- ");
                Intent intent = new Intent(context.getApplicationContext(), SplashActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.putExtra("feedback", true);
                intent.setAction(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.getApplicationContext().startActivity(intent);
            } else {
                LogUtil.i(TAG, "-- facebookClick  DevHelpActivity.getInstance() == -- " + DevHelpActivity.getInstance());
                if (DevHelpActivity.getInstance() == null) {
                    Intent intent = new Intent(context.getApplicationContext(), DevHelpActivity.class);
                    intent.putExtra("devTip", 3);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                } else {
                    DevHelpActivity.getInstance().reloadfeedback();
                }
            }
        }
    }

    /**
     * Scans the running app processes for this pid and returns the matching process name. With no
     * match it returns the empty string, which cannot equal a package name, so isMainProcess then
     * reports false.
     */
    private static String getCurrentProcessName(Context context) {
        String currentProcName = "";
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                currentProcName = appProcess.processName;
            }
        }
        return currentProcName;
    }

    /**
     * True only in the process whose name equals the package name, which is the default process;
     * processes declared with their own name compare unequal.
     */
    public static boolean isMainProcess(Context context) {
        String mainProcessName = context.getApplicationContext().getPackageName();
        return mainProcessName.equals(getCurrentProcessName(context));
    }
}
