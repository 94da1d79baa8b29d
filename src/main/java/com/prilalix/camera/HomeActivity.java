/*
 * Runs the main tabbed screen and connects native SDK callbacks, network helpers and the four tab
 * fragments. onCreate builds a bottom navigation bound to a ViewPager, and initLinstener registers
 * listeners, creates the helpers and posts delayed messages to MyHandler for the update check and
 * the feedback redirect. The device-binding callback keeps deviceSn and bindState in fields, then
 * either calls the REST bind or posts numbered messages whose handler opens a result screen.
 * Cover-page events capture a picture natively, record each request id in CoverPageTools, ask for
 * a presigned URL, and onGetVideoSuc maps the id back to a serial and channel. The static Instance
 * gives other code a reference to this activity from onCreate until onDestroy.
 */
package com.prilalix.camera;

import RENVERA.MNBindDevProcessor;
import RENVERA.MNJni;
import RENVERA.MNRingProcessor;
import RENVERA.inface.IMNBindDeviceFace;
import RENVERA.inface.IMNRingFace;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.syvifen.avigation.NavigationController;
import com.syvifen.avigation.PageNavigationView;
import com.syvifen.avigation.dragbubble.DragListener;
import com.syvifen.avigation.item.NormalItemView;
import com.syvifen.avigation.listener.OnTabItemSelectedListener;
import com.google.gson.Gson;
import com.prilalix.camera.activity.adddev.AddDeviceExclamationActivity;
import com.prilalix.camera.activity.adddev.AddDeviceOtherFailedActivity;
import com.prilalix.camera.activity.adddev.AddDeviceSucActivity;
import com.prilalix.camera.activity.adddev.DevHelpActivity;
import com.prilalix.camera.adapter.FrgViewPagerAdapter;
import com.prilalix.camera.bean.AlarmExistStatusBean;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.bean.BindDevBeean;
import com.prilalix.camera.bean.CoverBean;
import com.prilalix.camera.bean.PresignedVedioBean;
import com.prilalix.camera.bean.PushInfoBean;
import com.prilalix.camera.bean.RingEtsResponse;
import com.prilalix.camera.bean.UpdateAppBean;
import com.prilalix.camera.bean.UserInfoBean;
import com.prilalix.camera.event.GetCoverPageEvent;
import com.prilalix.camera.fragment.AlarmsFragment;
import com.prilalix.camera.fragment.CameraFragment;
import com.prilalix.camera.fragment.IntelligentFragment;
import com.prilalix.camera.fragment.PersonalFragment;
import com.prilalix.camera.modules.ring.RingActivity;
import com.prilalix.camera.presenter.AddDevHelper;
import com.prilalix.camera.presenter.AlarmExistByStatusHelper;
import com.prilalix.camera.presenter.AuthorizeUrlsHelper;
import com.prilalix.camera.presenter.CheckUpdateHelper;
import com.prilalix.camera.presenter.CoverAutoHelper;
import com.prilalix.camera.presenter.FaceGetQuantityHelper;
import com.prilalix.camera.presenter.LoginHelper;
import com.prilalix.camera.presenter.UserInfoHelper;
import com.prilalix.camera.presenter.viewinface.AddDevView;
import com.prilalix.camera.presenter.viewinface.AlarmExistByStatusView;
import com.prilalix.camera.presenter.viewinface.AuthorizeUrlsView;
import com.prilalix.camera.presenter.viewinface.CheckUpdateView;
import com.prilalix.camera.presenter.viewinface.UserInfoView;
import com.prilalix.camera.tools.CoverPageTools;
import com.prilalix.camera.tools.NotificationTools;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.FileUtil;
import com.prilalix.camera.utils.GlideUtil;
import com.prilalix.camera.utils.LocalVariable;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.SystemLocale;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.PrivacyPolicyDlg;
import com.prilalix.camera.widget.MTimer;
import com.prilalix.camera.widget.UpDateTipDialog;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.OnDownloadListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends AppCompatActivity implements CheckUpdateView, UpDateTipDialog.OnUpDateClickListener, IMNRingFace, IMNBindDeviceFace, AddDevView, OnTabItemSelectedListener, MTimer.OnMTimerListener, DragListener, AlarmExistByStatusView, UserInfoView, AuthorizeUrlsView {
    private String TAG = HomeActivity.class.getSimpleName();
    /**
     * Set in onCreate and set back to null in onDestroy, so getInstance returns null before
     * creation and after destruction.
     */
    private static HomeActivity Instance;
    /**
     * Read once from shared preferences when the class loads, with -1 when nothing is stored;
     * later writes to the preference do not update it.
     */
    public static int devType = SharedPreferUtils.read_int("devType", "dev", -1);


    // 检查是否需要版本更新
    private CheckUpdateHelper checkUpdateHelper;
    // 升级的应用信息
    private UpdateAppBean mUpdateAppBean;
    // 更新提示框
    private UpDateTipDialog upDateTipDialog;
    /**
     * Created in initLinstener and used for the download-progress notification; onDestroy and the
     * double-back exit cancel it.
     */
    private NotificationTools notificationTools;
    /**
     * Built while the activity is constructed on the main thread, so a Handler made with no looper
     * argument runs handleMessage on the main looper.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Holds the activity only through a WeakReference, so delayed messages still in the queue do
     * not keep a destroyed activity alive. It dispatches on msg.what: 10 checks for updates, 1000
     * opens the feedback help screen, and 0 to 4 report the outcome of a bind callback.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<HomeActivity> mActivity;

        public MyHandler(HomeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() != null) {
                if (msg.what == 10) {
                    // The helper is checked again because message 10 can in principle run before
                    // initLinstener has assigned checkUpdateHelper.
                    if (mActivity.get() != null && mActivity.get().checkUpdateHelper != null) {
                        HomeActivity home = mActivity.get();
                        try {
                            // Sends the installed versionName. NameNotFoundException is only
                            // logged, so no update check happens in that case.
                            home.checkUpdateHelper.checkUpdate(home.getPackageManager().getPackageInfo(home.getPackageName(), 0).versionName);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (msg.what == 1000) {
                    // Clears the flag before it starts the help screen, so at most one
                    // DevHelpActivity opens with devTip 3.
                    if (mActivity.get().feedback) {
                        mActivity.get().feedback = false;
                        Intent intent = new Intent(mActivity.get(), DevHelpActivity.class);
                        intent.putExtra("devTip", 3);
                        mActivity.get().startActivity(intent);
                    }
                } else if (msg.what == 0) {
                    // Code 0 is posted when the bind callback delivers an empty or null json.
                    Intent intent = new Intent(new Intent(mActivity.get(), AddDeviceOtherFailedActivity.class));
                    intent.putExtra("code", "bindState null");
                    mActivity.get().startActivity(intent);
                } else if (msg.what == 1) {
                    LogUtil.i("OnRequestToBindDevice", "111");
                } else if (msg.what == 2) {
                    mActivity.get().startActivity(new Intent(mActivity.get(), AddDeviceExclamationActivity.class));
                } else if (msg.what == 3) {
                    // Copies deviceSn into the shared Constants.sn before AddDeviceSucActivity
                    // starts, so that static holds the serial just bound.
                    Constants.sn = mActivity.get().deviceSn;
                    mActivity.get().startActivity(new Intent(mActivity.get(), AddDeviceSucActivity.class));
                } else if (msg.what == 4) {
                    Intent intent = new Intent(new Intent(mActivity.get(), AddDeviceOtherFailedActivity.class));
                    // bindState is read when the message is handled, so it holds the value written
                    // by the latest OnRequestToBindDevice.
                    intent.putExtra("code", "bindState code:" + mActivity.get().bindState);
                    mActivity.get().startActivity(intent);
                }
            }
        }
    }

    /**
     * Set from the launching intent in onCreate and used up by message 1000.
     */
    private boolean feedback = false;
    /**
     * Last bind state from the SDK. It is added to the failure-screen extras in both the handler
     * and the REST callbacks.
     */
    private int bindState;
    /**
     * Defines the double-tap window for the alarms tab. When it fires, OnMTimerFinished resets
     * clickCount.
     */
    private MTimer mTimer = new MTimer(this);
    private int clickCount = 0;
    /**
     * Toggles which list a double tap shows. It starts true, so the first double tap shows unread
     * messages.
     */
    private boolean doubleClickMsg = true;
    private String deviceSn;
    /**
     * Created lazily on the first bind callback that passes the isSDKETSCallBack guard.
     */
    private AddDevHelper addDevHelper;
    private UserInfoHelper userInfoHelper;
    private CircleImageView circleImageView;

    // 推送报警消息
    private AlarmExistByStatusHelper alarmStatusHelper;
    // 当 APP 开启, 获取封面图
    private CoverAutoHelper coverAutoHelper;
    // 获取视频或预览图路径 Presigned URL
    private AuthorizeUrlsHelper authorizeUrlsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_home_activity);
        // Instance is assigned before any fragment or helper is created, so code that calls
        // getInstance during setup gets this activity.
        Instance = this;
        PageNavigationView tab = findViewById(R.id.tab);

        circleImageView = findViewById(R.id.head_image);

        // Kept as a field so onSelected can call restoreLocation on this item's bubble after the
        // alarms tab is left.
        mAlarmItemView = newItem(R.mipmap.tab_btn_news, R.mipmap.tab_btn_news_pre, getString(R.string.tab_2_context));

        // The order of addItem fixes the tab indices 0 to 3 and has to match the fragment order in
        // initFragment. Index 1 is the alarms tab used by setMessageNumber, setHasMessage,
        // setDragListener and onRepeat.
        navigationController = tab.custom()
                .addItem(newItem(R.mipmap.tab_btn_equip, R.mipmap.tab_btn_equip_pre, getString(R.string.tab_1_context)))
                .addItem(mAlarmItemView)
                .addItem(newItem(R.mipmap.tab_btn_enjoy, R.mipmap.tab_btn_enjoy_pre, getString(R.string.tab_3_context)))
                .addItem(newItem(R.mipmap.tab_btn_me, R.mipmap.tab_btn_me_pre, getString(R.string.tab_4_context)))
                .build();

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FrgViewPagerAdapter(getSupportFragmentManager(), initFragment()));

        navigationController.setupWithViewPager(viewPager);

        navigationController.addTabItemSelectedListener(this);

        // Dragging away the message bubble on tab 1 calls onDragFinished, which marks every alarm
        // as read.
        navigationController.setDragListener(1, this);

        // Registers with EventBus and the ring processor and posts the delayed messages; it runs
        // after the fragments exist, so event handlers can reach them.
        initLinstener();

        PrivacyPolicyDlg.setPrivacyPolicyIsOK();

        userInfoHelper = new UserInfoHelper(this);
        // The result arrives in onSucc(UserInfoBean), and failures go to onInfoError, which
        // ignores them.
        userInfoHelper.getUserInfo();

        LoginHelper.rigisterPushBaidu();

        // Message 1000 was posted with a 200 delay inside initLinstener. onCreate finishes on the
        // main thread before the handler runs, so this flag is already set when the message is
        // handled.
        feedback = getIntent().getBooleanExtra("feedback", false);


        LogUtil.i(TAG, "onCreate");
    }

    public static HomeActivity getInstance() {
        return Instance;
    }

    CameraFragment aFragment;
    AlarmsFragment bFragment;
    IntelligentFragment cFragment;
    PersonalFragment dFragment;
    NavigationController navigationController;


    @Override
    public void onSelected(int index, int old) {
        // Leaving the alarms tab (old == 1) turns off its edit mode, so returning to it shows the
        // normal list.
        if (bFragment != null && bFragment.getEditStatus() && old == 1) {
            bFragment.setEditStatus(false);
        }
        if (old == 1) {
            mAlarmItemView.restoreLocation();
        }
    }

    @Override
    public void onRepeat(int index) {
        // Repeated taps on the already selected alarms tab are counted. Each tap restarts the 1000
        // timer; if a second tap comes before OnMTimerFinished, the count reaches 2, is reset and
        // getUnreadMessage runs. If the timer fires between the two taps, the count goes back to 0
        // and the second tap counts as the first again.
        if (index == 1) {
            mTimer.stopTimer();
            mTimer.startTimer(1000);
            clickCount += 1;
            if (clickCount == 2) {
                clickCount = 0;
                mTimer.stopTimer();
                LogUtil.i(TAG, "== = onTabItemDoubleClick = ==" + index);
                getUnreadMessage();
            }
        }
    }

    @Override
    public void onLongClick(int index) {

    }

    NormalItemView mAlarmItemView;

    @Override
    public void onDragFinished() {
        LogUtil.i(TAG, "== = onDragFinished = ==");
        if (bFragment != null) {
            bFragment.onModifyAllRead();
        }
    }

    /**
     * Ends the double-tap window, so one isolated tap never triggers a message refresh.
     */
    @Override
    public void OnMTimerFinished(int mCookie) {
        clickCount = 0;
    }

    /**
     * Both badge methods always target index 1, the alarms tab.
     */
    public void setTabMsgNum(int msgNum) {
        navigationController.setMessageNumber(1, msgNum);
    }

    public void setTabMsgPointShow(boolean isShow) {
        LogUtil.i(TAG, "显示小圆点。。。。");
        navigationController.setHasMessage(1, isShow);
    }

    /**
     * The list order becomes the ViewPager page order, and it has to match the order of the
     * navigation items added in onCreate.
     */
    private List<Fragment> initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        aFragment = CameraFragment.newInstance();
        bFragment = AlarmsFragment.newInstance();
        cFragment = IntelligentFragment.newInstance();
        dFragment = PersonalFragment.newInstance();
        fragments.add(aFragment);
        fragments.add(bFragment);
        fragments.add(cFragment);
        fragments.add(dFragment);
        return fragments;
    }

    /**
     * Only index 0 (devices) and index 1 (alarms) are handled; any other index does nothing.
     */
    public void refresh(int index) {
        if (index == 0) {
            if (aFragment != null) {
                aFragment.onRefresh();
            }
        } else if (index == 1) {
            if (bFragment != null) {
                bFragment.onRefresh();
            }
        }
    }

    public void refreshNotify() {
        if (aFragment != null) {
            aFragment.notifyDataChanged();
        }
    }

    public void refreshDev(boolean isFinish) {
        if (bFragment != null) {
            bFragment.onRefreshDev(isFinish);
        }
    }

    public void refreshCloud(List<String> cloudList) {
        if (bFragment != null) {
            bFragment.onRefreshState(cloudList);
        }
    }

    /**
     * Alternates between the unread view and the all-messages view on each call and shows a
     * matching toast. If bFragment is null, nothing changes, including the toggle.
     */
    public void getUnreadMessage() {
        if (bFragment != null) {
            if (doubleClickMsg) {
                doubleClickMsg = false;
                bFragment.onRefresUnreadMessage();
                ToastUtils.MyToastBottom(getString(R.string.tv_nread_message));
            } else {
                doubleClickMsg = true;
                bFragment.onRefreshAllMessage();
                ToastUtils.MyToastBottom(getString(R.string.tv_all_messages));
            }

        }
    }


    private NormalItemView newItem(int drawable, int checkedDrawable, String text) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.initialize(drawable, checkedDrawable, text);
        normalItemView.setTextDefaultColor(ContextCompat.getColor(this, R.color.gray_999999));
        normalItemView.setTextCheckedColor(ContextCompat.getColor(this, R.color.blue_49a6f6));
        return normalItemView;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);

            if (savedInstanceState == null) {
                return;
            } else {
                MNJni.Init();

                new Thread(() -> {
                    MNJni.Logout();
                    String USER_ID = SharedPreferUtils.read("Info_Login", "USER_ID", "");
                    String access_token = SharedPreferUtils.read("Info_Login", "access_token", "");
                    String severDomain = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN);
                    MNJni.Login(USER_ID, access_token, severDomain, SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
                }).start();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the superclass state is saved. A non-null bundle is what sends
        // onRestoreInstanceState down its native re-login path.
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFrameEventBus(String sign) {
        LogUtil.i(TAG, "==== onFrameEventBus ===");

        if ("bindSucc".equals(sign) || "refresh".equals(sign)) {
            LogUtil.i(TAG, "=== 刷新设备列表 ==");
            if (aFragment != null) {
                aFragment.loadDevList();
            }
        } else if ("bindtodevice".equals(sign)) {
            MNBindDevProcessor.getInstance().register(this);
        }
    }

    @Override
    protected void onResume() {
        LogUtil.i(TAG, "HomeActivity onResume");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Undoes what initLinstener set up: the EventBus registration, the notification and each
        // helper. If the app is not already exiting through the back key (isDown false), it closes
        // the whole activity stack. It then resets isDown and clears Instance so the next launch
        // starts clean.
        super.onDestroy();
        LogUtil.i(TAG, "HomeActivity onDestroy");

        EventBus.getDefault().unregister(this);
        if (notificationTools != null) notificationTools.cacelNotify();
        if (!BaseApplication.isDown) BaseApplication.getInstance().mCropActivityStack.AppExit();
        if (addDevHelper != null) addDevHelper.onDestory();
        if (alarmStatusHelper != null) alarmStatusHelper.onDestory();
        if (userInfoHelper != null) userInfoHelper.onDestory();
        if (coverAutoHelper != null) coverAutoHelper.onDestory();
        if (authorizeUrlsHelper != null) authorizeUrlsHelper.onDestory();
        CoverPageTools.getInstance().clear();
        mTimer.destory();
        BaseApplication.isDown = false;
        ToastUtils.onDestory();
        Instance = null;
    }


    /**
     * Time in milliseconds of the last back press that showed the quit toast. Zero means there has
     * been no press yet.
     */
    long _lLastBack = 0L;

    /**
     * 监听返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is blocked while an update APK is downloading. Otherwise a second press within 1500
        // ms exits: a press at 10000 stores the time, and a press at 11200 (1200 later) exits,
        // while one at 12000 (2000 later) just stores the new time and shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Constants.isUpdateApk) {
                ToastUtils.MyToastBottom(getString(R.string.tv_Downloading_updates));
            } else {
                long cur = System.currentTimeMillis();
                if ((cur - _lLastBack) < 1500) {
                    // Deletes the app's cache folder under Constants.quickCloudPath on a worker
                    // thread, so the exit does not wait for file deletion.
                    new Thread(() -> {
                        String parentPath = Constants.quickCloudPath + BaseApplication.getContext().getString(R.string.app_name) + "/";
                        FileUtil.deleteFile(parentPath);
                    }).start();
                    if (notificationTools != null) notificationTools.cacelNotify();
                    // Setting isDown before AppExit makes onDestroy skip a second AppExit call.
                    BaseApplication.isDown = true;
                    BaseApplication.getInstance().mCropActivityStack.AppExit();

                } else {
                    _lLastBack = cur;
                    ToastUtils.MyToastBottom(getResources().getString(R.string.quit));
                }
            }
        } else return super.onKeyDown(keyCode, event);
        // Returning true consumes the back key, so the default finish never runs; leaving goes
        // only through AppExit.
        return true;
    }


    private void initLinstener() {
        FaceGetQuantityHelper.getUsableFaceQuantity(null);

        // Registration has to happen before any cover-page or String event is posted, or those
        // events are not delivered here.
        EventBus.getDefault().register(this);

        alarmStatusHelper = new AlarmExistByStatusHelper(this);

        // Locale file setup and location lookup run off the main thread. The coordinates are
        // stored in Constants for later use by goRestHttp.
        new Thread(() -> {
            SystemLocale.setFilePath(HomeActivity.this);

            initLocation();
        }).start();

        MNRingProcessor.getInstance().register(this);

        checkUpdateHelper = new CheckUpdateHelper(this);
        notificationTools = new NotificationTools(this);

        authorizeUrlsHelper = new AuthorizeUrlsHelper(this);

        // The dialog is built once and reused; its buttons call back into onUploadOk and onCancel.
        upDateTipDialog = new UpDateTipDialog(this).builder().setOnUpDateClickListener(this);

        // The update check is delayed by 1500 and the feedback redirect by 200, both counted from
        // the end of initLinstener.
        myHandler.sendEmptyMessageDelayed(10, 1500);
        myHandler.sendEmptyMessageDelayed(1000, 200);
    }

    @Override
    public void OnRequestToBindDevice(String json, int i) {//收到绑定请求
        LogUtil.i(TAG, "OnRequestToBindDevice H: " + json);
        if (Constants.isSDKETSCallBack) {
            Constants.isSDKETSCallBack = false;
            if (addDevHelper == null) {
                addDevHelper = new AddDevHelper(this);
            }

            // An empty json sends the user to the failure screen. A non-empty one posts message 1,
            // which only logs.
            if (json == null || "".equals(json)) {
                // 绑定失败
                myHandler.sendEmptyMessage(0);
            } else {
                myHandler.sendEmptyMessage(1);
            }
            Gson gson = new Gson();
            // Gson returns null for null or empty input, so the check below returns early after
            // the failure message has been posted.
            BindDevBeean bindDevBeean = gson.fromJson(json, BindDevBeean.class);
            if (bindDevBeean == null || bindDevBeean.getDeviceSn() == null || "".equals(bindDevBeean.getDeviceSn())) {
                return;
            }
            // Answers the device with the current user id as bindUser.name, before bindState is
            // examined.
            MNJni.ResponseBindDevice(bindDevBeean.getDeviceSn(), "{\"bindUser\":{\"name\":\"" + Constants.USER_ID + "\"}}", 0);
            deviceSn = bindDevBeean.getDeviceSn();
            bindState = bindDevBeean.getBindState();
            // States 0 and 3000 go on to the REST bind call. 3001 and 3002 open the exclamation
            // and success screens, and any other value opens the failure screen with that code.
            if (bindState == 0) {
                goRestHttp(bindDevBeean);
            } else {
                switch (bindState) {
                    case 3000:  //已绑定
                        goRestHttp(bindDevBeean);
                        break;
                    case 3001:  //解绑
                        myHandler.sendEmptyMessage(2);
                        break;
                    case 3002:  //绑定成功
                        myHandler.sendEmptyMessage(3);
                        break;
                    default:    //绑定失败
                        myHandler.sendEmptyMessage(4);
                        break;
                }
            }
        }
    }

    /**
     * 调接口绑定
     *
     * @param bindDevBeean
     */
    private void goRestHttp(BindDevBeean bindDevBeean) {
        // The bind request sends the serial, the vn from the callback, the constant 2, and
        // whatever Lon/Lat initLocation stored. Its result arrives in onSucc(BaseBean) or in
        // onError.
        Constants.sn = deviceSn;
        String vn = bindDevBeean.getVn();
        LogUtil.i(TAG, "goRestHttp deviceSn : " + deviceSn + " , vn : " + vn);
        addDevHelper.addDeviceData(deviceSn, vn, 2, Constants.Lon, Constants.Lat);
    }

    @Override
    public void onSucc(BaseBean result) {
        LogUtil.i(TAG, "bindSuc " + new Gson().toJson(result));
        if (result != null) {
            int code = result.getCode();

            if (code == 2000) {
                Constants.sn = deviceSn;
                startActivity(new Intent(this, AddDeviceSucActivity.class));
            } else if (code == 5001) {
                startActivity(new Intent(this, AddDeviceExclamationActivity.class));
            } else if (code == 3000) {
                Intent intent = new Intent(new Intent(this, AddDeviceOtherFailedActivity.class));
                intent.putExtra("code", "bindState code:" + bindState + "code:" + code);
                startActivity(intent);
            } else {
                Intent intent = new Intent(new Intent(this, AddDeviceOtherFailedActivity.class));
                intent.putExtra("code", "bindState code:" + bindState + "code:" + code);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onSucc(UserInfoBean result) {
        if (result != null) {
            UserInfoBean.UserBean user = result.getUser();
            if (user != null) {
                Constants.infoImageUrl = user.getAvatar();
                GlideUtil.getInstance().loadHeadView(this, circleImageView, user.getAvatar());
                if (user.getNickname() != null)
                    SharedPreferUtils.write("Info_Login", Constants.USER_ID + "nickname", user.getNickname());
                if (user.getEmail() != null)
                    SharedPreferUtils.write("Info_Login", Constants.USER_ID + "email", user.getEmail());
                if (user.getPhone() != null)
                    SharedPreferUtils.write("Info_Login", Constants.USER_ID + "phone", user.getPhone());
            }
        }
    }

    @Override
    public void onInfoError(String msg) {

    }

    @Override
    public void onError(String msg) {
        ToastUtils.MyToast(getString(R.string.add_addfaiue));
        Intent intent = new Intent(new Intent(this, AddDeviceOtherFailedActivity.class));
        intent.putExtra("code", "bindState code:" + bindState + "code:404");
        startActivity(intent);
    }


    public void refreshUserPushEnable() {
        if (aFragment != null) {
            aFragment.onRefreshPushEnable();
        }
    }

    /**
     * Runs on the worker thread started in initLinstener. It takes the best enabled coarse,
     * low-power provider and reads only its last known location, without asking for updates. A
     * missing permission throws SecurityException, which is caught, leaving Constants.Lon and Lat
     * unchanged.
     */
    private void initLocation() {
        //获取位置信息
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            String provider = locationManager.getBestProvider(criteria, true);
            Location location = null;
            try {
                if (provider != null) location = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            if (location != null) {
                //纬度
                double lat = location.getLatitude();
                //经度
                double lon = location.getLongitude();
                LogUtil.i(TAG, "纬度 =" + lat + "经度 =" + lon);
                Constants.Lon = lon;
                Constants.Lat = lat;
            }
        }
    }

    /*----------------------------  检查更新  ----------------------------*/

    @Override
    public void callbackOnSucc(UpdateAppBean updateAppBean) {//更新有新版本时调用该方法
        // The bean is kept for onUploadOk. The dialog shows the forced version name and the
        // description.
        if (updateAppBean != null && updateAppBean.getApp() != null) {
            mUpdateAppBean = updateAppBean;
            upDateTipDialog.setVersionName(updateAppBean.getApp().getForce_version());
            upDateTipDialog.setLogInfo(updateAppBean.getApp().getDesc());
            upDateTipDialog.show();
        }
    }

    @Override
    public void callbackError(String msg) {//异常调用，或者当前版本已经为最新版本
        // Clearing the bean means a later onUploadOk does nothing.
        mUpdateAppBean = null;

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onUploadOk() {
        if (mUpdateAppBean != null && mUpdateAppBean.getApp() != null) {
            ToastUtils.MyToastBottom(getString(R.string.downloading_background));
            Constants.isUpdateApk = true;

            String apkName = getString(R.string.app_name) + mUpdateAppBean.getApp().getForce_version() + ".apk";

            String fileName = Constants.updateApk + "/" + apkName;
            File apkFile = new File(fileName);
            if (apkFile.exists()) {
                LogUtil.i(TAG, "apkFile.exists()");
                // 如果更新包存在就删除掉
                FileUtil.deleteFile(fileName);
            }
            File updateApkDir = new File(Constants.updateApk);
            if (!updateApkDir.exists()) {
                updateApkDir.mkdirs();
            }

            notificationTools.showSysProgressNotify(getString(R.string.ready_to_download), 0);

            // Success and failure both cancel the notification and clear isUpdateApk; on success
            // the downloaded file is handed to installApk.
            OkHttpUtils.getInstance().download(mUpdateAppBean.getApp().getUrl(), Constants.updateApk, apkName, new OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File apkFile) {
                    notificationTools.cacelNotify();
                    installApk(apkFile);
                    Constants.isUpdateApk = false;
                }

                @Override
                public void onDownloading(int progress) {
                    notificationTools.showSysProgressNotify(getString(R.string.st_download_data2), progress);
                }

                @Override
                public void onDownloadFailed() {
                    notificationTools.cacelNotify();
                    Constants.isUpdateApk = false;
                }
            });

        }
    }

    /**
     * Returns if the file is missing; otherwise it opens the system package installer through an
     * ACTION_VIEW intent with the APK MIME type and a file Uri.
     */
    public void installApk(File apkfile) {
        if (!apkfile.exists()) {
            return;
        }
        BaseApplication
                .getInstance()
                .getSharedPreferences("Info_Login",
                        Context.MODE_PRIVATE).edit().clear();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK starts the installer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /*----------------------------  门铃  ----------------------------*/


    @Override
    public void OnDevOnline(String json, int i) {
        LogUtil.i(TAG, "=== 唤醒上线 ETS ===" + json);
    }

    @Override
    public void OnRingCall(String json, int i) {
        LogUtil.i(TAG, "=== 门铃呼叫 ETS ===" + json);
        if (json.contains("alarmId") && json.contains("alarmTime") && json.contains("deviceSn")) {
            Gson gson = new Gson();
            RingEtsResponse response = gson.fromJson(json, RingEtsResponse.class);
            if (response.getType() == 1) {
                PushInfoBean pushInfoBean = new PushInfoBean();
                pushInfoBean.setTitle("");
                pushInfoBean.setContent("");
                pushInfoBean.setDeviceType("2");
                pushInfoBean.setDeviceSn(response.getDeviceSn());
                pushInfoBean.setAlarmId(response.getAlarmId());
                pushInfoBean.setAlarmTime(response.getAlarmTime());
                Intent intent = new Intent(getApplicationContext(), RingActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("description", "");
                intent.putExtra("customContentString", gson.toJson(pushInfoBean));
                intent.putExtra("alarmTime", response.getAlarmTime());

                // NEW_TASK is needed because the start uses the application context.
                // REORDER_TO_FRONT brings an existing RingActivity forward instead of stacking a
                // second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }
        }

    }

    /**
     * With no serials the unread dot is hidden. Otherwise it asks for alarm status from 31 days
     * before now up to getDateBeforeNight(now, 0), and the answer arrives in
     * onAlarmExistByStatusSuc.
     */
    public void getMathAlarms(ArrayList<String> sns) {
        LogUtil.i(TAG, "-- 获取月信息 --");
        if (sns == null || sns.size() == 0) {
            if (Instance != null) Instance.setTabMsgPointShow(false);
        } else {
            long endTime = LocalVariable.getDateBeforeNight(new Date(), 0).getTime();
            long startTime = LocalVariable.getDateBefore(new Date(), 31).getTime(); // 一个月

            if (alarmStatusHelper != null) {
                alarmStatusHelper.getAlarmStatus(sns, startTime, endTime, 0);
            }

        }
    }

    @Override
    public void onAlarmExistByStatusSuc(AlarmExistStatusBean response) {
        LogUtil.i(TAG, "===== 获取是否有未读信息返回信息 ===== Unread : " + response.getUnreadAlarmExist());
        // Only the value 1 shows the unread dot; any other value hides it.
        if (response.getUnreadAlarmExist() == 1) {
            setTabMsgPointShow(true);
        } else {
            setTabMsgPointShow(false);
        }
    }

    @Override
    public void onAlarmExistByStatusFailed(String msg) {

    }
    /*----------------------------  封面图  ----------------------------*/


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCoverPageEventBus(GetCoverPageEvent event) {
        LogUtil.i(TAG, "==== onGetCoverPageEventBus ===");
        new Thread(() -> {
            String sn = event.getSn();
            String json = MNJni.SdkCapturePicture(sn);
            LogUtil.i(TAG, "==== CoverPage ===" + json);
            if (TextUtils.isEmpty(json)) return;
            try {
                CoverBean coverBean = new Gson().fromJson(json, CoverBean.class);
                if (coverBean != null) {
                    String authorizeSn = coverBean.getDeviceSn();
                    // Every image gets a fresh id from CoverPageTools.getId. The id is recorded
                    // with its channel and serial before getAuthorize runs, so onGetVideoSuc can
                    // look them up when the URL comes back.
                    int callId = CoverPageTools.getId();
                    String imgUrl = coverBean.getImgUrl();
                    if (!TextUtils.isEmpty(imgUrl) && !"null".equals(imgUrl)) {
                        LogUtil.i(TAG, "CoverPageTools authorizeSn :" + authorizeSn + " , mChannelId :0");
                        // The single imgUrl is always recorded as channel 0; the entries in
                        // imgUrls use their own channel numbers.
                        CoverPageTools.getInstance().add(callId, 0, authorizeSn);
                        // 获取封面图的 服务器路径。
                        authorizeUrlsHelper.getAuthorize(imgUrl, callId);
                    }

                    List<CoverBean.ImgUrlsBean> imgUrlsBean = coverBean.getImgUrls();
                    if (imgUrlsBean != null && imgUrlsBean.size() != 0) {
                        for (CoverBean.ImgUrlsBean urlsBean : imgUrlsBean) {
                            if (!TextUtils.isEmpty(urlsBean.getUrl()) && !"null".equals(urlsBean.getUrl())) {
                                LogUtil.i(TAG, "==== CoverPage ===" + urlsBean.getUrl() + "  , Channel : " + urlsBean.getChannel());
                                callId = CoverPageTools.getId();

                                LogUtil.i(TAG, "CoverPageTools authorizeSn :" + authorizeSn + " , mChannelId :" + urlsBean.getChannel());
                                CoverPageTools.getInstance().add(callId, urlsBean.getChannel(), authorizeSn);

                                // 获取封面图的 服务器路径。
                                authorizeUrlsHelper.getAuthorize(urlsBean.getUrl(), callId);
                            }
                        }
                    }


                }
            } catch (Exception e) {
                LogUtil.i("imgUrl", "null:" + Constants.sn + ":333333:" + json);
            }

        }).start();
    }

    @Override
    public void onGetVideoErr(String msg) {

    }

    @Override
    public void onGetVideoSuc(PresignedVedioBean response, int id) {
        if (response.getUrls() != null && response.getUrls().size() != 0) {
            PresignedVedioBean.UrlsBean urlsBean = response.getUrls().get(0);
            String presignedurl = urlsBean.getPresignedurl();
            if (!TextUtils.isEmpty(presignedurl)) {
                if (coverAutoHelper == null) {
                    coverAutoHelper = new CoverAutoHelper();
                }
                int mChannelId = CoverPageTools.getInstance().getChannelId(id);
                String mSn = CoverPageTools.getInstance().getSn(id);
                LogUtil.i(TAG, "CoverPageTools mSn :" + mSn + " , mChannelId :" + mChannelId);
                coverAutoHelper.sentPictoSever(mSn, presignedurl, mChannelId);
            }
        }
    }
}
