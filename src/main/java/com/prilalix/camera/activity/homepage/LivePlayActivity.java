/*
 * Runs live preview of the device passed in the "device_info" extra: initData starts the stream
 * through the player widget, and the layout switches between a portrait screen with tabs and a
 * full-screen landscape view. The player's listener callbacks keep button state in view tags
 * ("on"/"off", and "0"/"1" for the stream), which click handlers, goBack and gotoOtherActivity
 * read before leaving so recording, talk and audio are stopped first. Preset collection chains a
 * preset list fetch, a capture, a save on the device and a naming screen, all guarded by
 * isCollection; deletion goes to the device and then to the server. NvrInfoManager fills the
 * channel list, TFStorageManager checks the TF card, and a one-shot timer queries the Wi-Fi
 * signal. The flags isFristPlay, isGotoRulerPlay, isClickTalk and isDestory decide whether
 * onResume and onPause touch the player task.
 */
package com.prilalix.camera.activity.homepage;

import RENVERA.MNJni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.dev.config.DevSetInterface;
import com.dev.config.NvrInfoManager;
import com.dev.config.TFStorageManager;
import com.dev.config.bean.NVRIPCInfoBean;
import com.dev.config.bean.NVRIPCResultBean;
import com.dev.config.bean.TFStateConfigBean;
import com.google.gson.Gson;
import com.kongqw.rockerlibrary.view.RockerView;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.adddev.AddMultiDevActivity;
import com.prilalix.camera.activity.devconfig_old.Old_DevSetMainActivity;
import com.prilalix.camera.activity.devconfig_old.Old_DevSetTFActivity;
import com.prilalix.camera.activity.devconfiguration.DevSetMainActivity;
import com.prilalix.camera.activity.devconfiguration.DevSetTFActivity;
import com.prilalix.camera.adapter.AlarmsFrgAdapter;
import com.prilalix.camera.adapter.NvrChannelsAdapter;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.bean.PrePositionBean;
import com.prilalix.camera.bean.PrePositionDelBean;
import com.prilalix.camera.bean.PrePositionGetBean;
import com.prilalix.camera.bean.WifiSignBean;
import com.prilalix.camera.event.GetCoverPageEvent;
import com.prilalix.camera.modules.person.picture.PicActivity;
import com.prilalix.camera.presenter.AlarmModifyStateHelper;
import com.prilalix.camera.presenter.ShakingPrePositionDelHelper;
import com.prilalix.camera.presenter.ShakingPrePositionListHelper;
import com.prilalix.camera.presenter.viewinface.ShakingPrePositionDelView;
import com.prilalix.camera.presenter.viewinface.ShakingPrePositionListView;
import com.prilalix.camera.tools.AuthorityManager;
import com.prilalix.camera.utils.ClickEventFrequency;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.FileUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.utils.TFCardUtils;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.utils.VibratorUtil;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.PerLocalModifyWindow;
import com.prilalix.camera.views.StreamCodeSwitchPopWindow;
import com.prilalix.camera.views.Tab_AlarmControlView;
import com.prilalix.camera.views.Tab_LocationView;
import com.prilalix.camera.views.Tab_NVRChannelsView;
import com.prilalix.camera.views.Tab_ZTPControlView;
import com.prilalix.camera.views.WifiDialog;
import com.prilalix.camera.widget.PermissionUtil;
import com.prilalix.camera.widget.RuleAlertDialog;
import com.prilalix.camera.widget.media.PlayCloudAlarmDlg;
import com.prilalix.player.MNPlayControlLinstener;
import com.prilalix.player.PrilaLixPlayControl;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class LivePlayActivity extends AppCompatActivity implements ShakingPrePositionDelView, ShakingPrePositionListView,
        DevSetInterface.TFStorageCallBack {

    private String TAG = LivePlayActivity.class.getSimpleName();
    /**
     * Player widget through which every stream, record, talk, capture and PTZ call passes; its
     * listener, set in initLinstener, reports state back to this class.
     */
    @Bind(R.id.mn_play_control)
    PrilaLixPlayControl mnPlayControl;
    @Bind(R.id.tv_tab_ptz)
    TextView tvTabPtz;
    @Bind(R.id.tv_tab_location)
    TextView tvTabLocation;
    @Bind(R.id.tab_LocationView)
    Tab_LocationView tabLocationView;
    @Bind(R.id.tab_AlarmControlView)
    Tab_AlarmControlView tabAlarmControlView;
    @Bind(R.id.nvr_channels_view)
    Tab_NVRChannelsView nvrChannelsView;
    @Bind(R.id.tv_back_video_live)
    TextView tvBackVideoLive;
    @Bind(R.id.real_flow)
    LinearLayout realFlow;
    @Bind(R.id.live_title_rl)
    RelativeLayout liveTitleRl;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_back_video)
    ImageView btnBackVideo;
    @Bind(R.id.live_set)
    ImageView liveSet;
    @Bind(R.id.rl_paly_lay)
    RelativeLayout rlPalyLay;
    /**
     * Its tag is "0" or "1" for the current stream, written by onStreamModeChanged and
     * onActivityResult; gotoLive maps "0" to stream 0 and any other tag, no tag included, to
     * stream 1.
     */
    @Bind(R.id.iv_switch_stream)
    ImageView ivSwitchStream;
    @Bind(R.id.ztp_control_view)
    Tab_ZTPControlView ztpControlView;
    @Bind(R.id.btnCot)
    ImageView btnCot;
    /**
     * Tag "on"/"off" mirrors whether live audio is open and is set only from onAudioSwitchChanged;
     * the PTZ handlers and gotoOtherActivity read it to decide whether to stop or restart audio.
     */
    @Bind(R.id.btnVoice)
    ImageView btnVoice;
    /**
     * Tag is "on" while recording, set by onRecordStat and onRecordEnd; most actions that leave
     * this screen or change the stream refuse while it reads "on".
     */
    @Bind(R.id.btnVideoTape)
    ImageView btnVideoTape;
    @Bind(R.id.tv_hold_and_talk)
    ImageView tvHoldAndTalk;
    /**
     * Shown in duplex mode in place of hold-to-talk; its tag "on"/"off" follows
     * onPhoneTalkSwitchChanged.
     */
    @Bind(R.id.btn_phone)
    ImageView btnPhone;
    @Bind(R.id.tv_tab_live_news)
    TextView tvTabLiveNews;
    @Bind(R.id.tv_tab_live_callback)
    TextView tvTabLiveCallback;
    @Bind(R.id.tv_tab_live_smart)
    TextView tvTabLiveSmart;
    @Bind(R.id.ll_bottom_lay)
    LinearLayout llBottomLay;
    @Bind(R.id.rl_bottom_lay)
    RelativeLayout rlBottomLay;
    @Bind(R.id.activity_fun_real_player)
    RelativeLayout activityFunRealPlayer;

    private AudioManager audio;
    /**
     * Loading dialog used for preset collection, preset deletion and NVR channel loading;
     * onDestroy nulls it, which is why callers check for null first.
     */
    LoadingDialog zProgressHUD;

    private PlayCloudAlarmDlg cloudAlarmDlg;
    /**
     * Preset slot ids from "0" to "5" that are not yet taken, rebuilt by getPrePositionSuc; its
     * first entry is the slot a new preset is saved into.
     */
    private List<String> userPostion = new ArrayList<>();
    /**
     * Last preset list from the server; it is null until the first successful fetch, and
     * onCollection fetches the list first while it is still null.
     */
    private PrePositionGetBean perPosTion = null;
    /**
     * Highest taken slot id seen so far; it only grows, even when a refresh shows fewer presets,
     * and is passed to the naming screen.
     */
    private int maxPositionId = 0;
    private AlarmModifyStateHelper modifyStateHelper;
    private ShakingPrePositionListHelper shakingListHelper;
    private ShakingPrePositionDelHelper shakingDelHelper;
    private PerLocalModifyWindow localModifyWindow;
    private StreamCodeSwitchPopWindow streamSwitchPopWindow;
    /**
     * Set while the playback screen is open so onPause and onResume leave the player alone;
     * onActivityResult restarts the live task instead, and onResume clears the flag.
     */
    private boolean isGotoRulerPlay = false;
    /**
     * True until the first onResume, so the resume that follows onCreate does not call mnts_Resume
     * on the task gotoLive has just started.
     */
    private boolean isFristPlay = true;
    /**
     * True while a preset is being collected; the capture and session callbacks check it to tell a
     * preset capture from a plain screenshot, and the failure paths reset it.
     */
    private boolean isCollection = false;
    /**
     * Reused buffer for getLocationOnScreen when placing the stream popup.
     */
    private int[] location = new int[2];
    /**
     * Background pool for the Wi-Fi query, temp file cleanup, and releasing the player task on
     * back or when opening playback.
     */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * Created during field initialisation, so it posts to the thread that constructs the activity,
     * the main thread; used for the delayed TF query and to bring timer and worker results back to
     * the UI.
     */
    private MyHandler myHandler = new MyHandler(this);
    private DevicesBean mDevice;
    /**
     * Channel picked from the NVR list; it stays null until an online channel is tapped, and for
     * type 4 devices the playback tab refuses to open while it is null.
     */
    private NVRIPCInfoBean.ChannelBean mChannelBean;
    //预览的通道号：IPC 为 0，NVR 为其下的通道号
    private int mChannelId = 0;

    /**
     * Holds the activity only through a WeakReference; the activity uses it only through post and
     * postDelayed.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LivePlayActivity> mActivity;

        public MyHandler(LivePlayActivity activity) {
            mActivity = new WeakReference<LivePlayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LivePlayActivity activity = mActivity.get();
        }
    }

    /**
     * Static handle to the current instance, set in onCreate and cleared in onDestroy.
     */
    public static LivePlayActivity Instance = null;
    /**
     * Static; reset in onCreate and set by goBack's worker just before finish, so the onPause that
     * follows does not pause a task that is being released.
     */
    public static boolean isDestory = false;

    /**
     * Order matters: views are bound first, storageManager exists before initData posts the TF
     * query, and initNvrInfoManager runs before initData, which calls nvrInfoManager for type 4
     * devices. initLinstener runs after initHelper because it attaches listeners to the windows
     * that initHelper creates.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_playtask);

        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, liveTitleRl);

        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        Instance = this;

        isDestory = false;

        storageManager = new TFStorageManager(this);

        initNvrInfoManager();
        initData();
        // Orientation is taken from the pixel size, not the configuration: 1080x2340 with a 126 px
        // navigation bar gives [1080, 2466], width is not the larger, so the portrait layout is
        // applied.
        int[] devScrren = getScreenSize();
        if (devScrren[0] > devScrren[1]) {
            setLandscapeView();
        } else {
            setPortraitView();
        }

        initHelper();
        initLinstener();
        initOtherBase();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Only when saved state is present, the native layer is initialised again and then, off the
     * main thread, logged out and back in with the stored user id, token, server domain (default
     * Constants.SEVERDOMAIN) and login code (default "US"); any exception is printed and dropped.
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
            if (savedInstanceState != null) {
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

    //获取屏幕宽高（px），较长的一边加上导航栏高度
    private int[] getScreenSize() {
        // A square screen adds the bar to the height. Example: 2340x1080 in landscape with a 126
        // px bar gives [2466, 1080].
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int navHeight = StatusBarUtil.getNavigationBarHeight(this);
        int deviceWidth;
        int deviceHeight;
        int[] sizes;
        deviceWidth = dm.widthPixels;
        deviceHeight = dm.heightPixels;
        sizes = new int[]{deviceWidth, deviceHeight};
        if (sizes[0] > sizes[1])
            sizes[0] = sizes[0] + navHeight;
        else
            sizes[1] = sizes[1] + navHeight;
        return sizes;
    }

    private NvrInfoManager nvrInfoManager;

    private void initNvrInfoManager() {
        // Success sets the channel list even when its result flag is false and then shows the
        // network toast; the error callback passes null. Both close the loading dialog and the
        // list's own progress.
        nvrInfoManager = new NvrInfoManager(new DevSetInterface.NVRIPCInfoCallBack() {
            @Override
            public void onNVRIPCInfoCallBack(NVRIPCInfoBean infoBean) {
                nvrChannelsView.setChannelData(infoBean, mDevice);
                if (zProgressHUD != null) zProgressHUD.dismiss();
                nvrChannelsView.dissProgress();
                if (!infoBean.isResult()) {
                    ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
                }
            }

            @Override
            public void onNVRIPCInfoCallBackErr() {
                nvrChannelsView.setChannelData(null, mDevice);
                if (zProgressHUD != null) zProgressHUD.dismiss();
                nvrChannelsView.dissProgress();
                ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
            }

            @Override
            public void onSetNVRIPCInfoCallBack(NVRIPCResultBean infoBean) {

            }

            @Override
            public void onSetNVRIPCInfoCallBackErr() {

            }
        });

        // Entries whose result is false or whose params are missing show a no-device toast, and
        // offline channels show an offline toast; an online channel becomes mChannelBean and the
        // preview switches to it.
        nvrChannelsView.setOnClickItemListener(new NvrChannelsAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(NVRIPCInfoBean.ChannelBean data) {
                if (!data.isResult() || data.getParams() == null) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_no_device));
                    return;
                }
                NVRIPCInfoBean.ChannelBean.DataBean bean = data.getParams();
                if (bean.isOnLine()) {
                    mChannelBean = data;
                    mChannelId = data.getChannel();
                    gotoLive(mDevice, mChannelId);
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.tv_dev_offline));
                }
            }

            @Override
            public void onRefreshNvrChannels() {
                // Re-queries the channel list by serial; the answer comes back through the
                // callbacks above.
                nvrInfoManager.getNVRIPCInfo(mDevice.getSn());
            }
        });
    }


    //音频设置，并按开关定时获取设备wifi信号
    private void initOtherBase() {
        // Audio is put in in-call mode with the speakerphone off and voice-call volume 0. The
        // Wi-Fi check is skipped for types 5, 10 and 13; for other types it runs when the
        // per-serial preference (default "on") reads "on". It fires once, 8 s later, because the
        // timer has no period.
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.setSpeakerphoneOn(false);
            audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 0, 0);
            audio.setMode(AudioManager.MODE_IN_CALL);
        }
        if (mDevice.getType() != 5 && mDevice.getType() != 13 && mDevice.getType() != 10) {
            //开关获取设备信号
            readDevWifi = SharedPreferUtils.read("devWifiSignal", mDevice.getSn(), "on");
            if ("on".equals(readDevWifi)) {
                LogUtil.i("HJZ", "Live:::" + mDevice.getType());
                startWifiTimerTask();

            }
        }


    }

    private void initHelper() {
        // Only helpers that do not depend on device type are made here; shakingListHelper is
        // created in initData, and only for types 7, 10 and 13.
        modifyStateHelper = new AlarmModifyStateHelper(null);
        shakingDelHelper = new ShakingPrePositionDelHelper(this);
        localModifyWindow = new PerLocalModifyWindow(this);
        streamSwitchPopWindow = new StreamCodeSwitchPopWindow(this);
        // The popup starts marked at stream code 0; onClick resets it from the button tag each
        // time it opens.
        streamSwitchPopWindow.setStreamCode(0);
    }

    //初始化设备数据并开始预览
    private void initData() {
        String imgStr = getIntent().getStringExtra("imgStr");
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device_info");

        mnPlayControl.setYlPic(imgStr, mDevice.getLogo());

        zProgressHUD = new LoadingDialog(this);
        zProgressHUD.setLoadingAVColor(R.color.title_start);

        // Preview always starts on channel 0, and type 4 devices also fetch their channel list.
        // Types 7, 10 and 13 get the preset tab and an immediate preset fetch; every other type
        // hides that tab, and only type 4 shows the channel list.
        if (mDevice != null) {
            mDevice.useCttInterface();
            gotoLive(mDevice, 0);
            if (mDevice.getType() == 4) nvrInfoManager.getNVRIPCInfo(mDevice.getSn());
            boolean isDoubletalk = SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false);
            setDoubletalk(isDoubletalk);
            ztpControlView.setDeviceInfo(mDevice);
            tabLocationView.setDeviceInfo(mDevice);
            tabAlarmControlView.setDeviceInfo(mDevice);
            if (mDevice.getType() == 7 || mDevice.getType() == 10 || mDevice.getType() == 13) {
                nvrChannelsView.setVisibility(View.GONE);
                tvTabLocation.setVisibility(View.VISIBLE);
                shakingListHelper = new ShakingPrePositionListHelper(this);
                shakingListHelper.getShakingPrePositionList(mDevice.getId());
            } else {
                if (mDevice.getType() == 4) {
                    nvrChannelsView.setVisibility(View.VISIBLE);
                    nvrChannelsView.initChannelData(mDevice);
                } else {
                    nvrChannelsView.setVisibility(View.GONE);
                }
                tvTabLocation.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.VISIBLE);
            }
            // The live tab is selected after the per-type visibility is set, so its panel rules
            // override the alarm panel made visible just above.
            selectTab(1);
            tvTitle.setText(mDevice.getDev_name());

            // Authority 0 or config authority gets the active settings icon and a TF card state
            // query 1.5 s later; the null check covers the activity being destroyed within that
            // delay.
            if (mDevice.getAuthority() == 0 || AuthorityManager.hadDeviceConfigAuthority(mDevice.getAuthority())) {
                liveSet.setImageResource(R.mipmap.nav_btn_set);

                myHandler.postDelayed(() -> {
                    if (storageManager != null)
                        storageManager.getTFStateConfig(mDevice.getSn());
                }, 1500);
            } else {
                liveSet.setImageResource(R.mipmap.home_list_btn_set_n);
            }
        }
    }

    /**
     * Runs after each write of the TF format flag; it does nothing when HomeActivity has no
     * instance.
     */
    private void notifyDevice() {
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().refreshNotify();
        }
    }

    /**
     * Also called after returning from settings with the preference read again, so the visible
     * talk button and the player's mode always change together.
     */
    public void setDoubletalk(boolean isDoubletalk) {
        if (isDoubletalk) {
            tvHoldAndTalk.setVisibility(View.GONE);
            btnPhone.setVisibility(View.VISIBLE);
        } else {
            tvHoldAndTalk.setVisibility(View.VISIBLE);
            btnPhone.setVisibility(View.GONE);
        }
        mnPlayControl.setDoubletalk(isDoubletalk);
    }

    //开始实时预览
    public void gotoLive(DevicesBean device, int channleId) {
        // Any recording is stopped before the link restarts. The stream index comes from the
        // switch-button tag, and openIntercomTalk is refreshed from the duplex preference of
        // mDevice, not of the device argument.
        mnPlayControl.stopRecord();
        mnPlayControl.setVideoModel(98);
        mnPlayControl.setISSwitch(true);
        if ("0".equals(ivSwitchStream.getTag())) {
            mnPlayControl.setLinkToStartTask(device, channleId, 0);
        } else {
            mnPlayControl.setLinkToStartTask(device, channleId, 1);
        }
        //双工或单工的取值
        Constants.openIntercomTalk = SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false);
    }

    private void setScreesn() {
        if (!isFristPlay) {
        }
    }

    //设置横屏，竖屏布局相关
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both orientations re-render before the layout changes; any other orientation value
        // changes nothing.
        super.onConfigurationChanged(newConfig);
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtil.i(TAG, "windowManager ========onConfigurationChanged 横屏 ============");
            mnPlayControl.setRender();
            setLandscapeView();
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            LogUtil.i(TAG, "windowManager ========onConfigurationChanged 竖屏 ============");
            mnPlayControl.setRender();
            setPortraitView();
        }
    }

    public void setLandscapeView() {
        LogUtil.i(TAG, "-- onConfigurationChanged 横屏 222 --");
        // Full screen hides the title and bottom bars; the preset edit window is dismissed and its
        // selection cleared because the window is anchored to the bottom bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        liveTitleRl.setVisibility(View.GONE);
        rlBottomLay.setVisibility(View.GONE);

        if (localModifyWindow != null) {
            tabLocationView.cancelSeletState();
            localModifyWindow.dismiss();
        }
        mnPlayControl.setLandscapeLayout();
    }

    public void setPortraitView() {
        LogUtil.i(TAG, "-- onConfigurationChanged 竖屏 222 --");
        // FLAG_FULLSCREEN is cleared by rewriting the window attributes, and FLAG_LAYOUT_NO_LIMITS
        // is cleared as well, before the bars are shown again.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        liveTitleRl.setVisibility(View.VISIBLE);
        rlBottomLay.setVisibility(View.VISIBLE);
        mnPlayControl.setPortraitLayout();
    }

    private void initLinstener() {
        mnPlayControl.setPlayControlLinstener(new MNPlayControlLinstener() {
            @Override
            public void onSceenExpand() {
                // Only the orientation is requested here; the layout switch follows from the
                // resulting configuration change.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onSceenShrink() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void screenOrientation(int orientation) {

            }

            @Override
            public void onRecordStat() {
                ToastUtils.MyToastBottom(getString(R.string.task_videoing));
                // Recording state lives in this tag, which goBack, gotoOtherActivity and several
                // click handlers read.
                btnVideoTape.setImageResource(R.mipmap.live_list_btn_video_pre);
                btnVideoTape.setTag("on");
            }

            @Override
            public void onRecordEnd(String recodUrl) {
                // A null path means the recording failed; the tag returns to "off" in both cases.
                if (recodUrl != null) {
                    ToastUtils.MyToastBottom(getString(R.string.task_videosucc));
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.task_videofailed));
                }
                btnVideoTape.setImageResource(R.mipmap.live_list_btn_video);
                btnVideoTape.setTag("off");
            }

            @Override
            public void onCaptureEnd(File file) {
                // With isCollection set, a failed capture ends the collection, and a successful
                // one saves the preset into the first free slot. userPostion is non-empty at that
                // point because both paths that start a preset capture check it first.
                if (file == null) {
                    if (isCollection) {
                        isCollection = false;
                        ToastUtils.MyToastBottom(getString(R.string.failed_set_presets));
                        if (zProgressHUD != null) zProgressHUD.dismiss();
                    } else {
                        ToastUtils.MyToastCenter(getString(R.string.cot_image_failed));
                    }
                } else {
                    LogUtil.i(TAG, isCollection + " , 截图路径：" + file.getPath());
                    if (isCollection) {
                        mnPlayControl.setPrePosition(userPostion.get(0), file.getPath());
                    } else {
                        ToastUtils.MyToastCenter(getString(R.string.screenshot_success));
                    }
                }

            }

            @Override
            public void onDownloadTaskStatus(boolean isOK, int nValue, float realDownLoadProgress, String urlPath) {

            }

            @Override
            public void onSetSessionCtrl(String sn, int nPtzCommand, String setPrePosNum, boolean isOK, String sFile) {
                // Acts only during collection and clears the flag first. Failure shows the
                // already-collected toast; a saved file opens the naming screen with request code
                // 1000 unless recording; an empty file name shows a network toast.
                if (isCollection) {
                    isCollection = false;
                    if (zProgressHUD != null) zProgressHUD.dismiss();
                    if (!isOK) {
                        ToastUtils.MyToastBottom(getString(R.string.has_been_collected));
                    } else if (sFile != null && !"".equals(sFile)) {
                        if ("on".equals(btnVideoTape.getTag())) {
                            ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                        } else {
                            gotoOtherActivity();
                            Intent intent = new Intent(LivePlayActivity.this, SetPerPositionNameActivity.class);
                            intent.putExtra("fileName", sFile);
                            intent.putExtra("positionId", setPrePosNum);
                            intent.putExtra("maxPositionId", maxPositionId);
                            intent.putExtra("devId", mDevice.getId());
                            startActivityForResult(intent, 1000);
                        }
                    } else {
                        ToastUtils.MyToastBottom(getString(R.string.net_noperfect));
                    }
                }
            }

            @Override
            public void onDelSessionCtrl(String sn, int nPtzCommand, String delPrePosNum, boolean isOK) {

            }

            @Override
            public void onGotoSessionCtrl(String sn, int nPtzCommand, String gotoPrePosNum, boolean isOK) {

            }

            @Override
            public void onSdCardVideos(String sn, String videosListJson) {
                LogUtil.i(TAG, "= onSdCardVideos = " + videosListJson);
            }

            @Override
            public void onHadTfCard(boolean hadTfCard) {

            }

            @Override
            public void runSpeed(int nYear, int nMonth, int nDay, int nHour, int nMinute, int nSecond, long lNetworkFlowPerSecond) {
            }

            @Override
            public void playFinished(int taskModel) {

            }

            @Override
            public void onCloudAlarmTaskStart() {

            }

            @Override
            public void onCardAlarmTaskStart() {

            }

            @Override
            public void onStreamModeChanged(int steramMode) {
                // Any mode other than 0, stream code 2 included, is stored as tag "1", so a later
                // gotoLive reconnects with stream 1.
                if (steramMode == 0) {
                    ivSwitchStream.setTag("0");
                    ivSwitchStream.setImageResource(R.mipmap.live_list_btn_hd);
                } else {
                    ivSwitchStream.setTag("1");
                    ivSwitchStream.setImageResource(R.mipmap.live_list_btn_flu);
                }
            }

            @Override
            public void onAudioSwitchChanged(boolean isOpen) {
                if (isOpen) {
                    btnVoice.setImageResource(R.mipmap.live_list_btn_sound_pre);
                    btnVoice.setTag("on");
                } else {
                    btnVoice.setImageResource(R.mipmap.live_list_btn_sound);
                    btnVoice.setTag("off");
                }
            }

            @Override
            public void onHoldTalkSwitchChanged(boolean isOpen) {
                if (isOpen) {
                    tvHoldAndTalk.setImageResource(R.mipmap.live_list_btn_voice_pre);
                } else {
                    tvHoldAndTalk.setImageResource(R.mipmap.live_list_btn_voice);
                }
            }

            @Override
            public void onPhoneTalkSwitchChanged(boolean isOpen) {
                if (isOpen) {
                    btnPhone.setTag("on");
                    btnPhone.setImageResource(R.mipmap.live_list_btn_call_pre);
                } else {
                    btnPhone.setTag("off");
                    btnPhone.setImageResource(R.mipmap.live_list_btn_call);
                }
            }

            @Override
            public void onClickScreenshot(String screenshot) {
                // The screenshot viewer opens only when not recording, and gotoOtherActivity stops
                // audio or talk first.
                if ("on".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                } else {
                    gotoOtherActivity();
                    Intent intent = new Intent(LivePlayActivity.this, PicActivity.class);
                    intent.putExtra("screenshot", screenshot);
                    startActivity(intent);
                }
            }

            @Override
            public void onToborder() {
                VibratorUtil.Vibrate(LivePlayActivity.this, 200);
            }
        });


        ztpControlView.setOnZTPControlLinstener(new Tab_ZTPControlView.OnZTPControlLinstener() {
            @Override
            public void onZTPStart() {
                // Audio is stopped while the PTZ head moves, and any pending audio restart is
                // cancelled.
                String tag = (String) btnVoice.getTag();
                if ("on".equals(tag)) {
                    cancelYTZTimerTask();
                    mnPlayControl.stopPTZAudio();
                }
            }

            @Override
            public void onCollection() {
                LogUtil.i(TAG, "-- 开始 isCollection --" + isCollection);
                // Proceeds when no collection is pending, or when ClickEventFrequency allows a
                // click with 3000. It then needs a running task, LIVE_STATE 0 and a free slot;
                // with no list yet it fetches one and getPrePositionSuc does the capture,
                // otherwise it captures now.
                if (ClickEventFrequency.enableClick(3000) || !isCollection) {
                    if (!(mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal())) {
                        ToastUtils.MyToastBottom(getString(R.string.task_prelive));
                    } else if (mnPlayControl.LIVE_STATE != 0) {
                        ToastUtils.MyToastBottom(getString(R.string.local_video));
                    } else if (perPosTion != null && userPostion.size() == 0) {
                        ToastUtils.MyToastBottom(getString(R.string.preset_point_full));
                    } else {
                        if (zProgressHUD != null && !isFinishing()) zProgressHUD.show();
                        isCollection = true;
                        if (perPosTion == null) {
                            LogUtil.i(TAG, "-- perPosTion == null  getShakingPrePositionList()--");
                            // shakingListHelper exists only for types 7, 10 and 13, the same types
                            // for which selectTab shows this PTZ panel.
                            shakingListHelper.getShakingPrePositionList(mDevice.getId());
                        } else {
                            LogUtil.i(TAG, "-- perPosTion != null  mnPlayControl.screenCapture(true)--");
                            boolean result = mnPlayControl.screenCapture(true);
                            if (!result) isCollection = false;
                        }
                    }
                }
            }

            @Override
            public void onResetAngle() {
                // Uses the same running and LIVE_STATE checks as collection before sending the
                // reset.
                if (!(mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal())) {
                    ToastUtils.MyToastBottom(getString(R.string.task_prelive));
                } else if (mnPlayControl.LIVE_STATE != 0) {
                    ToastUtils.MyToastBottom(getString(R.string.local_video));
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.head_reset));
                    mnPlayControl.ptzResetAngle();
                }
            }

            @Override
            public void onZTPControl(RockerView.Direction direction) {
                // Center means the stick was released, so audio that was on is restarted 600 ms
                // later by startYTZTimerTask; the direction is passed on in every case.
                if (direction == RockerView.Direction.DIRECTION_CENTER) {
                    String tag = (String) btnVoice.getTag();
                    if ("on".equals(tag)) {
                        startYTZTimerTask();
                    }
                }
                mnPlayControl.ptzControl(direction);
            }

        });

        tabLocationView.setOnLocationListener(new Tab_LocationView.OnLocationListener() {
            @Override
            public void onLocalRefresh() {
                // Clears isCollection so the refreshed list does not start a capture in
                // getPrePositionSuc.
                isCollection = false;
                shakingListHelper.getShakingPrePositionList(mDevice.getId());
            }

            @Override
            public void onGotoCollection(PrePositionBean button) {
                if (!(mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal())) {
                    ToastUtils.MyToastBottom(getString(R.string.task_prelive));
                } else if (mnPlayControl.LIVE_STATE != 0) {
                    ToastUtils.MyToastBottom(getString(R.string.local_video));
                } else {
                    VibratorUtil.Vibrate(LivePlayActivity.this, 200);
                    ToastUtils.MyToastBottom(getString(R.string.goto_preset_point));
                    mnPlayControl.gotoPrePosition(button.getPostion_id());
                }
            }

            @Override
            public void onLocalModify() {
                localModifyWindow.showAtLocation(llBottomLay, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onLocalModifyCancel() {
                localModifyWindow.dismiss();
            }

            @Override
            public void onLocalMobile(boolean show) {

            }
        });

        // Server ids of the presets chosen for deletion; the list is cleared each time the confirm
        // dialog opens and filled when it is confirmed.
        ArrayList<String> posIds = new ArrayList<>();

        localModifyWindow.setOnPerPointDelLinstener(new PerLocalModifyWindow.OnPerPointDelLinstener() {
            @Override
            public void onDelPerPoint() {
                ArrayList<PrePositionBean> points = tabLocationView.getSelectPoint();
                // An empty selection does nothing. On confirm, each preset is deleted on the
                // device by slot id and its server id is collected, then one server delete runs;
                // delPrePositionSuc refreshes the list.
                if (points.size() != 0) {
                    posIds.clear();
                    new RuleAlertDialog(LivePlayActivity.this).builder()
                            .setCancelable(false)
                            .setTitle(getString(R.string.delete_collection))
                            .setPositiveButton(getString(R.string.label_ok), v -> {
                                localModifyWindow.dismiss();
                                if (zProgressHUD != null)
                                    zProgressHUD.show();
                                for (PrePositionBean point : points) {
                                    mnPlayControl.delPrePosition(point.getPostion_id(), "0");
                                    posIds.add(point.getId());
                                }
                                shakingDelHelper.delShakingPrePosition(posIds);
                            }).setNegativeButton(getString(R.string.label_cancel), null)
                            .show();
                }
            }

            @Override
            public void onPerPointPopDismiss() {
                tabLocationView.complete();
            }
        });

        // Codes 0, 1 and 2 are passed to the player unchanged and other values are ignored; the
        // button tag changes later through onStreamModeChanged.
        streamSwitchPopWindow.setOnStreamCodeChangedListener(steamCode -> {
            if (steamCode == 0) {
                mnPlayControl.setStream(0);
            } else if (steamCode == 2) {
                mnPlayControl.setStream(2);
            } else if (steamCode == 1) {
                mnPlayControl.setStream(1);
            }
        });

        tabAlarmControlView.setOnClickAlarmItemListener(new AlarmsFrgAdapter.OnClickAlarmItemListener() {
            @Override
            public void OnAlarmItemClick(AlarmsBean data, int position) {
                // Recording, talk and audio are stopped and the task paused before the alarm plays
                // in a dialog. The alarm is marked with state 1, and live resumes when the dialog
                // closes; onResume skips its own resume while this dialog shows.
                mnPlayControl.stopRecord();
                mnPlayControl.stopPhoneTalk();
                mnPlayControl.stopAudio();
                mnPlayControl.mnts_Paused();
                LogUtil.i(TAG, "== data.getStatus() ==" + data.getStatus());
                modifyStateHelper.modifyState(data.getAlarmId(), 1);
                cloudAlarmDlg = new PlayCloudAlarmDlg(LivePlayActivity.this);
                cloudAlarmDlg.setCloudPlayDlgDismissListener(() -> mnPlayControl.mnts_Resume());
                cloudAlarmDlg.showAlarmPlay(data);
            }

            @Override
            public void OnAlarmItemSelectClick(AlarmsBean data, int position) {

            }

            @Override
            public void OnNotAllowedClick() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 with result 200 comes from the naming screen and refreshes presets. 2000 is the
        // playback screen: its launch released the task, so live restarts on mChannelId at stream
        // 0 whatever the result code. 888 is settings: name, duplex mode and logo type are read
        // again from per-serial preferences.
        if (requestCode == 1000 && resultCode == 200) {
            isCollection = false;
            shakingListHelper.getShakingPrePositionList(mDevice.getId());
        } else if (requestCode == 2000) {
            LogUtil.i("PrilaLixPlayControl", "我来了");
            mnPlayControl.setlVideoTaskContext(0);
            mnPlayControl.startLive(mChannelId, 0);
            ivSwitchStream.setTag(String.valueOf(0));
            ivSwitchStream.setImageResource(R.mipmap.live_list_btn_hd);
        }else if (requestCode==888) {
            String devName = SharedPreferUtils.read("devName",mDevice.getSn(), mDevice.getDev_name());
            tvTitle.setText(devName);
            boolean isDoubletalk = SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false);
            setDoubletalk(isDoubletalk);

            int devType = SharedPreferUtils.read_int("devType", mDevice.getSn(),0);
            mDevice.setLogo_type(devType);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when this is not the first resume, playback was not open, no talk flow is
        // in progress and no alarm dialog shows. The flags are cleared afterwards so the next
        // pause and resume behave normally.
        if (!isFristPlay && !isGotoRulerPlay &&!isClickTalk && (cloudAlarmDlg == null || !cloudAlarmDlg.isShowing())) {
            LogUtil.i(TAG, "  onResume");
            mnPlayControl.mnts_Resume();
        }
        mnPlayControl.setRender();
        isClickTalk=false;
        isFristPlay = false;
        isGotoRulerPlay = false;
        // Temporary video folders are deleted on every resume, off the main thread.
        cachedThreadPool.execute(()->{
            //清理临时视频文件
            FileUtil.deleteFile(Constants.quickCloudPath + BaseApplication.getContext().getString(R.string.app_name) + "/");
            FileUtil.deleteFile(Constants.quickCloudMp4Path + BaseApplication.getContext().getString(R.string.app_name) + "/");
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The task keeps running while playback or a talk flow has the screen, and after goBack
        // has set isDestory.
        if (!isGotoRulerPlay&&!isClickTalk && !isDestory) {
            mnPlayControl.mnts_Paused();
        }
    }

    /**
     * Set by the talk actions, and by gotoOtherActivity during phone talk, so the pause and resume
     * that follow do not pause or resume the task; onResume clears it, and releasing hold-to-talk
     * clears it too.
     */
    boolean isClickTalk = false;

    @Override
    protected void onStop() {
        // Re-arms Constants.ISCLICK, which the playback, settings and playback-tab paths clear
        // before launching, so only one launch runs until this screen is stopped.
        Constants.ISCLICK = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the helper managers and the Wi-Fi timer; the player task is released in goBack,
        // not here.
        super.onDestroy();

        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
            zProgressHUD = null;
        }

        if (storageManager != null) {
            storageManager.onRelease();
            storageManager = null;
        }

        if (nvrInfoManager != null) {
            nvrInfoManager.onRelease();
            nvrInfoManager = null;
        }

        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);

        cancelWifiTimerTask();

        Instance = null;
    }

    public void gotoOtherActivity() {
        // Called before opening another screen: recording is stopped, and phone talk is stopped
        // with isClickTalk set; otherwise audio that was on is closed and talk is paused.
        if ("on".equals(btnVideoTape.getTag())) mnPlayControl.stopRecord();
        if ("on".equals(btnPhone.getTag())) {
            isClickTalk = true;
            mnPlayControl.stopPhoneTalk();
        } else {
            if ("on".equals(btnVoice.getTag())) setVoiceOpen(false);
            mnPlayControl.talkPause();
        }
    }

    Timer m_timeSr;
    TimerTask m_timeTasSk;

    /**
     * A cancelled Timer cannot be scheduled again, so cancelYTZTimerTask nulls both fields and a
     * new Timer and task are built each time. After 600 ms, audio restarts on the UI thread, but
     * only if the sound tag still reads "on".
     */
    public void startYTZTimerTask() {
        try {
            cancelYTZTimerTask();
            if (m_timeSr == null) m_timeSr = new Timer();
            if (m_timeTasSk == null)
                m_timeTasSk = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(() -> {
                            String tag = (String) btnVoice.getTag();
                            if ("on".equals(tag) && mnPlayControl != null)
                                mnPlayControl.startAudio();
                        });
                    }
                };
            m_timeSr.schedule(m_timeTasSk, 600);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void cancelYTZTimerTask() {
        try {
            // Either field may already be null; both are cleared so the next start builds fresh
            // ones.
            if (m_timeSr != null) {
                m_timeSr.cancel();
                m_timeSr = null;
            }
            if (m_timeTasSk != null) {
                m_timeTasSk.cancel();
                m_timeTasSk = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs getDevSignal once, 8000 ms later, on the main thread through myHandler.
     */
    public void startWifiTimerTask() {
        try {
            cancelWifiTimerTask();
            if (m_timeWifi == null) m_timeWifi = new Timer();
            if (m_timeWifiTask == null)
                m_timeWifiTask = new TimerTask() {
                    @Override
                    public void run() {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                getDevSignal();


                            }
                        });
                    }
                };
            m_timeWifi.schedule(m_timeWifiTask, 8000);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void cancelWifiTimerTask() {
        try {
            // Called from onDestroy, so a query still waiting on the timer is cancelled with the
            // activity.
            if (m_timeWifi != null) {
                m_timeWifi.cancel();
                m_timeWifi = null;
            }
            if (m_timeWifiTask != null) {
                m_timeWifiTask.cancel();
                m_timeWifiTask = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    Timer m_timeWifi;
    TimerTask m_timeWifiTask;
    WifiDialog wifiDialog;
    private String readDevWifi;


    private void getDevSignal() {

        // The dialog is built on the main thread, the query and parsing run on the pool, and the
        // dialog is shown back on the main thread only if the activity is still alive.
        wifiDialog = new WifiDialog(LivePlayActivity.this, mDevice.getSn());
        wifiDialog.setOwnerActivity(this);
        LogUtil.i("initgetWifiSingal", "start...");
        cachedThreadPool.execute(() -> {
            try {
                String DeviceBaseInfo = MNJni.GetDeviceBaseInfo(mDevice.getSn(), 10);
                String devInfoStr = null;
                // An empty reply is ignored. A parsed result with params is saved raw under
                // "device_wifi_signal" by serial; when linkMode is not 2 and wifiSignal is below
                // 80, the bean is added and shown. Example: signal 65 with linkMode 1 shows the
                // dialog, while signal 85 is only saved.
                if (!TextUtils.isEmpty(DeviceBaseInfo)) {
                    devInfoStr = DeviceBaseInfo.trim();

                    LogUtil.i("initgetWifiSingal", "DeviceBaseInfo..." + DeviceBaseInfo);
                    WifiSignBean wifiSignBean = new Gson().fromJson(devInfoStr, WifiSignBean.class);

                    if (wifiSignBean != null && wifiSignBean.isResult()&& wifiSignBean.getParams()!=null) {

                        //wifi信号需要保存到本地
                        SharedPreferUtils.write("device_wifi_signal", mDevice.getSn(), devInfoStr);

                        wifiSignal = wifiSignBean.getParams().getWifiSignal();
                        linkMode = wifiSignBean.getParams().getLinkMode();
                        if (linkMode != 2) {
                            if (wifiSignal < 80) {

                                listWifi.add(wifiSignBean);
                                if ("on".equals(readDevWifi) && mDevice.getType() != 5) {
                                    if (myHandler != null)
                                    myHandler.post(() -> {
                                        if (wifiDialog != null && !isFinishing()) {
                                            Activity ownerActivity = wifiDialog.getOwnerActivity();
                                            if (ownerActivity != null && !ownerActivity.isDestroyed() && !ownerActivity.isFinishing()) {
                                                try {
                                                    wifiDialog.show();
                                                    wifiDialog.setData(listWifi);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });

                                }
                            }

                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();

            }

        });
    }

    /**
     * Last parsed values, written on the pool thread.
     */
    private int wifiSignal;
    private int linkMode;
    /**
     * Beans passed to the Wi-Fi dialog; entries are appended and never removed.
     */
    List<WifiSignBean> listWifi = new ArrayList<>();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys adjust STREAM_MUSIC with UI and sound. Back in landscape only returns to
        // portrait; in portrait it calls goBack and is consumed even when goBack refuses. Other
        // keys return false without calling super.
        boolean isOk = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                if (audio != null) {
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                }
                break;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                if (audio != null) {
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                }
                break;
            }
            case KeyEvent.KEYCODE_BACK: {
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return isOk;
                }
                goBack();
                break;
            }
            default:
                isOk = false;
                break;
        }
        return isOk;
    }

    private void goBack() {
        // Refuses to leave while recording, and type 4 devices post a GetCoverPageEvent first. The
        // worker saves a cover picture when logo type is 0 and the task runs, sets isDestory
        // before finish so onPause skips its pause, then releases the task.
        if ("on".equals(btnVideoTape.getTag())) {
            ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
        } else {
            if (mDevice.getType() == 4) {
                GetCoverPageEvent lvMessEvent = new GetCoverPageEvent();
                lvMessEvent.setSn(mDevice.getSn());
                lvMessEvent.setType(AddMultiDevActivity.ADD_DEV_TYPE);
                EventBus.getDefault().post(lvMessEvent);
            }
            cachedThreadPool.execute(() -> {
                if (mDevice.getLogo_type() == 0 && mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal())
                    mnPlayControl.setDevPic();
                isDestory = true;
                finish();
                mnPlayControl.releaseTask();
                mnPlayControl.finishControl();
            });
        }
    }

    @OnClick({R.id.btn_phone, R.id.iv_switch_stream, R.id.btn_back_video, R.id.tv_back_video_live, R.id.live_set, R.id.btnVoice, R.id.btnVideoTape, R.id.tv_tab_live_callback, R.id.tv_tab_live_news, R.id.tv_tab_live_smart, R.id.tv_tab_ptz, R.id.tv_tab_location})
    public void onClick(View view) {
        // A further gate through ClickEventFrequency.enableClick(150), on top of the binder's
        // debounce; a refused click only logs.
        if (!ClickEventFrequency.enableClick(150)) {
            LogUtil.i(TAG, "===========ClickEventFrequency.enableClick(150) = false ========");
            return;
        }

        switch (view.getId()) {
            case R.id.btn_back_video:
            case R.id.tv_back_video_live:
                goBack();
                break;
            // Tabs map to panels as live 1, position 2, news 3 and smart 5; the playback tab opens
            // another screen instead of calling selectTab.
            case R.id.tv_tab_ptz:
                selectTab(1);
                break;
            case R.id.tv_tab_location:
                selectTab(2);
                break;
            case R.id.tv_tab_live_news:
                selectTab(3);
                break;
            case R.id.tv_tab_live_callback:
                if ("on".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                } else {
                    if (mDevice.getType() == 4) {
                        if (mChannelBean == null) {
                            ToastUtils.MyToastBottom(getString(R.string.tv_please_select_device_first));
                            return;
                        }
                    }
                    // ISCLICK allows one launch until onStop sets it again. The task is released
                    // on the pool, isGotoRulerPlay keeps onPause from pausing it, and
                    // onActivityResult with 2000 restarts live.
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        gotoOtherActivity();
                        isGotoRulerPlay = true;
                        cachedThreadPool.execute(() -> mnPlayControl.releaseTask());
                        Intent intent = new Intent(LivePlayActivity.this, RulerAcrdActivity.class);
                        intent.putExtra("device_info", mDevice);
                        if (mDevice.getType() == 4) {
                            intent.putExtra("channelId", mChannelId);
                        }
                        startActivityForResult(intent, 2000);
                    }
                }
                break;
            case R.id.tv_tab_live_smart:
                selectTab(5);
                break;
            case R.id.btnVoice: {
                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return;
                }
                // Toggles from the tag: "off" opens audio, and anything else, no tag included,
                // closes it.
                boolean isAudio = "off".equals(btnVoice.getTag());
                setVoiceOpen(isAudio);
                break;
            }
            case R.id.btnVideoTape: {
                if ("on".equals(btnVideoTape.getTag())) {
                    setRecordOpen(false);
                } else {
                    if (!mnPlayControl.isRunning()) {
                        ToastUtils.MyToast(getString(R.string.task_prelive));
                        return;
                    }
                    // Reached only when the tag is not "on", and recording starts only when the
                    // tag reads "off".
                    setRecordOpen("off".equals(btnVideoTape.getTag()));
                }
                break;
            }
            case R.id.btn_phone:
                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                } else {
                    // Talk starts through getRecordMission with tipsTipPre set first, so a later
                    // permission result knows which mode to start.
                    final boolean isAudio = "off".equals(btnPhone.getTag());
                    if (isAudio) {
                        isClickTalk = true;
                        tipsTipPre = "phone_talk";
                        mnPlayControl.getRecordMission(this, "phone_talk");
                    } else {
                        mnPlayControl.stopPhoneTalk();
                    }
                }
                break;
            case R.id.live_set:
                // Needs ISCLICK and config authority and refuses while recording, then opens the
                // new or old settings screen, chosen by useCttInterface, with request code 888.
                if (mDevice != null && Constants.ISCLICK) {
                    if ((mDevice.getAuthority() == 0 || AuthorityManager.hadDeviceConfigAuthority(mDevice.getAuthority()))) {
                        if ("on".equals(btnVideoTape.getTag())) {
                            ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                        } else {
                            Constants.ISCLICK = false;
                            gotoOtherActivity();
                            if (mDevice.useCttInterface()) {
                                Intent intent = new Intent(LivePlayActivity.this, DevSetMainActivity.class);
                                intent.putExtra("newDevice", mDevice);
                                intent.putExtra("fromLive", true);
                                startActivityForResult(intent,888);
                            } else {
                                Intent intent = new Intent(LivePlayActivity.this, Old_DevSetMainActivity.class);
                                intent.putExtra("newDevice", mDevice);
                                intent.putExtra("fromLive", true);
                                startActivityForResult(intent,888);
                            }

                        }
                    } else {
                        ToastUtils.MyToastBottom(getString(R.string.Err_NoRight));
                    }
                }
                break;
            case R.id.iv_switch_stream:

                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return;
                }

                if ("on".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                } else {
                    String stream = (String) ivSwitchStream.getTag();
                    streamSwitchPopWindow.setStreamCode(Integer.valueOf(stream));
                    ivSwitchStream.getLocationOnScreen(location);
                    // Centers the popup horizontally over the button and places it 10 px above.
                    // Example: a button at x 500 with width 100 and a popup width of 300 gives x
                    // 400; a button at y 1800 with a popup height of 200 gives y 1590.
                    int fox = (location[0] + ivSwitchStream.getWidth() / 2 - streamSwitchPopWindow.getPopupWidth() / 2);
                    int foy = location[1] - streamSwitchPopWindow.getPopupHeight() - 10;
                    streamSwitchPopWindow.showAtLocation(ivSwitchStream, Gravity.NO_GRAVITY, fox, foy);
                }

                break;
            default:
                break;
        }
    }

    public void selectTab(int index) {
        // Each case sets the visibility of the three panels and draws one of the five tab labels
        // with its selected icon in blue, the rest in gray.
        switch (index) {
            case 1:
                // The PTZ panel shows only for types 7, 10 and 13.
                if (mDevice.getType() == 7 || mDevice.getType() == 10 || mDevice.getType() == 13) {
                    ztpControlView.setVisibility(View.VISIBLE);
                } else {
                    ztpControlView.setVisibility(View.GONE);
                }
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live_pre, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.blue_4da7f4));
                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                break;
            case 2:
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.VISIBLE);
                tabAlarmControlView.setVisibility(View.GONE);
                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position_pre, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.blue_4da7f4));
                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                break;
            case 3:
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.VISIBLE);
                // Cloud alarms are fetched only while the panel holds none.
                if (!tabAlarmControlView.hadAlarms()) {
                    tabAlarmControlView.getCloudAlarm();
                }
                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news_pre, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.blue_4da7f4));
                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));

                break;
            case 4:
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback_pre, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.blue_4da7f4));
                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                break;
            case 5:
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy_pre, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.blue_4da7f4));
                break;
            default:
                break;
        }
    }

    @OnTouch({R.id.tv_hold_and_talk, R.id.btnCot})
    public boolean onTouchView(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.btnCot:
                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btnCot.setImageResource(R.mipmap.live_list_btn_screenshot_pre);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // isCollection is cleared before the capture so onCaptureEnd treats the result
                    // as a plain screenshot.
                    isCollection = false;
                    mnPlayControl.screenCapture(false);
                    btnCot.setImageResource(R.mipmap.live_list_btn_screenshot);
                }
                break;
            case R.id.tv_hold_and_talk:
                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return false;
                }
                // Press starts simplex talk through the permission path and release stops it; only
                // DOWN and UP are acted on.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtil.i(TAG, "== ACTION_DOWN ==");
                    isClickTalk = true;
                    tipsTipPre = "only_talk";
                    mnPlayControl.getRecordMission(this, "only_talk");
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    LogUtil.i(TAG, "== ACTION_UP ==");
                    isClickTalk = false;
                    mnPlayControl.stopTalk();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Talk mode that the next permission grant starts; it is set just before each getRecordMission
     * call.
     */
    String tipsTipPre = "only_talk";

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求被中断时结果数组为空
        if (requestCode == 200 && grantResults.length > 0) {
            // Request 200 with a grant starts the mode held in tipsTipPre, and any value other
            // than "only_talk" starts phone talk. A denial shows a dialog listing
            // PermissionUtil.refusedPers, with a button that opens the app's settings.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if ("only_talk".equals(tipsTipPre)) {
                    LogUtil.i("tipsTipPre", "only_talk");
                    mnPlayControl.goGetRecord("only_talk");
                } else {
                    LogUtil.i("tipsTipPre", "phone_talk");
                    mnPlayControl.goGetRecord("phone_talk");
                }
            } else {
                new RuleAlertDialog(this).builder().setCancelable(false).setTitle(null)
                        .setMsg(getString(R.string.set_permission) + "\r\n" + PermissionUtil.transformText(this, PermissionUtil.refusedPers))
                        .setPositiveButton(getString(R.string.go_to_settings), v -> {
                            LogUtil.i(TAG, "去此应用的应用信息界面");
                            PermissionUtil.toPermissionSetting(this);
                        }).setNegativeButton(getString(R.string.next_time_say), null)
                        .show();

            }
        }
    }

    /**
     * These only send the command; the button tags change later through the player's listener
     * callbacks.
     */
    public void setVoiceOpen(boolean isOpen) {
        if (isOpen) {
            mnPlayControl.startAudio();
        } else {
            mnPlayControl.stopAudio();
        }
    }

    public void setRecordOpen(boolean isOpen) {
        if (isOpen) {
            mnPlayControl.startRecord();
        } else {
            mnPlayControl.stopRecord();
        }
    }


    @Override
    public void delPrePositionSuc(PrePositionDelBean bean) {
        if (zProgressHUD != null) zProgressHUD.dismiss();
        shakingListHelper.getShakingPrePositionList(mDevice.getId());
    }

    @Override
    public void delPrePositionFailed(Object object) {
        if (zProgressHUD != null) zProgressHUD.dismiss();
        ToastUtils.MyToastCenter(getString(R.string.net_noperfect));
    }

    @Override
    public void getPrePositionSuc(PrePositionGetBean response) {
        if (!isCollection && zProgressHUD != null) zProgressHUD.dismiss();
        perPosTion = response;
        tabLocationView.setData(response.getList());
        userPostion.clear();
        for (int i = 0; i < 6; i++) {
            boolean had = false;
            for (PrePositionBean item : response.getList()) {
                if (item.getPostion_id().equals(String.valueOf(i))) {
                    if (maxPositionId < i)
                        maxPositionId = i;
                    had = true;
                }
            }
            if (!had)
                userPostion.add(String.valueOf(i));
        }
        // A pending collection is stopped with a toast when no slot is free; otherwise the capture
        // starts here, and the flag is dropped if screenCapture returns false.
        if (isCollection && userPostion.size() == 0) {
            isCollection = false;
            if (zProgressHUD != null) zProgressHUD.dismiss();
            ToastUtils.MyToastBottom(getString(R.string.preset_point_full));
        } else if (isCollection) {
            LogUtil.i(TAG, " == getPrePositionSuc == + isCollection " + isCollection);
            boolean result = mnPlayControl.screenCapture(true);
            if (!result) isCollection = false;
        }
    }

    @Override
    public void getPrePositionFailed(String msg) {
        tabLocationView.setData(null);
        if (isCollection) {
            isCollection = false;
            if (zProgressHUD != null) zProgressHUD.dismiss();
        }
    }


    /**
     * Created in onCreate, queried from initData after 1.5 s for users with config authority, and
     * released in onDestroy.
     */
    private TFStorageManager storageManager;

    @Override
    public void onGetTFStateConfigCallBack(TFStateConfigBean tfStateConfigBean) {
        // Only "NeedFormat" writes "YES" to the per-serial format flag and shows the prompt; every
        // other state, unknown ones included, writes "NO". The home screen is refreshed
        // afterwards.
        String tfStateConfig = TFCardUtils.getTFCardState(tfStateConfigBean);
        if ("NULL".equals(tfStateConfig) || "Reinsert".equals(tfStateConfig)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        } else if ("Normal".equals(tfStateConfig) || "AutoFormat".equals(tfStateConfig)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        } else if ("NeedFormat".equals(tfStateConfig)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "YES");
            formatTfCard();
        } else {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        }
        notifyDevice();
    }

    @Override
    public void onGetTFStateConfigBackErr() {
        // A failed query is stored as no format needed.
        SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        notifyDevice();
    }


    private void formatTfCard() {
        try {
            // Going now is blocked while recording; otherwise media is stopped and the new or old
            // TF settings screen opens, chosen by useCttInterface, without a result code. Errors
            // while building the dialog are printed and dropped.
            new RuleAlertDialog(this).builder().setTitle(getString(R.string.notifyTitle))
                    .setMsg(getString(R.string.goto_tf_card_format_information))
                    .setMsgAlignStyle(Gravity.CENTER)
                    .setPositiveButton(getString(R.string.go_now), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("on".equals(btnVideoTape.getTag())) {
                                ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                            } else {
                                gotoOtherActivity();
                                if (mDevice.useCttInterface()) {
                                    Intent intent = new Intent(LivePlayActivity.this, DevSetTFActivity.class);
                                    intent.putExtra("device", mDevice);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(LivePlayActivity.this, Old_DevSetTFActivity.class);
                                    intent.putExtra("device", mDevice);
                                    startActivity(intent);
                                }
                            }
                        }
                    }).setNegativeButton(getString(R.string.temporarily_not_formatted), null)
                    .setNegativeBtnColor(getResources().getColor(R.color.login_int))
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
