package com.prilalix.player;

import RENVERA.MNJni;
import RENVERA.MNVideoProcessor;
import RENVERA.inface.IMNVideoFace;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.prilalix.camera.GlideApp;
import com.prilalix.camera.R;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.presenter.ShareWatchTimeHelper;
import com.prilalix.camera.presenter.viewinface.ShareWatchTimeView;
import com.prilalix.camera.tools.Alarm24UrlTools;
import com.prilalix.camera.tools.AuthorityManager;
import com.prilalix.camera.tools.TimeTools;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.views.StreamCodeSwitchPopH;
import com.prilalix.camera.widget.MTimer;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This view plays live, cloud-storage and cloud-alarm media for one device channel. It owns the
 * task contexts, the video runnable and the controls for each mode.
 */
public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener {
    private final String TAG = PrilaLixPlayControl.class.getSimpleName();


    private FrameLayout rvRockerViewBg;//遥控器布局
    private LinearLayout.LayoutParams mainParams;
    private FrameLayout mainFrameLayout;
    private LinearLayout ltoolsLay;
    private ImageView toolPlay;//最底部工具条，播放按钮
    private ImageView ivRealplayerBackScreen;
    private ImageView ivRealplayerFullScreen;

    private ImageView mn_HoldAndTalkView; //按住说话
    private ImageView ivLiveImage;//截图预览图
    private ImageView tv_phoneTalkScreen;//手机对讲

    /**
     * ACTION_STATE 3 is set only by setCloudQuickBrowsePlay. LIVE_STATE mirrors it there.
     */
    public int ACTION_STATE = 0;//当前状态是 直播0 还是 云存储1 或者 云报警视频 2 3 云报警图片
    private DevicesBean mDevice;
    private boolean isShareDev;//是否是分享的设备
    private boolean isRecordPlayChange = false;
    private  boolean isDoubletalk ; //true  表示手机当麦克风

    public int LIVE_STATE = 0;

    private RelativeLayout cloudTools;

    //视频播放线程
    private VideoRunable mVideoRunable;


    private boolean isFullScreen = false;//是否全屏了

    private TextView netdataflow;

    //视频播放的任务相关
    private int VIDEO_MODEL = 0x62;
    //任务锁
    private Lock mVideoTaskLock = new ReentrantLock();
    /**
     * Opaque task handles from LiveTaskManager, guarded by mVideoTaskLock when they are replaced.
     */
    private long lVideoTaskContext = 0;
    private long lVoiceTalkTaskContext = 0;


    //云存储报警回放相关
    private AlarmsBean mCloudAlarm = null;
    private String mCloudVideoUrl = "";
    private String mCloudImageUrl = "";
    int mCloudFileSize = 0;

    private LinearLayout alarmVideoLay;
    private ImageView btnRego;
    private ProgressBar pbProgress;
    private TextView tvTipMsg;
    private String alarmVideoCountTime = "00:00";//报警视频总时长
    private long alarmVideoCountTimeSize = 0;//总时长
    /**
     * This handler is bound to the main looper so pool threads can update views.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());

    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    boolean isDownLoadCloudVideo = false;

    private LinearLayout llPlayTip;//加载状态条

    private ShareWatchTimeHelper watchTimeHelper;

    private MNCVideoAuthorizationHelper authorizationHelper;

    private int mn_TaskStatus = 0;

    private boolean videoTaskIsSeted = false;

    private int mPlayType = 0;//0：直播, 1：云存视频播放, 2：云报警视频播放

    private int mDevChannelId = 0;
    private String mDevSn = "";
    private int mStream = 0;


    public void setLinkToStartTask(final DevicesBean device, final int channel, int stream) {

        ACTION_STATE = 0;
        llPlayTip.setVisibility(VISIBLE);
        mntsStateConnecting();
        setPlayType(ACTION_STATE);
        mDevice = device;
        mDevSn = device.getSn();
        mDevChannelId = channel;
        mStream = stream;
        if (device.getAuthority() != 0) {
            isShareDev = true;
        }

        // The link check runs on the pool because the MNJni calls block. If the status is UNEXIST,
        // it links. If it is LINKING or FAILED, it destroys the session and relinks. If it is
        // LINKED, nothing happens. The status is read again in each branch, so it may change
        // between checks.
        cachedThreadPool.execute(() -> {
            LogUtil.i(TAG, "-- setLinkToStartTask --");
            if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {
                MNJni.LinkToDevice(mDevSn, isShareDev); //主动连接
                // Only this path records the serial in Constants.DEVLIST. setDeviceInfo links
                // without adding it.
                Constants.DEVLIST.add(mDevSn);
            } else if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING.ordinal()) {
                MNJni.DestroyLink(mDevSn);
                MNJni.LinkToDevice(mDevSn, isShareDev); //主动连接
            } else if (MNJni.GetDeviceLinkStatus(mDevSn) != MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED.ordinal()) {
                if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_FAILED.ordinal()) {
                    MNJni.DestroyLink(mDevSn);
                    MNJni.LinkToDevice(mDevSn, isShareDev); //主动连接
                }
            }

            // Old tasks are cleaned and the new live and speaker tasks are started under one lock,
            // so concurrent starts from startLive cannot interleave with this sequence.
            mVideoTaskLock.lock();
            //关闭视频
            cleanTasks();//全部关闭任务
            isRecordPlayChange = true;
            // The previous context is passed in and replaced by the returned one. Both the video
            // and the voice-talk contexts follow this pattern.
            lVideoTaskContext = LiveTaskManager.startLiveTask(mDevSn, mDevChannelId, mStream, mDevice.getType(), lVideoTaskContext);
            // The video runnable is started only once and keeps running across task restarts.
            if (!mVideoRunable.isRunning()) {
                mVideoRunable.startRun();
            }
            lVoiceTalkTaskContext = LiveTaskManager.startSpeakerTask(mDevSn, mDevChannelId, lVoiceTalkTaskContext);
            mVideoTaskLock.unlock();
            LogUtil.i(TAG, "-- startLive --");

        });

        setStreamView(mStream);

        // The talk mode is stored per device serial. It defaults to hold-to-talk when nothing has
        // been stored.
        isDoubletalk = SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false);

        if (isDoubletalk) {
            mn_HoldAndTalkView.setVisibility(GONE);
            tv_phoneTalkScreen.setVisibility(VISIBLE);
        } else {
            mn_HoldAndTalkView.setVisibility(VISIBLE);
            tv_phoneTalkScreen.setVisibility(GONE);
        }

        // A non-zero authority marks a shared device. isShareDev is only ever set to true here.
        if (mDevice.getAuthority() != 0) {// 分享的设备

            watchTimeHelper = new ShareWatchTimeHelper(new ShareWatchTimeView() {
                @Override
                public void onShareWatchTimeSuc() {
                }

                @Override
                public void onShareWatchTimeFailed(String msg) {

                }
            });
            // When hadPTZControlAuthority returns true, the rocker is hidden.
            if (AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                rvRockerViewBg.setTag("gone");
                rvRockerViewBg.setVisibility(GONE);
            }
        }

        ACTION_STATE = 0;
    }

    @Override
    public void setDeviceInfo(DevicesBean device, int Channel) {

        mDevice = device;
        mDevSn = device.getSn();
        mDevChannelId = Channel;
        if (device.getAuthority() != 0) {
            isShareDev = true;
        }

        cachedThreadPool.execute(() -> {

            if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {
                MNJni.LinkToDevice(mDevSn, isShareDev); //主动连接
            } else if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING.ordinal()) {
                MNJni.DestroyLink(mDevSn);
                MNJni.LinkToDevice(mDevSn, isShareDev); //主动连接
            } else if (MNJni.GetDeviceLinkStatus(mDevSn) != MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED.ordinal()) {
                if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_FAILED.ordinal()) {
                    MNJni.DestroyLink(mDevSn);
                    MNJni.LinkToDevice(mDevSn, isShareDev); //主动连接
                }
            }
        });

        isDoubletalk = SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false);

        if (isDoubletalk) {
            mn_HoldAndTalkView.setVisibility(GONE);
            tv_phoneTalkScreen.setVisibility(VISIBLE);
        } else {
            mn_HoldAndTalkView.setVisibility(VISIBLE);
            tv_phoneTalkScreen.setVisibility(GONE);
        }

        if (mDevice.getAuthority() != 0) {// 分享的设备

            watchTimeHelper = new ShareWatchTimeHelper(new ShareWatchTimeView() {
                @Override
                public void onShareWatchTimeSuc() {
                }

                @Override
                public void onShareWatchTimeFailed(String msg) {

                }
            });
            if (AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                rvRockerViewBg.setTag("gone");
                rvRockerViewBg.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置是否是手机当对讲
     *
     * @param doubletalk
     *
     */
    public void setDoubletalk(boolean doubletalk) {
        // This only switches which talk button is visible. The preference is not written here.
        isDoubletalk = doubletalk;

        if (isDoubletalk) {
            mn_HoldAndTalkView.setVisibility(GONE);
            tv_phoneTalkScreen.setVisibility(VISIBLE);
        } else {
            mn_HoldAndTalkView.setVisibility(VISIBLE);
            tv_phoneTalkScreen.setVisibility(GONE);
        }
    }

    /**
     * 设置封面图
     *
     * @param bitmap
     */
    @Override
    public void setCloudQuickBrowsePlay(final Bitmap bitmap) {
        // A null bitmap is ignored and leaves the state and the views unchanged.
        if (bitmap != null) {
            ACTION_STATE = 3;
            LIVE_STATE = ACTION_STATE;
            if (alarmVideoLay.getVisibility() != GONE) {
                alarmVideoLay.setVisibility(GONE);
            }

            if (toolPlay.getVisibility() != GONE) {
                toolPlay.setVisibility(GONE);
            }

            if (pbProgress.getVisibility() != GONE) {
                pbProgress.setVisibility(GONE);
            }
            if (btnRego.getVisibility() != GONE) {
                btnRego.setVisibility(GONE);
            }
            if (tvTipMsg.getVisibility() != GONE) {
                tvTipMsg.setVisibility(GONE);
            }
            if (ivLiveImage.getVisibility() != VISIBLE) {
                ivLiveImage.setVisibility(VISIBLE);
            }
            ivLiveImage.setImageBitmap(bitmap);
        }
    }

    /**
     * 设置云视频播放的url地址并且播放
     *
     * @param alarm
     */
    @Override
    public void setCloudVideoUrlAndPlay(final AlarmsBean alarm) {
        isDownLoadCloudVideo = false;
        ACTION_STATE = 2;
        // Under VIDEO_MODEL 0x60 or 0x5f this playback counts as cloud storage (1). Otherwise it
        // counts as alarm video (2).
        if (VIDEO_MODEL == 0x60 || VIDEO_MODEL == 0x5f) {
            ACTION_STATE = 1;
        }
        llPlayTip.setVisibility(VISIBLE);
        mCloudAlarm = alarm;
        mDevSn = alarm.getDeviceSn();
        // releaseTask runs off the UI thread. The view changes are posted to the main looper only
        // after it returns, so the old task is released before the new playback is set up.
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                releaseTask();
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With neither a video URL nor a record URL, the alarm is shown as a still
                        // image only, with a placeholder if loading fails.
                        if (TextUtils.isEmpty(alarm.getVideoUrl()) && TextUtils.isEmpty(alarm.getRecordUrl())) {
                            mCloudVideoUrl = null;
                            mCloudImageUrl = alarm.getImageUrl();
                            if (ivLiveImage.getVisibility() != VISIBLE) {
                                ivLiveImage.setVisibility(VISIBLE);
                            }
                            if (alarmVideoLay.getVisibility() != GONE) {
                                alarmVideoLay.setVisibility(GONE);
                            }

                            if (toolPlay.getVisibility() != GONE) {
                                toolPlay.setVisibility(GONE);
                            }
                            if (pbProgress.getVisibility() != GONE) {
                                pbProgress.setVisibility(GONE);
                            }
                            if (btnRego.getVisibility() != GONE) {
                                btnRego.setVisibility(GONE);
                            }
                            if (tvTipMsg.getVisibility() != GONE) {
                                tvTipMsg.setVisibility(GONE);
                            }
                            netdataflow.setVisibility(GONE);
                            GlideApp.with(getContext()).load(alarm.getImageUrl()).error(R.mipmap.home_placeholder_default).into(ivLiveImage);
                        } else { // 有视频地址
                            if (ivLiveImage.getVisibility() != GONE) {
                                ivLiveImage.setVisibility(GONE);
                            }
                            if (alarmVideoLay.getVisibility() != VISIBLE) {
                                alarmVideoLay.setVisibility(VISIBLE);
                            }

                            if (toolPlay.getVisibility() != VISIBLE) {
                                toolPlay.setVisibility(VISIBLE);
                            }

                            // A record URL takes precedence over a video URL and goes through the
                            // 24-hour record task. Otherwise the video URL is passed to
                            // authorizationHelper first.
                            if (!TextUtils.isEmpty(alarm.getRecordUrl())) {// 24小时云录像
                                alarmVideoCountTimeSize = 10;
                                LogUtil.i(TAG, "alarmVideoCountTimeSize : " + alarmVideoCountTimeSize);
                                // The duration is end minus start. For example, a start of 1000
                                // and an end of 1030 give 30, which is then formatted as "mm:ss".
                                alarmVideoCountTimeSize = (mCloudAlarm.getVEndTime() - mCloudAlarm.getVStartTime());
                                alarmVideoCountTime = TimeTools.sTimeToString("mm:ss", alarmVideoCountTimeSize);
                                setProgressBar(0);
                                mntsStateConnecting();
                                setPlayType(ACTION_STATE);
                                start24HCloudRecordTask(mCloudAlarm);
                            } else {
                                alarmVideoCountTimeSize = (mCloudAlarm.getVEndTime() - mCloudAlarm.getVStartTime());
                                LogUtil.i(TAG, "alarmVideoCountTimeSize : " + alarmVideoCountTimeSize);
                                alarmVideoCountTime = TimeTools.sTimeToString("mm:ss", alarmVideoCountTimeSize);
                                setProgressBar(0);
                                mntsStateConnecting();
                                setPlayType(ACTION_STATE);
                                authorizationHelper.getCVideoAuthorization(mCloudAlarm.getVideoUrl(),0);

                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 开始直播
     */
    @Override
    public void startLive(final int channelId, final int strean) {
        // This method relies on mDevice and mDevSn from an earlier setDeviceInfo or
        // setLinkToStartTask. mDevice must not be null here.
        this.ACTION_STATE = 0;
        this.mDevChannelId = channelId;
        LogUtil.i(TAG, "startLive name:" + mDevice.getDev_name() + " , channelId: " + channelId);
        mStream = strean;
        setStreamView(mStream);
        llPlayTip.setVisibility(VISIBLE);
        mntsStateConnecting();
        // The context, the task flag and the status are reset on the UI thread before the worker
        // thread starts.
        lVideoTaskContext = 0;
        videoTaskIsSeted = false;
        mn_TaskStatus = 0;
        setPlayType(ACTION_STATE);
        // This path uses its own thread instead of the pool, and calls cleanTasks before taking
        // the lock.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //关闭视频
                cleanTasks();//全部关闭任务
                mVideoTaskLock.lock();
                isRecordPlayChange = true;
                lVideoTaskContext = LiveTaskManager.startLiveTask(mDevSn, mDevChannelId, mStream, mDevice.getType(), lVideoTaskContext);
                if (!mVideoRunable.isRunning()) {
                    mVideoRunable.startRun();
                }
                LogUtil.i(TAG, "startLive name1:" + mDevice.getDev_name() + " |  " + lVideoTaskContext);
                lVoiceTalkTaskContext = LiveTaskManager.startSpeakerTask(mDevSn, mDevChannelId, lVoiceTalkTaskContext);
                mVideoTaskLock.unlock();
            }
        }).start();

    }

    /**
     * Every call clears the cloud video URL, the image URL and the file size, whatever the state.
     * State 0 hides the cloud tools and the play button. State 1 depends on VIDEO_MODEL and on
     * full screen. State 2 shows the full-screen button only in portrait. Any other value only
     * clears the fields.
     */
    public void setPlayType(int State) {
        this.mPlayType = State;
        this.mCloudVideoUrl = null;
        this.mCloudImageUrl = null;
        this.mCloudFileSize = 0;
        if (State == 0) {

            cloudTools.setVisibility(GONE);
            toolPlay.setVisibility(GONE);

        } else if (State == 1) {

            toolPlay.setVisibility(VISIBLE);
            // Under 0x5f the cloud tools stay hidden while in full screen, and the full-screen
            // button is always hidden.
            if (VIDEO_MODEL == 0x5f) {
                if (isFullScreen) {
                    cloudTools.setVisibility(GONE);
                } else {
                    cloudTools.setVisibility(VISIBLE);
                }

                ivRealplayerFullScreen.setVisibility(View.GONE);
            } else if (VIDEO_MODEL == 0x60) {
                cloudTools.setVisibility(GONE);
                if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
                    ivRealplayerFullScreen.setVisibility(VISIBLE);
                } else {
                    ivRealplayerFullScreen.setVisibility(View.GONE);
                }
            }
        } else if (State == 2) {
            cloudTools.setVisibility(GONE);
            toolPlay.setVisibility(VISIBLE);
            if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
                ivRealplayerFullScreen.setVisibility(VISIBLE);
            } else {
                ivRealplayerFullScreen.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置播放区域尺寸
     */
    public void setScreenSize(int width, int height) {
        // mainParams is shared with the portrait and landscape layouts, so this size lasts until
        // one of them runs.
        mainParams.height = height;
        mainParams.width = width;
        mainFrameLayout.setLayoutParams(mainParams);
    }

    /**
     * 设置竖屏布局
     */
    public void setPortraitLayout() {
        // The height is a third of the larger screen dimension whatever the orientation. For
        // example, 1080x2340 gives 780.
        int[] screens_array = getScreenSize();
        if (screens_array[0] > screens_array[1]) {
            mainParams.height = screens_array[0] / 3;
            mainParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            mainFrameLayout.setLayoutParams(mainParams);
        } else {
            mainParams.height = screens_array[1] / 3;
            mainParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            mainFrameLayout.setLayoutParams(mainParams);
        }
        // The "gone" tag is kept in step with the rocker's visibility. The same tag is set when
        // PTZ authority hides it.
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        ivRealplayerBackScreen.setVisibility(GONE);
        isFullScreen = false;
        // Under 0x5f, portrait shows the cloud tools in place of the full-screen button.
        if (VIDEO_MODEL == 0x5f) {
            cloudTools.setVisibility(VISIBLE);

            ivRealplayerFullScreen.setVisibility(View.GONE);
        } else {
            ivRealplayerFullScreen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置横屏布局
     */
    public void setLandscapeLayout() {
        LogUtil.i(TAG, "-- setPortraitLayout() 横屏 --");
        mainParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        mainParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        mainFrameLayout.setLayoutParams(mainParams);
        isFullScreen = true;
        ivRealplayerBackScreen.setVisibility(View.VISIBLE);
        ivRealplayerFullScreen.setVisibility(View.GONE);
        // The cloud tools are hidden in landscape. setPlayType keeps them hidden while
        // isFullScreen is true.
        if (cloudTools.getVisibility() != View.GONE) {
            cloudTools.setVisibility(View.GONE);
        }

    }


    public void finishControl() {

        LogUtil.i(TAG, "== finishControl ==");
        // authorizationHelper must already exist. watchTimeHelper exists only after a shared
        // device has been set.
        authorizationHelper.clean() ;

        if (watchTimeHelper != null) {
            watchTimeHelper.onDestory();
        }
        // Unregistering stops MNVideoProcessor from calling back into this view after it finishes.
        MNVideoProcessor.getInstance().unregister(this);
        // Alarm24UrlTools is a singleton, so clearing it affects every user of that instance.
        Alarm24UrlTools.getInstance().clear();

    }
}
