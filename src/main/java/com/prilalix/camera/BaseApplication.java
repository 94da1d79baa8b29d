/*
 * Sets up process-wide services when the application starts, and closes the app after it has spent
 * a while in the background. onCreate stores this instance and its context in static fields,
 * builds the crash-report strategy, installs a shared OkHttp client, initialises MNJni and
 * registers lifecycle callbacks. Those callbacks keep m_count up to date and post or remove a
 * delayed message, which MyExitHandler turns into an AppExit call on mCropActivityStack. Alarm
 * helpers schedule and cancel broadcasts to AlarmRevice keyed by a URI string, and the log helpers
 * pick a storage root, copy asset files there and hand the folder to MNJni.
 */
package com.prilalix.camera;

import RENVERA.MNJni;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.prilalix.camera.base.CropActivityStack;
import com.prilalix.camera.receiver.AlarmRevice;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.FileHelper;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.views.IntentWrapper;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.log.LoggerInterceptor;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance and getContext return null until onCreate has run.
     */
    private static BaseApplication singleton = null;
    private static Context context;
    public static boolean isDown = false;
    public static boolean isClickPushStartApp = false;//用户是否点击推送消息进入App;
    /**
     * Cached pool: it creates threads on demand and reuses idle ones, so it has no fixed size.
     */
    public static ExecutorService threadPool = Executors.newCachedThreadPool();//线程池
    public static Handler mainHandler = new Handler(Looper.getMainLooper());//主线程
    /**
     * Created during field initialisation, before onCreate, so the lifecycle callbacks registered
     * in onCreate can already post to it.
     */
    public  MyExitHandler exitHandler = new MyExitHandler(this);
    public CropActivityStack mCropActivityStack = null;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; 0 means no activity of
     * this app is visible.
     */
    private int m_count = 0;

    /**
     * Acts only on what == 9000, the delayed exit message posted when m_count drops to 0, and
     * ignores every other message.
     */
    public static class MyExitHandler extends Handler{

        /**
         * Holds the application weakly; if the reference has been cleared, the message is dropped
         * without calling AppExit.
         */
        private final WeakReference<BaseApplication> mConText;

        public MyExitHandler(BaseApplication context) {
            this.mConText = new WeakReference<BaseApplication>(context);
        }


        @Override
        public void handleMessage(Message msg) {
            if(msg == null){
                return;
            }

            if(msg.what == 9000){
                LogUtil.i("VSSApplication", "APP 要死啦");
                // mCropActivityStack is set in onCreate, which runs before any activity can stop,
                // so it exists by the time a 9000 message arrives.
                if (mConText.get() != null) {
                    mConText.get().mCropActivityStack.AppExit();
                }
            }
        }
    }

    //cpu 架构检测
    public static void getCpuArchitecture() {
        // Reads /proc/cpuinfo line by line and only examines lines that split on ':' into exactly
        // two parts, trimming both key and value.
        try {
            InputStream is = new FileInputStream("/proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(ir);
            try {
                String nameProcessor = "Processor";
                String nameFeatures = "Features";
                String nameModel = "model name";
                String nameCpuFamily = "cpu family";

                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    String[] pairs = line.split(":");
                    if (pairs.length != 2)
                        continue;

                    String key = pairs[0].trim();
                    String val = pairs[1].trim();

                    if (key.compareTo(nameProcessor) == 0) {
                        String n = "";
                        // Collects the digits after "ARMv" and stops at the first non-digit; for
                        // example "ARMv7 Processor rev 1" yields "7".
                        int start = val.indexOf("ARMv") + 4;
                        for (int i = start; i < val.length(); i++) {
                            String temp = "" + val.charAt(i);
                            if (temp.matches("\\d"))
                            {
                                n += temp;
                            } else {
                                break;
                            }
                        }
                    } else if (key.compareToIgnoreCase(nameFeatures) == 0) {
                        if (val.contains("neon")) {

                        }
                    } else if (key.compareToIgnoreCase(nameModel) == 0
                            && val.contains("Intel")) {

                    } else if (key.compareToIgnoreCase(nameCpuFamily) == 0) {

                    }
                }
            } finally {
                // Closed in reverse order of creation; any exception, including a missing file, is
                // printed and swallowed by the outer catch.
                br.close();
                ir.close();
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published first so that getInstance and getContext return this instance for the rest of
        // the process.
        singleton = this;
        context = getApplicationContext();
        IntentWrapper.initWrapper(context);
        SharedPreferUtils.write("tui", "pushclick", "");//首先将其改为没有被点击

        mCropActivityStack = new CropActivityStack();

        // 设置空的 VmPolicy，不检测 file:// Uri 暴露
        if (Build.VERSION.SDK_INT >= 18) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        getCpuArchitecture();

        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Uploads from this process only when its name equals the package name or could not be
        // read, because getProcessName returns null on error.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        // 腾讯崩溃日志
        CrashReport.initCrashReport(getApplicationContext(),"YOUR_BUGLY_APP_ID",true);

        // Connect and read timeouts are both 30000 ms (30 s); OkHttpUtils receives the client so
        // requests made through it share these settings.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(30000L, TimeUnit.MILLISECONDS)//连接超时
                .readTimeout(30000L, TimeUnit.MILLISECONDS)//读取超时
                .addInterceptor(new LoggerInterceptor("TAG"))//日志拦截器
                .build();
        OkHttpUtils.initClient(okHttpClient);

        MNJni.Init();
        // Called with false, so no log folder is prepared at startup; passing true would run
        // getFilePath and setFilePath on a background thread.
        startWriteSdkLog(false);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Any start removes a pending exit message; for example, a stop at t=0 queues the
                // exit for t=180 s, and a start at t=60 s cancels it.
                m_count++;
                exitHandler.removeMessages(9000);
                LogUtil.i("VSSApplication","不杀APP啦");
                LogUtil.i("VSSApplication", "onActivityStarted() m_count: " + m_count);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogUtil.i("VSSApplication", "onActivityResumed()");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogUtil.i("VSSApplication", "onActivityPaused()");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Only the drop to 0 schedules the exit, after 1000*60*3 = 180000 ms (3 min). When
                // one activity opens another, the new one starts before the old one stops, so the
                // count stays above 0.
                m_count--;
                if (m_count == 0) {
                    Message msg = new Message();
                    msg.what = 9000;
                    exitHandler.sendMessageDelayed(msg,1000*60*3);
                    LogUtil.i("VSSApplication","杀死APP倒计时开始");
                }
                LogUtil.i("VSSApplication", "onActivityStopped() m_count: " + m_count);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });


    }

    public int getCount(){
        return m_count;
    }

    public static BaseApplication getInstance() {
        return singleton;
    }
    public static Context getContext() {
        return context;
    }

    /**
     * Scans every running process for pid without breaking early, so the last match wins; returns
     * an empty string when none matches.
     */
    private String getCurrentProcessName(int pid) {
        String processName = "";
        ActivityManager manager = (ActivityManager)getApplicationContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    public boolean isMainProcess(int pid) {
        // Package names are never empty, so an unknown pid, which yields "", always gives false.
        return getApplicationContext().getPackageName().equals(getCurrentProcessName(pid));
    }

    public void createAlarmManager(String data) {
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        // 设置一个PendingIntent对象，发送广播
        Intent intent = new Intent(context, AlarmRevice.class);
        // The URI is set as the intent data, which makes each data string a distinct PendingIntent
        // even though request code 0 is shared; cancelAlarmManager must get the same string.
        Uri uri = Uri.parse(data);
        intent.setData(uri);
        PendingIntent operation = PendingIntent.getBroadcast(context, 0,
                intent, 0);

        // 定时调用闹铃广播
        long triggerAtTime = SystemClock.elapsedRealtime() + 20000;
        // 定义一个闹铃
        if (Build.VERSION.SDK_INT >= 19) {
            // From API 19 plain set may be deferred and batched, so setExact keeps the 20000 ms
            // (20 s) delay measured on elapsedRealtime; the WAKEUP type also wakes a sleeping
            // device.
            alarm.setExact(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    triggerAtTime,
                    operation);
        } else {
            alarm.set(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    triggerAtTime,
                    operation);
        }
        Log.i("VSSApplication", "创建定时器...");
    }

    public void cancelAlarmManager(String data) {
        AlarmManager alarmManage = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmRevice.class);
        Uri uri = Uri.parse(data);
        intent.setData(uri);
        // FLAG_NO_CREATE returns null instead of creating an intent when none matches, so an
        // unknown data string cancels nothing.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_NO_CREATE);
        if (operation != null) {
            alarmManage.cancel(operation);
            Log.i("VSSApplication", "取消定时器...");
        }

    }


    public void HuaWeiInit() {
        HMSAgent.init(this);
    }

    public boolean shouldInit() {
        // Checks the calling process itself: true only when an entry has this pid and the package
        // name as its process name.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // during startup.
        MultiDex.install(this);
    }



    /**
     * 这里会返回当前进程的进程名
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds NUL-separated arguments with no newline, so readLine returns all of
            // it; trim drops leading and trailing NULs because they are below ' '.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Reached after any error, such as a missing /proc entry; onCreate treats this null as the
        // main process.
        return null;
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * 开关日志生成
     *
     * @param isOpen 是否生成日志
     */
    public void startWriteSdkLog(boolean isOpen) {
        if (isOpen) {
            // Path lookup, folder creation and the asset copy run on a new thread so the file IO
            // does not block the caller.
            new Thread(() -> {
                String filePath = getFilePath();
                setFilePath(filePath);
            }).start();
        }
    }

    /**
     * 获取路径
     *
     * @return 外部存储或数据目录的路径，不可用时为 null
     */
    private String getFilePath() {
        // Uses the external storage root when it is mounted, otherwise the data directory; a
        // non-null result always ends with '/' so names can be appended directly.
        String tmpPath = null;
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            if (Environment.getExternalStorageDirectory() == null) {
                tmpPath = null;
            } else {
                tmpPath = Environment.getExternalStorageDirectory() + "/";
            }
        } else {
            if (Environment.getDataDirectory() == null) {
                tmpPath = null;
            } else {
                tmpPath = Environment.getDataDirectory() + "/";
            }
        }
        return tmpPath;
    }

    /**
     * 设置config文件的路径
     *
     * @param filePath 日志根路径
     */
    public void setFilePath(String filePath) {
        // rootPath is joined to "RENVERALog/" with no separator added.
        String rootPath = (filePath == null || "/data".equals(filePath)) ? "/data/data/" + getPackageName() : filePath;

        // For example, "/sdcard/" becomes "/sdcard/RENVERALog/"; the result is kept in the static
        // Constants.SDKLog.
        Constants.SDKLog = rootPath + "RENVERALog/";
        File sdkLogDir = new File(Constants.SDKLog);
        if (!sdkLogDir.exists()) {
            // mkdirs also creates any missing parent folders.
            sdkLogDir.mkdirs();
        }
        String readmepath = Constants.SDKLog + "config.ini";
        File readmeFile = new File(readmepath);
        // config.ini acts as the marker: if it is missing, the whole RENVERALog asset folder is
        // copied in; if it is present, nothing is copied, so edited files are kept.
        if (!readmeFile.exists()) {
            LogUtil.i("BaseApplication", readmepath + " 文件不存在，拷贝文件");
            FileHelper.copyFolderFromAssets(getApplicationContext(), "RENVERALog", Constants.SDKLog);
        } else {
            LogUtil.i("BaseApplication", readmepath + " 文件已经存在");
        }
        // The folder goes to MNJni only after it has been created and filled.
        MNJni.SdkSetLogPath(Constants.SDKLog);
    }
}
