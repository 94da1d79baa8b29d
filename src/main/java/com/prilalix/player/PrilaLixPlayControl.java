/*
 * Plays camera video inside a FrameLayout, one playback task at a time: live streams, cloud alarm
 * clips, 24-hour cloud recordings and memory-card playback, plus separate download tasks for card
 * and cloud video. Each start path first closes the earlier tasks, then prepares and starts a
 * native task on a pool thread and keeps its handle in lVideoTaskContext, guarded by
 * mVideoTaskLock. Native video, audio and status callbacks are checked against that handle, then
 * passed through VideoRunable, AudioRunable and the main-thread Handler, which update
 * GLFrameRenderer and the tip, progress and button views through the mnts* state methods. Touches
 * either zoom and drag the rendered picture or, for some device types, send pan-tilt commands.
 * Results go back to the host through MNPlayControlLinstener and MNNvrControlLinstener. initView
 * has to finish before any start call, because it creates the runnables, timers and authorization
 * helper.
 */
package com.prilalix.player;

import RENVERA.inface.IMNVideoFace;
import android.app.Activity;
import android.content.Context;
import android.media.AudioTrack;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.kongqw.rockerlibrary.view.RockerView;
import com.prilalix.camera.GlideApp;
import com.prilalix.camera.R;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.presenter.ShareWatchTimeHelper;
import com.prilalix.camera.tools.AlbumTools;
import com.prilalix.camera.utils.GlideUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.views.StreamCodeSwitchPopH;
import com.prilalix.camera.widget.MTimer;
import com.prilalix.player.audio.AudioRecorder;
import com.prilalix.player.audio.AudioRunable;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.opengl.GLFrameRenderer;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import RENVERA.MNJni;
import RENVERA.MNVideoProcessor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import com.prilalix.camera.presenter.viewinface.ShareWatchTimeView;
import com.prilalix.camera.tools.Alarm24UrlTools;
import com.prilalix.camera.tools.AuthorityManager;
import com.prilalix.camera.tools.TimeTools;
import com.prilalix.camera.utils.Constants;
import RENVERA.Mp4RecordManager;
import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.utils.ClickEventFrequency;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.widget.PermissionUtil;
import com.prilalix.camera.widget.RuleAlertDialog;
import com.yanzhenjie.permission.AndPermission;
import android.content.Intent;
import android.net.Uri;
import com.prilalix.camera.bean.Record24Bean;
import com.prilalix.camera.utils.BitmapUtils;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.FileSizeUtil;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.prilalix.camera.bean.OnSessionData;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.OnDownloadListener;
import com.prilalix.player.ptz.PTZControl;
import com.prilalix.player.video.VideoBean;
import com.google.gson.Gson;
import com.prilalix.camera.bean.PtzBaseBean;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
/**
 * The view implements its own player, audio, video, authorization, timer and stream-popup
 * callbacks. initLinstener therefore passes this same object to MNVideoProcessor, VideoRunable,
 * AudioRunable, AudioRecorder, MTimer and MNCVideoAuthorizationHelper, and onClick passes it to
 * the stream popup.
 */
public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener {
    /**
     * onTouch stores the literal values of these constants in mode: 1 for a one-finger drag, 2 for
     * a pinch, and 0 after a second finger lifts.
     */
    static final int DRAG = 1;
    static final int NONE = 0;
    private static final int SEEKBAR_BASE_NUM = 100;
    static final int ZOOM = 2;
    private DevicesBean mDevice;

    private final String TAG = PrilaLixPlayControl.class.getSimpleName();

    /**
     * Both constructors inflate the layout and wire the listeners at once, so every view reference
     * and helper is ready when the constructor returns.
     */
    public PrilaLixPlayControl(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PrilaLixPlayControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private Context mContext;
    private FrameLayout mainFrameLayout;
    private GLSurfaceView mGlsfView;
    private ImageView ivLiveImage;
    private ImageView ivRealplayerBackScreen;
    private ImageView ivRealplayerFullScreen;
    private ImageView toolExpand;
    private FrameLayout rvRockerViewBg;
    private RockerView rvRockerView;
    private RelativeLayout talkTipLay;
    private ImageView mn_ivTalkAudioTip;
    private ImageView btnRego;
    private ProgressBar pbProgress;
    private TextView tvTipMsg;
    private TextView tvRec;
    private TextView netdataflow;
    private LinearLayout ltoolsLay;
    private ImageView iv_switchStreamView;
    private ImageView mn_captureView, mn_videoTapeView, mn_HoldAndTalkView, mn_soundView;
    private ImageView tv_phoneTalkScreen;
    private RelativeLayout cloudTools;
    private ImageView toolPlay;
    private SeekBar toolSeekBar;
    private TextView tvPlayTime;
    private LinearLayout alarmVideoLay;
    private LinearLayout llPlayTip;
    private ImageView ivScreenshot;


    private ImageView ivAudio;

    private ImageView screenUp, screenDown, screenLeft, screenRight;

    /**
     * Created lazily by startAudio. stopAudio, stopPTZAudio and releaseTask release it and set it
     * to null, so null here means no sound is playing and onRunableAudioData drops the samples.
     */
    private AudioTrack _audioPlayer;
    /**
     * setCloudVideoUrlAndPlay asks this helper for a clip address. The answer comes back through
     * onCVideoAuthorizationSuc or onCVideoAuthorizationFailed.
     */
    private MNCVideoAuthorizationHelper authorizationHelper;
    /**
     * Set to true by setDevPic and setDevPicMulTi once a frame has been turned into a preview
     * picture.
     */
    boolean isBackFinish;
    /**
     * longClockTime is built with 2000, and OnMTimerFinished treats cookie 2000 as a long press.
     * mTimer is the connect timeout that mntsStateConnecting restarts and mnts_Running stops.
     */
    private MTimer longClockTime;
    private MTimer mTimer;
    private MNPlayControlLinstener mnPlayControlLinstener;
    private MNNvrControlLinstener nvrControlLinstener;
    private StreamCodeSwitchPopH streamCodeSwitchPopH;


    /**
     * mDownX and mDownY keep the ACTION_DOWN point that goYTZ measures swipes from. mPreviousX and
     * mPreviousY keep the last event, used for drag deltas. mCurrentPosX and mCurrentPosY keep the
     * latest move point.
     */
    private float mCurrentPosX, mCurrentPosY;
    private float mDownX;
    private float mDownX2;
    private float mDownY;
    private float mPreviousX;
    private float mPreviousY;
    /**
     * Holds the xAngle value from just before the last ACTION_UP clamp. The pinch-in branch of
     * onTouch compares it with base.
     */
    float tempX;


    /**
     * Guards creation of lVideoTaskContext. The start paths hold it from prepare through start.
     * cleanTasks and releaseTask only call tryLock and skip destroying the video task when another
     * thread holds the lock. It is reentrant, so the same thread can take it twice.
     */
    private Lock mVideoTaskLock = new ReentrantLock();
    private AudioRunable mAudioRunable;
    private AudioRecorder _talkRecorder = null;
    private VideoRunable mVideoRunable;

    /**
     * Native handle of the current playback task, 0 when there is none. Every video, audio and
     * status callback compares its context with this value, so frames from a replaced task are
     * dropped.
     */
    private long lVideoTaskContext = 0L;
    /**
     * Handle of the speaker task that LiveTaskManager.startSpeakerTask returns. StartVoiceTalk and
     * StopVoiceTalk use it.
     */
    private long lVoiceTalkTaskContext = 0;
    /** 云下载任务 */
    private long lCloudVideoDownTaskContext = 0L;
    /**
     * Handle of the running card download. While it is non-zero, both downLoadTFVideo overloads
     * refuse to start another download.
     */
    private long tfDownloadTaskContext = 0L;


    /**
     * The clip last handed in for cloud playback. The play and retry buttons reuse it, and the
     * download methods take the alarm id and record times from it.
     */
    private AlarmsBean mCloudAlarm = null;
    private String mCloudVideoUrl = "";
    private String mCloudImageUrl = "";
    /**
     * File size from the presigned clip entry. setPlayType resets it to 0, and downCloudAlarmVideo
     * only downloads video when it is non-zero.
     */
    int mCloudFileSize = 0;

    private String mDevSn = "";
    /**
     * Copy of the state last passed to setPlayType. selected() toggles the toolbar only when it is
     * 0, and mntsStatefinished changes the play button only when it is not 0.
     */
    private int mPlayType = 0;
    private int mDevChannelId = 0;
    private int mStream = 0;
    /**
     * Layout size as inflated, read once in initView before any layout method changes mainParams.
     */
    private int defaultWidth = 0, defaultHeight = 0;
    /**
     * Total clip length formatted as mm:ss and shown after the slash in tvPlayTime.
     * alarmVideoCountTimeSize is the same length before formatting, and setProgressBar scales it
     * by the progress.
     */
    private String alarmVideoCountTime = "00:00";
    private long alarmVideoCountTimeSize = 0;
    /**
     * True while a 24-hour cloud recording task plays. OnTaskStatus then reports playFinished(-1)
     * instead of 0 when the task stops.
     */
    private boolean is24RecordPlay;

    /**
     * Requested mode: 0 for live (setLinkToStartTask, startLive), 1 for cloud playback in modes 95
     * and 96, 2 for cloud in other modes and for card playback, 3 after setCloudQuickBrowsePlay.
     * LIVE_STATE copies it in mnts_Running, so it reflects what is actually playing. The rocker
     * and pause handling check LIVE_STATE.
     */
    public int ACTION_STATE = 0;
    public int LIVE_STATE = 0;

    /**
     * Scale step added or removed on each pinch move that passes the 15-pixel threshold. It is
     * static, so every instance shares it.
     */
    public static float change = 0.1f;

    /**
     * True only from mnts_Running until a later state method or task shutdown clears it. The
     * capture, record, stream, sound and talk controls show a toast and do nothing while it is
     * false.
     */
    private boolean IS_RUNNING = false;

    //视频播放的任务相关
    private int VIDEO_MODEL = 0x62;
    /** handler */
    private android.os.Handler myHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Native calls such as linking, task start and destroy, pan-tilt and voice talk run here, off
     * the UI thread.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /**
     * Passed to MNJni.QueryMicroSDCardAlarms right after the 0 argument.
     */
    private int MaxAlarm = 4000;
    /**
     * Last known task status as an MNTaskStatusCode ordinal, or 404 after setOnSessionView reports
     * that the channel's camera is gone. enableStartLive and the play button read it.
     */
    private int mn_TaskStatus = 0;

    /**
     * True when the task handle was handed in from outside through setlVideoTaskContext or
     * setNVrVideoTaskInfo. The next frame then switches to the running state, and mnts_Running
     * records the running status and clears the flag.
     */
    private boolean videoTaskIsSeted = false;
    private AlbumTools albumTools = new AlbumTools();
    private GLFrameRenderer renderer;

    /**
     * Set whenever a new playback task or a 24-hour time jump starts. The first running status
     * clears it, flushes buffered frames and fires onCloudAlarmTaskStart once.
     */
    private boolean isRecordPlayChange = false;
    private boolean isFullScreen = false;
    private boolean isDoubletalk, isSwitch;
    /**
     * onVolumeBack updates the volume meter only when this is not 80 and isDoubletalk is false.
     */
    private int talk_Model = 81;
    /**
     * Window index handed back to the NVR listener on single, double and long clicks.
     */
    private int mArea = 0;
    /**
     * Reused buffer for the stream button's position on screen.
     */
    int[] location = new int[2];
    /**
     * goGetRecord starts talking only while this is 0. A denied permission and every stop path set
     * it to 1, so a grant that arrives late does nothing.
     */
    private int permissionState = 0;
    private boolean isShareDev;
    /**
     * Whether sound was on when talking began. stopPhoneTalk uses it to turn sound back on or off.
     */
    private boolean originalAudio = false;
    private ShareWatchTimeHelper watchTimeHelper;
    /**
     * 1 for hold-to-talk and 2 for phone talk. It is passed to AudioRecorder.Start as the mode.
     */
    int tipAudioModel = 1;
    /**
     * The video handle that was being destroyed. A destroyed status for it still updates the UI
     * after lVideoTaskContext has been cleared or replaced.
     */
    private long lReleaseVTaskContext = 0;

    /**
     * Counts presses of the retry button. A running status resets it, and from the third press on
     * mnts_tryConnect only shows a message.
     */
    private int btnTryCount = 0;

    /**
     * Last card playback range and index. The retry button and the one-argument downLoadTFVideo
     * reuse them.
     */
    private String tfStartAlarmTime = null;
    private String tfEndAlarmTime = null;
    private int tfAlarmIndex = 0;
    private String tfDownloadMp4Path = null;
    private boolean isDownloadTfVideo = false;
    boolean isDownLoadCloudVideo = false;
    /**
     * True until the first progress callback of an image download, which then sends an extra start
     * status with progress 0.
     */
    boolean fristPro = true;
    private boolean isShaking = false;

    /**
     * Gesture mode in onTouch; see the constants at the top.
     */
    private int mode = 0;
    /**
     * Finger distance when the last pinch step was applied.
     */
    float oldDist = 0.0f;
    /**
     * Limit for the view angles. Each one-finger ACTION_UP recomputes it from the current scale.
     */
    float base = 1.5f;
    /**
     * Set to 1 by a one-finger move at scale 1.0 or less. The next one-finger ACTION_UP then
     * resets the angles and scale.
     */
    private int flag = 0;
    /**
     * Highest scaleX at which pinch-out still grows the picture. The pinch code changes it between
     * 2.5, 3 and 4.
     */
    private float MaxZomm = 4.0f;
    /**
     * Tap counting for onTouchClick: the count and the view that was last tapped inside the
     * current 200 ms window.
     */
    int _nClickedCount = 0;
    View _lastClieckView = null;
    int _clickFlag = 0;
    /**
     * Current swipe pan direction from goYTZ: 0 none, 1 right, 2 left, 3 down, 4 up. These are not
     * the codes startHead takes.
     */
    int ptzFlag = 0;
    public boolean isTouch = false;
    /**
     * Preset index, preset id and preview passed to the last set, delete and goto calls.
     * OnSessionCtrl returns them to the listener with the device's answer.
     */
    private String mSetPointIndex = "0";
    private String mDelPrePositionId = "0";
    private String mGotoPointIndex = "0";
    private String pointPreview = null;
    private boolean showScreenshotAnimation = true;
    private boolean playFinished = false;

    /**
     * The one LayoutParams object of the player frame. setScreenSize and the layout methods change
     * it and apply it again.
     */
    private LinearLayout.LayoutParams mainParams;
    private String screenshotUrl;
    private FrameLayout.LayoutParams ivScreenshotParams;

    private void initView(Context context) {
        // With this view as the root, the layout's children are attached here, so findViewById
        // below searches them.
        View.inflate(context, R.layout.prilalix_play_control, this);
        mainFrameLayout = (FrameLayout) findViewById(R.id.prilalix_framlayout);
        mContext = context;
        mGlsfView = (GLSurfaceView) findViewById(R.id.glsf_view);
        ivLiveImage = (ImageView) findViewById(R.id.iv_live_image);
        ivRealplayerBackScreen = (ImageView) findViewById(R.id.iv_realplayer_backscreen);
        ivRealplayerFullScreen = (ImageView) findViewById(R.id.iv_realplayer_fullscreen);
        toolExpand = (ImageView) findViewById(R.id.tool_expand);
        ivScreenshot = (ImageView) findViewById(R.id.iv_screenshot);
        rvRockerViewBg = (FrameLayout) findViewById(R.id.fl_rockerview_screen_bg);
        rvRockerView = (RockerView) findViewById(R.id.rv_rockerView_screen);
        talkTipLay = (RelativeLayout) findViewById(R.id.ll_istalk_tip_lay);
        mn_ivTalkAudioTip = (ImageView) findViewById(R.id.iv_talk_audio_tip);
        btnRego = (ImageView) findViewById(R.id.btn_rego);
        pbProgress = (ProgressBar) findViewById(R.id.pb_progress);
        tvTipMsg = (TextView) findViewById(R.id.tv_tipmsg);
        tvRec = (TextView) findViewById(R.id.tv_rec);
        netdataflow = (TextView) findViewById(R.id.realplayer_dataflow_txt);
        ltoolsLay = (LinearLayout) findViewById(R.id.ll_screen_tools_lay);
        mn_videoTapeView = (ImageView) findViewById(R.id.iv_video_tape);
        mn_captureView = (ImageView) findViewById(R.id.iv_capture_screen);
        iv_switchStreamView = (ImageView) findViewById(R.id.iv_switch_stream_screen);
        mn_soundView = (ImageView) findViewById(R.id.iv_sound_screen);
        mn_HoldAndTalkView = (ImageView) findViewById(R.id.tv_hold_and_talk_screen);
        tv_phoneTalkScreen = (ImageView) findViewById(R.id.tv_phone_talk_screen);
        cloudTools = (RelativeLayout) findViewById(R.id.play_sidebar);
        toolPlay = (ImageView) findViewById(R.id.tool_play);
        toolSeekBar = (SeekBar) findViewById(R.id.tool_SeekBar);
        tvPlayTime = (TextView) findViewById(R.id.tv_play_time);
        alarmVideoLay = (LinearLayout) findViewById(R.id.alarm_video_lay);
        llPlayTip = (LinearLayout) findViewById(R.id.ll_play_tip);
        ivAudio = (ImageView) findViewById(R.id.iv_audio);
        screenUp = (ImageView) findViewById(R.id.screen_up);
        screenDown = (ImageView) findViewById(R.id.screen_down);
        screenLeft = (ImageView) findViewById(R.id.screen_left);
        screenRight = (ImageView) findViewById(R.id.screen_right);
        // The renderer gets a GLES 2 context and draws only when requestRender is called: once per
        // frame from onRunableVideoData and once per gesture move from onTouch.
        renderer = new GLFrameRenderer();
        mGlsfView.setEGLContextClientVersion(2);
        mGlsfView.setRenderer(renderer);
        mGlsfView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // The talk tip, rocker, toolbar, REC label and play tip start hidden. Later state calls
        // show them.
        talkTipLay.setVisibility(GONE);
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        tvRec.setVisibility(INVISIBLE);
        llPlayTip.setVisibility(GONE);
        // The parent of prilalix_framlayout in the layout must be a LinearLayout, or this cast
        // throws ClassCastException. The width and height are read here, before anything in this
        // class changes them.
        mainParams = (LinearLayout.LayoutParams) mainFrameLayout.getLayoutParams();
        defaultWidth = mainParams.width;
        defaultHeight = mainParams.height;
        // the seek bar only displays progress and ignores user touches
        toolSeekBar.setOnTouchListener((v, event) -> true);
        // Touches on the picture go to onTouch, which handles zoom, drag, pan-tilt and taps. The
        // frame and the screenshot thumbnail go to onClick.
        mGlsfView.setOnTouchListener(this);
        mainFrameLayout.setOnClickListener(this);
        ivScreenshot.setOnClickListener(this);
        // Keeps the screenshot view's original layout params, so showScreenshotByUrl can restore
        // its full size before each new animation.
        ivScreenshotParams = (FrameLayout.LayoutParams) ivScreenshot.getLayoutParams();
        // Must run after the views above are found, because it attaches listeners to them and
        // creates the runnables and timers.
        initLinstener();
    }

    /**
     * Returns {width, height} in pixels, with the navigation bar height added to the longer side.
     * Example: 1080 x 2160 with a 126-pixel bar gives {1080, 2286}. The context must be an
     * Activity, or the cast throws ClassCastException.
     */
    private int[] getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int navHeight = StatusBarUtil.getNavigationBarHeight(getContext());
        int[] pixels = {dm.widthPixels, dm.heightPixels};
        // add the navigation bar to the longer side
        if (pixels[0] > pixels[1]) {
            pixels[0] += navHeight;
        } else {
            pixels[1] += navHeight;
        }
        return pixels;
    }

    /**
     * Resets only the renderer's rotation angles. Scale and zoom are not changed.
     */
    public void setRender() {
        renderer.mAngleX = 0.0f;
        renderer.mAngleY = 0.0f;
        renderer.xAngle = 0;
        renderer.yAngle = 0;

    }

    /**
     * Hides the rocker and the toolbar. The hide timer uses this after marking the rocker tag
     * "gone".
     */
    public void setRound() {
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
    }

    /**
     * cancelTimerTask sets both the Timer and the task to null, so each call builds new ones; a
     * cancelled java.util.Timer cannot schedule again. The task runs on the Timer's own thread and
     * posts the hide to the main handler.
     */
    public void startTimerTask() {
        try {
            cancelTimerTask();
            if (m_timer == null) {
                m_timer = new Timer();
            }
            if (m_timeTask == null) {
                m_timeTask = new TimerTask() {
                    @Override
                    public void run() {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The "gone" tag makes the next single tap in selected() treat the
                                // overlays as hidden and show them again.
                                rvRockerViewBg.setTag("gone");
                                setRound();

                            }
                        });
                    }
                };
            }
            // hide the control overlays after 7 seconds
            m_timer.schedule(m_timeTask, 7 * 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cancels any pending overlay hide. Callers use it while the user is touching a control and
     * call startTimerTask afterwards.
     */
    public void cancelTimerTask() {
        try {
            if (m_timer != null) {
                m_timer.cancel();
                m_timer = null;
            }
            if (m_timeTask != null) {
                m_timeTask.cancel();
                m_timeTask = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * m_timer and m_timeTask hide the overlays. m_timeSr and m_timeTasSk turn sound back on after
     * a pan or a talk.
     */
    Timer m_timer;
    TimerTask m_timeTask;
    Timer m_timeSr;
    TimerTask m_timeTasSk;

    @Override
    public void setTalkModel(int talkModel) {
        // 80 shows the phone-talk button and 81 shows hold-to-talk. Any other value leaves both
        // buttons as they are.
        if (talkModel == 80) {
            tv_phoneTalkScreen.setVisibility(VISIBLE);
            mn_HoldAndTalkView.setVisibility(GONE);
        } else if (talkModel == 81) {
            tv_phoneTalkScreen.setVisibility(GONE);
            mn_HoldAndTalkView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setVideoModel(int videoModel) {
        // 98 and unlisted values only store the mode. 96 and 95 share cloudVideoModelScreen, which
        // then checks for 95 itself.
        this.VIDEO_MODEL = videoModel;
        if (VIDEO_MODEL != 98) {
            if (VIDEO_MODEL == 96) {
                this.cloudVideoModelScreen();
            } else if (VIDEO_MODEL == 95) {
                this.cloudVideoModelScreen();
            } else if (VIDEO_MODEL == 94) {
                this.tfCardVideoModelScreen();
            } else if (VIDEO_MODEL == 93) {
                this.nvrVideoModelScreen();
            }
        }
    }

    private void liveVideoModelScreen() {
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(VISIBLE);
    }

    private void ptzVideoModelScreen() {
        rvRockerViewBg.setVisibility(VISIBLE);
        ltoolsLay.setVisibility(VISIBLE);
    }

    /**
     * In mode 95 the sidebar is shown instead of the full-screen button. In mode 96 the
     * full-screen button is shown and the sidebar hidden.
     */
    private void cloudVideoModelScreen() {
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        if (VIDEO_MODEL == 95) {
            cloudTools.setVisibility(VISIBLE);
            ivRealplayerFullScreen.setVisibility(GONE);
        } else {
            cloudTools.setVisibility(GONE);
            ivRealplayerFullScreen.setVisibility(VISIBLE);
        }
    }

    private void tfCardVideoModelScreen() {
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        cloudTools.setVisibility(GONE);
        tvTipMsg.setVisibility(GONE);
        // Orientation value 1 is Configuration.ORIENTATION_PORTRAIT. The full-screen button is
        // offered only in portrait.
        boolean isPortrait = 1 == getResources().getConfiguration().orientation;
        if (isPortrait) {
            LogUtil.i(TAG, "tfCardVideoModelScreen == VISIBLE");
            ivRealplayerFullScreen.setVisibility(VISIBLE);
        } else {
            LogUtil.i(TAG, "tfCardVideoModelScreen == GONE");
            ivRealplayerFullScreen.setVisibility(GONE);
        }
    }

    /**
     * NVR tiles hide every player control, including the back button, so the host handles the
     * tile's clicks.
     */
    private void nvrVideoModelScreen() {
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ivRealplayerFullScreen.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        cloudTools.setVisibility(GONE);
        tvTipMsg.setVisibility(GONE);
        ivRealplayerBackScreen.setVisibility(GONE);
    }

    /**
     * A non-empty local path wins. Otherwise a non-null server image is loaded. If both are
     * missing, the current image stays.
     */
    public void setYlPic(String localimagurl, String serverImg) {
        llPlayTip.setVisibility(GONE);
        if (!"".equals(localimagurl) && localimagurl != null) {
            GlideUtil.getInstance().load(mContext, ivLiveImage, localimagurl);
        } else if (serverImg != null) {
            GlideUtil.getInstance().load(mContext, ivLiveImage, serverImg);
        }
    }

    /**
     * Chooses the preview image: first the cached snapshot stored in the "cutoPic" preferences, if
     * that file still exists; then the logo; then the placeholder. If no path is cached, the logo
     * URL is loaded directly without the placeholder fallback.
     */
    public void showPerPic(DevicesBean devicesBean) {
        this.mDevice = devicesBean;
        String logoUrl = mDevice.getLogo();
        String localImagePath = "";
        if (mDevice.getType() == 4) {
            LogUtil.i(TAG, "showPerPic item.getType() == 4 =====");
            // For type 4 the key adds the channel to the serial, so each channel keeps its own
            // snapshot.
            localImagePath = SharedPreferUtils.read("cutoPic", mDevice.getSn() + mDevice.getChannels(), "");
        } else {
            LogUtil.i(TAG, "showPerPic item.getType() != 4 =====");
            localImagePath = SharedPreferUtils.read("cutoPic", mDevice.getSn(), "");
        }

        if (!"".equals(localImagePath)) {
            File file = new File(localImagePath);
            if (file.exists()) {
                LogUtil.i(TAG, "showPerPic 文件存在 =====");
                // If the context is missing, the method returns before loading and before making
                // the image visible.
                if (mContext == null) {
                    return;
                }
                GlideUtil.getInstance().load(mContext, ivLiveImage, localImagePath);

            } else if (logoUrl != null) {
                LogUtil.i(TAG, "showPerPic logoUrl存在 =====" + logoUrl);
                if (mContext == null) {
                    return;
                }
                GlideUtil.getInstance().load(mContext, ivLiveImage, logoUrl);
            } else {
                LogUtil.i(TAG, "showPerPic 文件不存在 = logoUrl不存在 ====");
                if (mContext == null) {
                    return;
                }
                GlideUtil.getInstance().load(mContext, ivLiveImage, R.mipmap.home_placeholder_default);
            }
        } else {
            LogUtil.i(TAG, "showPerPic logoUr =====" + logoUrl);
            if (mContext == null) {
                return;
            }
            GlideUtil.getInstance().load(mContext, ivLiveImage, logoUrl);
        }
        ivLiveImage.setVisibility(View.VISIBLE);
    }

    /**
     * Multi-screen snapshots live in a separate preference file under "mutil_" plus serial plus
     * channel. A missing or deleted file falls back to showPerPic.
     */
    public void showMultiPerPic(DevicesBean devicesBean) {
        String imagKey = "mutil_" + devicesBean.getSn() + devicesBean.getChannels();
        String imageUrl = SharedPreferUtils.read("mutil_screem_local", imagKey, "");

        ivLiveImage.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(imageUrl)) {
            showPerPic(devicesBean);
        } else {
            File file = new File(imageUrl);
            if (file.exists()) {
                GlideUtil.getInstance().load(mContext, ivLiveImage, imageUrl);
            } else {
                showPerPic(devicesBean);
            }
        }
    }

    /**
     * A supplied file wins and loads with the placeholder for both loading and error. mDevice is
     * set after the load is requested.
     */
    public void showMultiPerPic(DevicesBean devicesBean, File file) {
        LogUtil.i(TAG, "showMultiPerPic devName : " + devicesBean.getDev_name() + " , channelId : " + devicesBean.getChannels() + " , file : " + file);
        ivLiveImage.setVisibility(View.VISIBLE);
        if (file != null) {
            LogUtil.i(TAG, "showMultiPerPic filePath : " + file.getPath());
            GlideApp.with(mContext).load(file).dontAnimate().fitCenter().error(R.mipmap.home_placeholder_default).placeholder(R.mipmap.home_placeholder_default).into(ivLiveImage);
        } else {
            showMultiPerPic(devicesBean);
        }
        this.mDevice = devicesBean;
    }



    /**
     * Starts live view. The connecting UI appears on the calling thread. On the pool, the P2P link
     * is created if missing or rebuilt if linking or failed, and then, under mVideoTaskLock, older
     * tasks are closed and the live and speaker tasks started. Only the link-missing branch adds
     * the serial to Constants.DEVLIST.
     */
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

        cachedThreadPool.execute(() -> {
            LogUtil.i(TAG, "-- setLinkToStartTask --");
            // The status is queried again for every branch, so it can change between checks. A
            // linked session, or any status other than the ones tested, keeps the current link.
            if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {
                MNJni.LinkToDevice(mDevSn, isShareDev); //主动连接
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

            // The lock is reentrant, so cleanTasks' own tryLock on this thread succeeds and the
            // old video task is destroyed. LiveTaskManager.startLiveTask then gets the previous
            // handle, which is 0 when DestroyTask returned 0, and its result becomes the current
            // handle.
            mVideoTaskLock.lock();
            //关闭视频
            cleanTasks();//全部关闭任务
            isRecordPlayChange = true;
            lVideoTaskContext = LiveTaskManager.startLiveTask(mDevSn, mDevChannelId, mStream, mDevice.getType(), lVideoTaskContext);
            if (!mVideoRunable.isRunning()) {
                mVideoRunable.startRun();
            }
            lVoiceTalkTaskContext = LiveTaskManager.startSpeakerTask(mDevSn, mDevChannelId, lVoiceTalkTaskContext);
            mVideoTaskLock.unlock();
            LogUtil.i(TAG, "-- startLive --");

        });

        // Runs on the calling thread right away, so the stream icon changes before the task
        // exists.
        setStreamView(mStream);

        // Each device serial stores whether phone talk is used, and that picks which talk button
        // is shown.
        isDoubletalk = SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false);

        if (isDoubletalk) {
            mn_HoldAndTalkView.setVisibility(GONE);
            tv_phoneTalkScreen.setVisibility(VISIBLE);
        } else {
            mn_HoldAndTalkView.setVisibility(VISIBLE);
            tv_phoneTalkScreen.setVisibility(GONE);
        }

        // A shared device gets a watch-time helper whose callbacks do nothing. mnts_Running
        // reports watch time through it once live playback runs.
        if (mDevice.getAuthority() != 0) {// 分享的设备

            watchTimeHelper = new ShareWatchTimeHelper(new ShareWatchTimeView() {
                @Override
                public void onShareWatchTimeSuc() {
                }

                @Override
                public void onShareWatchTimeFailed(String msg) {

                }
            });
            // Hides the rocker when AuthorityManager.hadPTZControlAuthority returns true for this
            // authority value.
            if (AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                rvRockerViewBg.setTag("gone");
                rvRockerViewBg.setVisibility(GONE);
            }
        }

        // Set to 0 again at the end, after the view updates above.
        ACTION_STATE = 0;
    }

    /**
     * Does the same link check and talk-button setup as setLinkToStartTask but starts no task.
     * setNVrVideoTaskInfo calls it before taking over a handle created elsewhere.
     */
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
        // A null bitmap changes nothing. Otherwise both states become 3 and every playback overlay
        // is hidden, so only the still picture shows. Checking each visibility first avoids
        // redundant layout passes.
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
        // Stops everything with releaseTask on the pool, then decides on the main thread. With no
        // video and no record URL, only the alarm image is shown. With a record URL, a 24-hour
        // task starts directly. Otherwise an address is requested from authorizationHelper, and
        // playback continues in onCVideoAuthorizationSuc.
        isDownLoadCloudVideo = false;
        ACTION_STATE = 2;
        // 0x60 is 96 and 0x5f is 95. Those modes use state 1; every other mode uses 2.
        if (VIDEO_MODEL == 0x60 || VIDEO_MODEL == 0x5f) {
            ACTION_STATE = 1;
        }
        llPlayTip.setVisibility(VISIBLE);
        mCloudAlarm = alarm;
        mDevSn = alarm.getDeviceSn();
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                releaseTask();
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(alarm.getVideoUrl()) && TextUtils.isEmpty(alarm.getRecordUrl())) {
                            // A null video URL together with the image URL makes
                            // downCloudAlarmVideo choose the image download.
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

                            if (!TextUtils.isEmpty(alarm.getRecordUrl())) {// 24小时云录像
                                alarmVideoCountTimeSize = 10;
                                LogUtil.i(TAG, "alarmVideoCountTimeSize : " + alarmVideoCountTimeSize);
                                // The length is end time minus start time, formatted by
                                // TimeTools.sTimeToString with "mm:ss" for the total label.
                                // setProgressBar needs it before drawing 0.
                                alarmVideoCountTimeSize = (mCloudAlarm.getVEndTime() - mCloudAlarm.getVStartTime());
                                alarmVideoCountTime = TimeTools.sTimeToString("mm:ss", alarmVideoCountTimeSize);
                                setProgressBar(0);
                                mntsStateConnecting();
                                // setPlayType clears the cloud URL, image and size.
                                // onCVideoAuthorizationSuc fills them again when the address
                                // arrives.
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
        // mDevice must already be set, because it is read for logging and for the device type. The
        // status fields are reset on the calling thread. A new thread then closes older tasks,
        // takes the lock and starts the live and speaker tasks, like setLinkToStartTask does.
        this.ACTION_STATE = 0;
        this.mDevChannelId = channelId;
        LogUtil.i(TAG, "startLive name:" + mDevice.getDev_name() + " , channelId: " + channelId);
        mStream = strean;
        setStreamView(mStream);
        llPlayTip.setVisibility(VISIBLE);
        mntsStateConnecting();
        lVideoTaskContext = 0;
        videoTaskIsSeted = false;
        mn_TaskStatus = 0;
        setPlayType(ACTION_STATE);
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
     * Every call clears the cloud URL, image and file size. State 0 hides the sidebar and play
     * button. State 1 shows play, plus the sidebar only in mode 95 outside full screen. State 2
     * always hides the sidebar. Any other state only clears the fields.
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
            if (VIDEO_MODEL == 0x5f) {
                if (isFullScreen) {
                    cloudTools.setVisibility(GONE);
                } else {
                    cloudTools.setVisibility(VISIBLE);
                }

                ivRealplayerFullScreen.setVisibility(View.GONE);
            } else if (VIDEO_MODEL == 0x60) {
                cloudTools.setVisibility(GONE);
                // In state 1 for mode 96 and in state 2, the full-screen button appears only in
                // portrait.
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
        // Replaces the frame's size with exact pixel values through the shared mainParams.
        mainParams.height = height;
        mainParams.width = width;
        mainFrameLayout.setLayoutParams(mainParams);
    }

    /**
     * 设置竖屏布局
     */
    public void setPortraitLayout() {
        // Sets the player height to a third of the longer screen side. Example: {1080, 2286} gives
        // a height of 762 pixels with the width matching the parent. The overlays and the back
        // button are hidden, and full-screen mode is cleared.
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
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        ivRealplayerBackScreen.setVisibility(GONE);
        isFullScreen = false;
        // Mode 95 gets its sidebar back instead of the full-screen button.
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
        // Both sizes match the parent, so the player fills the screen. The sidebar is hidden and
        // the back button shown.
        mainParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        mainParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        mainFrameLayout.setLayoutParams(mainParams);
        isFullScreen = true;
        ivRealplayerBackScreen.setVisibility(View.VISIBLE);
        ivRealplayerFullScreen.setVisibility(View.GONE);
        if (cloudTools.getVisibility() != View.GONE) {
            cloudTools.setVisibility(View.GONE);
        }

    }


    /**
     * Teardown for the host. It cleans the authorization helper, ends watch-time tracking,
     * unregisters from MNVideoProcessor and clears Alarm24UrlTools. It does not release playback
     * tasks; releaseTask does that separately.
     */
    public void finishControl() {

        LogUtil.i(TAG, "== finishControl ==");
        authorizationHelper.clean() ;

        if (watchTimeHelper != null) {
            watchTimeHelper.onDestory();
        }
        MNVideoProcessor.getInstance().unregister(this);
        Alarm24UrlTools.getInstance().clear();

    }

    private void initLinstener() {

        // Pairs with the unregister call in finishControl.
        MNVideoProcessor.getInstance().register(this);

        // The 2000 passed here matches the cookie OnMTimerFinished treats as a long press. mTimer
        // is built without a value and falls to that method's other branch.
        longClockTime = new MTimer(this, 2000);
        mTimer = new MTimer(this);
        // Both runnables receive this view as their observer. onRunableVideoData and
        // onRunableAudioData below are the observer methods they use.
        mAudioRunable = new AudioRunable(this);
        mVideoRunable = new VideoRunable(this);
        ivAudio.setOnClickListener(this);


        ivRealplayerBackScreen.setOnClickListener(this);
        ivRealplayerFullScreen.setOnClickListener(this);
        toolExpand.setOnClickListener(this);
        mn_videoTapeView.setOnClickListener(this);

        /*截图*/
        mn_captureView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!PrilaLixPlayControl.this.IS_RUNNING) {
                    ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    PrilaLixPlayControl.this.mn_captureView.setImageResource(R.mipmap.full_live_list_btn_screenshot_pre);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    PrilaLixPlayControl.this.mn_captureView.setImageResource(R.mipmap.full_live_list_btn_screenshot);
                    PrilaLixPlayControl.this.screenCapture(false);
                }
                return true;
            }
        });
        /*按住说话*/
        mn_HoldAndTalkView.setOnTouchListener((v, event) -> {
            if (!IS_RUNNING) {
                ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startTalk();
                cancelTimerTask();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                stopTalk();
                startTimerTask();
            }
            return true;
        });

        tv_phoneTalkScreen.setOnClickListener(this);
        iv_switchStreamView.setOnClickListener(this);
        mn_soundView.setOnClickListener(this);
        btnRego.setOnClickListener(this);
        toolPlay.setOnClickListener(this);
        // The recorder sends input levels to onVolumeBack.
        _talkRecorder = new AudioRecorder();
        _talkRecorder.setOnVolumeListener(this);
        authorizationHelper = new MNCVideoAuthorizationHelper(this);

        /*滑动控制云台画面*/
        rvRockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        rvRockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
            /** 摇杆移动*/
            @Override
            public void direction(RockerView.Direction direction) {
                // Pan commands go out only while live playback (LIVE_STATE 0) is running.
                if (IS_RUNNING && (LIVE_STATE == 0)) {
                    ptzControl(direction);
                }
            }

            /** 摇杆开始*/
            @Override
            public void onStart() {
                // When sound is on, the pending sound resume is cancelled and output stopped while
                // the rocker moves. The sound tag stays "on" so onFinish can bring sound back.
                cancelTimerTask();
                String tag = (String) mn_soundView.getTag();
                if ("on".equals(tag)) {
                    cancelYTZTimerTask();
                    stopPTZAudio();
                }
            }


            @Override
            public void onFinish() {
                // Sends a stop, schedules the sound to resume 600 ms later if its tag is still
                // "on", and restarts the overlay hide timer.
                if (IS_RUNNING && (LIVE_STATE == 0)) {
                    ptzControl(RockerView.Direction.DIRECTION_CENTER);
                    if ("on".equals(mn_soundView.getTag())) {
                        startYTZTimerTask();
                    }
                    startTimerTask();
                }
            }
        });

    }

    /**
     * Reports orientation to the new listener at once: 100 when the screen is wider than tall,
     * else 99. Example: {1080, 2286} gives 99. The listener must not be null.
     */
    public void setPlayControlLinstener(MNPlayControlLinstener linstener) {
        this.mnPlayControlLinstener = linstener;
        // 判断屏幕的方向
        int[] pixels = getScreenSize();
        if (pixels[0] > pixels[1]) {
            mnPlayControlLinstener.screenOrientation(100);
        } else {
            mnPlayControlLinstener.screenOrientation(99);
        }

    }


    public void setMNNvrControlLinstener(MNNvrControlLinstener linstener, int area) {
        this.nvrControlLinstener = linstener;
        this.mArea = area;
    }

    /**
     * Stops both runnables and clears the play flags. Each non-zero handle is destroyed and set to
     * 0 when DestroyTask returns 0. The video handle is copied to lReleaseVTaskContext first, so
     * OnTaskStatus can still match its destroyed status. Unlike releaseTask, the audio track and
     * recorder are left alone.
     */
    protected void cleanTasks() {
        IS_RUNNING = false;
        isDownLoadCloudVideo = false;
        isDownloadTfVideo = false;
        mVideoRunable.stopRun();
        mAudioRunable.stopRun();
        is24RecordPlay = false;
        isRecordPlayChange = false;
        if (lVideoTaskContext != 0) {
            lReleaseVTaskContext = lVideoTaskContext;
            // If another thread holds the lock, the video task is left alive and its handle kept.
            if (mVideoTaskLock.tryLock()) {
                try {
                    if (MNJni.DestroyTask(lVideoTaskContext) == 0) {
                        lVideoTaskContext = 0;
                    }
                    LogUtil.i(TAG, "=== MNJni.DestroyTask(lVideoTaskContext) ===");
                } finally {
                    mVideoTaskLock.unlock();
                }
            }
        }

        if (MNJni.DestroyTask(lVoiceTalkTaskContext) == 0) {
            lVoiceTalkTaskContext = 0;
        }
        if (!(tfDownloadTaskContext == 0)) {
            if (MNJni.DestroyTask(tfDownloadTaskContext) == 0) {
                tfDownloadTaskContext = 0;
            }
        }

        if (!(lCloudVideoDownTaskContext == 0)) {
            if (MNJni.DestroyTask(lCloudVideoDownTaskContext) == 0)
                lCloudVideoDownTaskContext = 0;
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*返回按钮*/
            case R.id.iv_realplayer_backscreen:
                if (mnPlayControlLinstener != null) {
                    // A click is dropped when ClickEventFrequency.enableClick returns false. The
                    // same check guards most buttons here.
                    if (ClickEventFrequency.enableClick(100)) {
                        mnPlayControlLinstener.onSceenShrink();
                        isFullScreen = false;
                        // Leaving full screen in mode 95 brings the sidebar back.
                        if (VIDEO_MODEL == 95) {
                            cloudTools.setVisibility(VISIBLE);
                        }
                    }
                }
                break;
            /*窗口全屏*/
            case R.id.iv_realplayer_fullscreen:
            case R.id.tool_expand:
                if (mnPlayControlLinstener != null) {
                    if (ClickEventFrequency.enableClick(100)) {
                        mnPlayControlLinstener.onSceenExpand();
                        cloudTools.setVisibility(GONE);
                        isFullScreen = true;
                    }
                }

                break;
            /*录制按钮*/
            case R.id.iv_video_tape:
                if (ClickEventFrequency.enableClick(100)) {
                    if (!IS_RUNNING) {
                        ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                        break;
                    }
                    // The tape tag "off" starts a recording. Any other tag stops it.
                    boolean record = "off".equals(mn_videoTapeView.getTag());
                    if (record) {
                        startRecord();
                    } else {
                        stopRecord();
                    }
                }

                break;

            /*切换流*/
            case R.id.iv_switch_stream_screen:
                if (!IS_RUNNING) {
                    ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                    break;
                }
                // Switching stream is refused while the tape tag says a recording is running.
                boolean on = "on".equals(mn_videoTapeView.getTag());
                if (on) {
                    ToastUtils.MyToastBottom(mContext.getString(R.string.tv_recording_please_stop_and_try));
                    return;
                }
                if (streamCodeSwitchPopH == null) {
                    streamCodeSwitchPopH = new StreamCodeSwitchPopH(getContext());
                    streamCodeSwitchPopH.setOnStreamCodeChangedListener(this);
                }
                // The popup preselects 0 for the "HD" tag and 1 otherwise, the same positions
                // setStream receives back.
                boolean record = "HD".equals(iv_switchStreamView.getTag());
                if (record) {
                    streamCodeSwitchPopH.setStreamCode(0);//HD
                }else {
                    streamCodeSwitchPopH.setStreamCode(1);
                }

                iv_switchStreamView.getLocationOnScreen(location);

                // Places the popup to the left of the button, centred on it vertically: x is the
                // button's x, minus its width, minus half the popup width, minus 60. Example:
                // button at 900 with width 80 and popup width 200 gives 900 - 80 - 100 - 60 = 660.
                streamCodeSwitchPopH.showAtLocation(iv_switchStreamView, Gravity.NO_GRAVITY, location[0] - iv_switchStreamView.getWidth() - streamCodeSwitchPopH.getPopupWidth() / 2 - 60, location[1] -(streamCodeSwitchPopH.getPopupHeight() /2 - iv_switchStreamView.getHeight()/2));

                // The overlays stay up while the popup is open. onStreamCodeChanged restarts the
                // hide timer.
                cancelTimerTask();
                break;
            /*静音按钮*/
            case R.id.iv_sound_screen:
            case R.id.iv_audio:
                if (ClickEventFrequency.enableClick(100)) {
                    if (!IS_RUNNING) {
                        ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                        break;
                    }
                    // Both sound buttons share mn_soundView's tag, so the two stay in step.
                    boolean soundOff = "off".equals(mn_soundView.getTag());
                    if (soundOff) {
                        startAudio();
                    } else {
                        stopAudio();
                    }
                }
                break;
            case R.id.tv_phone_talk_screen:
                if (ClickEventFrequency.enableClick(100)) {
                    if (!IS_RUNNING) {
                        ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                        break;
                    }
                    boolean talkTag = "off".equals(tv_phoneTalkScreen.getTag());
                    if (talkTag) {
                        startPhoneTalk();
                    } else {
                        stopPhoneTalk();
                    }
                }
                break;
            case R.id.tool_play:
                if (ClickEventFrequency.enableClick(100)) {
                    // The play button is checked in this order. In state 1 with no clip and no
                    // URL, a toast appears. Running or tag "pause" pauses. A paused status or tag
                    // "play" resumes. A stopped status or tag "finished" in state 1 or 2 with a
                    // clip replays it. Testing IS_RUNNING first keeps a running task from being
                    // resumed.
                    if ((ACTION_STATE == 1) && (mCloudAlarm == null) && TextUtils.isEmpty(mCloudVideoUrl)) {
                        ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.no_valid_alarm_message));
                    } else if (IS_RUNNING || "pause".equals(toolPlay.getTag())) {
                        mnts_Paused();
                    } else if ((mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) || "play".equals(toolPlay.getTag())) {
                        mnts_Resume();
                    } else if (((mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) || "finished".equals(toolPlay.getTag())) && ((ACTION_STATE == 1) || (ACTION_STATE == 2)) && mCloudAlarm != null) {
                        setCloudVideoUrlAndPlay(mCloudAlarm);
                    }
                }
                break;
            case R.id.btn_rego:
                if (ClickEventFrequency.enableClick(200)) {
                    // Retry depends on ACTION_STATE: live reconnects, state 1 replays the clip,
                    // and state 2 replays the stored card range when both times are present.
                    // Anything else shows a network toast.
                    if (ACTION_STATE == 0) {
                        mnts_tryConnect();
                    } else if (ACTION_STATE == 1 && mCloudAlarm != null) {
                        setCloudVideoUrlAndPlay(mCloudAlarm);
                    } else if (ACTION_STATE == 2 && tfStartAlarmTime != null && tfEndAlarmTime != null && !"".equals(tfStartAlarmTime) && !"".equals(tfEndAlarmTime)) {
                        playTfCardVideo(tfStartAlarmTime, tfEndAlarmTime, mDevChannelId, mStream, tfAlarmIndex);
                    } else {
                        ToastUtils.MyToastBottom(getContext().getString(R.string.net_err_and_try));
                    }
                }

                break;

            case R.id.iv_screenshot:
                if (mnPlayControlLinstener != null) {
                    if (ClickEventFrequency.enableClick(100)) {
                        // Passes the path of the last capture, set in showScreenshotByUrl, to the
                        // host.
                        mnPlayControlLinstener.onClickScreenshot(screenshotUrl);
                    }

                }
                break;


        }

    }

    @Override
    public void stopLive() {

    }

    @Override
    public void startAudio() {
        // Uses an 8000 Hz mono 16-bit streaming track at the platform's minimum buffer size. It is
        // created once and reused while not null. The runnable is started and play called only
        // when the track is not already playing. Tags, icons and the listener are updated every
        // time.
        int nBufSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (_audioPlayer == null) {
            _audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, nBufSize, AudioTrack.MODE_STREAM);
        }
        if (_audioPlayer.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            LogUtil.i(TAG, "开启音频");
            if (!mAudioRunable.isRunning()) {//音频线程是否在线
                mAudioRunable.startRun();
            }
            _audioPlayer.play();
        } else {
            LogUtil.i(TAG, "音频已经开启了");
        }
        mn_soundView.setTag("on");
        mn_soundView.setImageResource(R.mipmap.full_live_list_btn_sound_pre);

        ivAudio.setImageResource(R.mipmap.news_list_btn_sound);


        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onAudioSwitchChanged(true);
        }
    }

    /**
     * Stops sound output without changing the sound tag or icons. startYTZTimerTask can later see
     * the tag still "on" and turn sound back on.
     */
    public void stopPTZAudio() {
        mAudioRunable.stopRun();
        if (_audioPlayer != null) {
            if (_audioPlayer.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                _audioPlayer.stop();
                _audioPlayer.release();
                _audioPlayer = null;
            } else {
                _audioPlayer.release();
                _audioPlayer = null;
            }
        }
    }

    @Override
    public void stopAudio() {
        // The track is released whether or not it was playing, so the next startAudio builds a new
        // one. The "off" tag marks sound as switched off by the user.
        mAudioRunable.stopRun();
        if (_audioPlayer != null) {
            if (_audioPlayer.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                _audioPlayer.stop();
                _audioPlayer.release();
                _audioPlayer = null;
            } else {
                _audioPlayer.release();
                _audioPlayer = null;
            }
        }
        mn_soundView.setTag("off");
        mn_soundView.setImageResource(R.mipmap.full_live_list_btn_sound);


        ivAudio.setImageResource(R.mipmap.news_list_btn_sound_n);


        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onAudioSwitchChanged(false);
        }
    }

    @Override
    public boolean startRecord() {
        // Records the current video task with a null file name. The tag, REC label and listener
        // change only when the call succeeds.
        boolean bCall = Mp4RecordManager.getInstance().startRecord(null, lVideoTaskContext);

        if (bCall) {
            mn_videoTapeView.setTag("on");
            mn_videoTapeView.setImageResource(R.mipmap.full_live_list_btn_video_pre);

            tvRec.setVisibility(VISIBLE);

            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onRecordStat();
            }
        }
        return bCall;
    }

    @Override
    public String stopRecord() {
        // Returns null when nothing is recording. Otherwise the UI is reset at once and an empty
        // string returned. The real file path reaches onRecordEnd later on the main thread.
        if ("off".equals(mn_videoTapeView.getTag())) {
            return null;
        }
        mn_videoTapeView.setTag("off");
        mn_videoTapeView.setImageResource(R.mipmap.full_live_list_btn_video);

        tvRec.setVisibility(INVISIBLE);
        //录像停止Message消息传输
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // lVideoTaskContext is read when the pool task runs, not when the button was
                // pressed.
                final String recordUrl = Mp4RecordManager.getInstance().stopRecord(lVideoTaskContext);
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mnPlayControlLinstener != null) {
                            mnPlayControlLinstener.onRecordEnd(recordUrl);
                        }
                    }
                });
            }
        });
        return "";
    }

    public void getRecordMission(Activity activity, String talkAction) {
        originalAudio = "on".equals(mn_soundView.getTag());
        permissionState = 0;
        // When RECORD_AUDIO is already granted, talking continues at once. Otherwise the system
        // dialog is requested with code 200, and only goGetRecord continues the talk.
        if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.RECORD_AUDIO}, 200);
        } else {
            goGetRecord(talkAction);
        }
    }

    /**
     * 走到这一步权限已经开启
     */
    public void goGetRecord(String talkAction) {
        LogUtil.i(TAG, "== permissionState ==" + permissionState);
        // A stop or a denial in the meantime sets permissionState to 1, and then talking does not
        // start. Phone talk also turns sound on, because both directions run at once.
        if (permissionState == 0) {
            if ("only_talk".equals(talkAction)) {
                onTalk(talkAction);
            } else if ("phone_talk".equals(talkAction)) {
                onTalk(talkAction);
                startAudio();
            }
        }
    }

    /**
     * Requests RECORD_AUDIO through AndPermission. A grant continues in goGetRecord. A denial sets
     * permissionState to 1 and splits the denied permissions into permanently refused ones and
     * others. Any non-permanent denial shows a dialog that asks again. Only when every denial is
     * permanent does a dialog link to the settings page.
     */
    public void getPermission(String talkAction) {
        permissionState = 0;
        AndPermission.with(mContext)
                .runtime()
                .permission(Manifest.permission.RECORD_AUDIO)
                .onGranted(permissions -> {
                    goGetRecord(talkAction);
                })
                .onDenied(permissions -> {
                    //权限弹窗  ---已拒绝
                    permissionState = 1;
                    LogUtil.i(TAG, "== permissionState ==" + permissionState);
                    // The two shared static lists are cleared first, so only this request's
                    // denials are counted.
                    if (PermissionUtil.refusedPers.size() > 0) {
                        PermissionUtil.refusedPers.clear();
                    }
                    if (PermissionUtil.caterPers.size() > 0) {
                        PermissionUtil.caterPers.clear();
                    }

                    for (String per : permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, per)) {
                            LogUtil.i("AddMultiDevActivity", "狠狠拒绝 ： " + per);
                            PermissionUtil.refusedPers.add(per);
                        } else {
                            LogUtil.i("AddMultiDevActivity", "欲拒还迎 ： " + per);
                            PermissionUtil.caterPers.add(per);
                        }
                    }

                    if (PermissionUtil.caterPers.size() > 0) {
                        new RuleAlertDialog(mContext).builder()
                                .setCancelable(false)
                                .setTitle(null)
                                .setMsg("[" + mContext.getString(com.wang.avi.R.string.app_name) + "] " + mContext.getString(R.string.permission_tip)
                                        + "\r\n" + PermissionUtil.transformText(mContext, PermissionUtil.caterPers))
                                .setMsgAlignStyle(Gravity.LEFT)
                                .setPositiveButton(mContext.getString(R.string.authorize_now), v -> getPermission(talkAction))
                                .setNegativeButton(mContext.getString(R.string.next_time_say), null).show();
                    } else if (PermissionUtil.refusedPers.size() > 0) {
                        new RuleAlertDialog(mContext).builder()
                                .setCancelable(false)
                                .setTitle(null)
                                .setMsg(mContext.getString(R.string.permission_refused_tip1) + mContext.getString(com.wang.avi.R.string.app_name)
                                        + mContext.getString(R.string.permission_refused_tip2) + "\r\n" + PermissionUtil.transformText(mContext, PermissionUtil.refusedPers))
                                .setMsgAlignStyle(Gravity.LEFT)
                                .setPositiveButton(mContext.getString(R.string.go_to_settings), v -> PermissionUtil.toPermissionSetting(mContext))
                                .setNegativeButton(mContext.getString(R.string.next_time_say), null).show();
                    }

                })
                .start();

    }

    @Override
    public void startPhoneTalk() {
        // Remembers whether sound was on before talking, so stopPhoneTalk can restore it.
        originalAudio = "on".equals(mn_soundView.getTag());
        getPermission("phone_talk");
    }

    @Override
    public void stopPhoneTalk() {
        // Blocks a permission grant that arrives late. The native stop runs on the pool, while the
        // recorder and views stop right away.
        permissionState = 1;
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                MNJni.StopVoiceTalk(lVoiceTalkTaskContext);
            }
        });

        if (_talkRecorder != null) {
            _talkRecorder.Stop();
        }

        if (talkTipLay.getVisibility() == View.VISIBLE) {
            talkTipLay.setVisibility(GONE);
        }
        // Sound returns to the state saved when phone talk started.
        if (originalAudio) {
            startAudio();
        } else {
            stopAudio();
        }
        tv_phoneTalkScreen.setTag("off");
        tv_phoneTalkScreen.setImageResource(R.mipmap.full_live_list_btn_call);

        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onPhoneTalkSwitchChanged(false);
        }
    }

    /**
     * 对讲
     */
    @Override
    public void startTalk() {
        originalAudio = "on".equals(mn_soundView.getTag());
        // The context must be an Activity, or the cast throws.
        getRecordMission((Activity) getContext(), "only_talk");
    }

    public void setToolActions() {
        // cancelYTZTimerTask runs last, so it cancels the sound resume that stopTalk schedules.
        // stopTalk has already set the sound tag back to "on".
        stopAudio();
        stopRecord();
        stopTalk();
        cancelYTZTimerTask();
    }

    /**
     * 对讲
     */
    private void onTalk(String switchRecordTalk) {
        // "only_talk" mutes output and shows the talk tip. "phone_talk" leaves output alone and
        // switches the phone button on.
        if ("only_talk".equals(switchRecordTalk)) {
            tipAudioModel = 1;
            // The pending sound resume is cancelled before stopAudio, so a timer cannot turn sound
            // back on during hold-to-talk.
            cancelYTZTimerTask();
            stopAudio();
            if (talkTipLay.getVisibility() != VISIBLE) {
                talkTipLay.setVisibility(VISIBLE);
            }

            mn_HoldAndTalkView.setImageResource(R.mipmap.full_live_list_btn_voice_pre);
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onHoldTalkSwitchChanged(true);
            }
        } else if ("phone_talk".equals(switchRecordTalk)) {
            tipAudioModel = 2;
            tv_phoneTalkScreen.setTag("on");
            tv_phoneTalkScreen.setImageResource(R.mipmap.full_live_list_btn_call_pre);
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onPhoneTalkSwitchChanged(true);
            }
        }
        // Talking starts only when the speaker handle is a voice-talk task or is still 0.
        if (MNJni.GetTaskType(lVoiceTalkTaskContext) == MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_VOICE_TALK.ordinal() ||
                0 == lVoiceTalkTaskContext
        ) {
            if (_talkRecorder != null) {
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // StartVoiceTalk runs on the pool first. The recorder is then started on
                        // the main thread with mode 1 or 2 from tipAudioModel.
                        MNJni.StartVoiceTalk(lVoiceTalkTaskContext);

                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (tipAudioModel == 1) {
                                    _talkRecorder.Start(lVoiceTalkTaskContext, 1);
                                } else if (tipAudioModel == 2) {
                                    _talkRecorder.Start(lVoiceTalkTaskContext, 2);
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Same stop as stopTalk, but the sound tag and the sound resume timer are left alone.
     */
    public void talkPause() {
        permissionState = 1;
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                MNJni.StopVoiceTalk(lVoiceTalkTaskContext);
            }
        });

        if (_talkRecorder != null) {
            _talkRecorder.Stop();
        }
        if (talkTipLay.getVisibility() != View.GONE) {
            talkTipLay.setVisibility(View.GONE);
        }
        mn_HoldAndTalkView.setImageResource(R.mipmap.full_live_list_btn_voice);
        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onHoldTalkSwitchChanged(false);
        }
    }

    @Override
    public void stopTalk() {
        // Blocks a late permission grant. Unlike talkPause, this sets the sound tag to "on" and
        // schedules startYTZTimerTask, so sound output returns 600 ms later.
        permissionState = 1;
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                MNJni.StopVoiceTalk(lVoiceTalkTaskContext);
            }
        });

        if (_talkRecorder != null) {
            _talkRecorder.Stop();
        }

        if (talkTipLay.getVisibility() != View.GONE) {
            talkTipLay.setVisibility(View.GONE);
        }
        mn_soundView.setTag("on");
        startYTZTimerTask();
        mn_HoldAndTalkView.setImageResource(R.mipmap.full_live_list_btn_voice);
        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onHoldTalkSwitchChanged(false);
        }
    }

    public int getActionState() {
        return ACTION_STATE;
    }

    public boolean getOriginalAudio() {
        return originalAudio;
    }

    public String getJpgPathName() {
        // Creates the image folder if needed and names the file from the current time under
        // DateUtil.DEFAULT_DATE_TIME_FORMAT, with a .bmp ending.
        String path = Constants.ImagePath;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String fileName = path
                + DateUtil.getStringDateByLong(System.currentTimeMillis(),
                DateUtil.DEFAULT_DATE_TIME_FORMAT) + ".bmp";
        return fileName;
    }

    @Override
    public boolean screenCapture(boolean isCollect) {
        boolean captureSuc = false;
        if (ivScreenshot.getVisibility() == VISIBLE) {
            return false;
        }
        int[] nWidth = new int[1];
        int[] nHeight = new int[1];

        ByteBuffer yuv;
        ByteBuffer rgb565;
        String fileName = getJpgPathName();
        try {
            yuv = renderer.getYUVByteBuffer(nWidth, nHeight);
            if (yuv == null) {
                if (mnPlayControlLinstener != null) {
                    mnPlayControlLinstener.onCaptureEnd(null);
                }
                return false;
            }
            // Sizes the BMP buffer as width x height x 3 bytes plus 54 for the BMP headers.
            // Example: a 1280 x 720 frame needs 1280 * 720 * 3 + 54 = 2,764,854 bytes.
            rgb565 = ByteBuffer.allocate(nWidth[0] * nHeight[0] * 3 + 54);
            MNJni.YUV420P2BMP(nWidth[0], nHeight[0], yuv.array(), rgb565.array());
            BitmapUtils.getFileByBytes(rgb565.array(), fileName);
            Bitmap compressBitmap = BitmapUtils.getSmallBitmap(fileName, 480, 800);
            BitmapUtils.saveBitmaptoFile(compressBitmap, fileName);
            File file = new File(fileName);
            if (file.isFile() && file.exists()) {
                // The file size is formatted to two decimals by FileSizeUtil.FormetFileSize and
                // compared exactly with each listed value.
                long fileSize = FileSizeUtil.getFileSize(file);
                double sizekb = FileSizeUtil.FormetFileSize(fileSize, 2);
                // 这些大小视为无效截图
                if (sizekb == 12.23 || sizekb == 12.53 || sizekb == 32.49 || sizekb == 14.68
                        || sizekb == 5.69 || sizekb == 5.55
                        || sizekb == 12.00 || sizekb == 12.20) {
                    captureSuc = false;
                    if (mnPlayControlLinstener != null) {
                        mnPlayControlLinstener.onCaptureEnd(null);
                    }
                } else {
                    captureSuc = true;
                    // With isCollect true, the toast, media scan and animation are skipped. The
                    // listener still gets the file.
                    if (!isCollect) {
                        ToastUtils.MyToastCenter(mContext.getString(R.string.screenshot_success));
                        LogUtil.i("hjz", "截图：" + file.getPath());
                        // The scan broadcast makes the new file visible to gallery apps.
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                        if (showScreenshotAnimation) {
                            showScreenshotByUrl(fileName);
                        }
                    }
                    if (mnPlayControlLinstener != null) {
                        mnPlayControlLinstener.onCaptureEnd(file);
                    }
                }
            } else {
                LogUtil.i("Camera", "file is null");
                captureSuc = false;
            }

            if (!captureSuc) {
                if (mnPlayControlLinstener != null) {
                    mnPlayControlLinstener.onCaptureEnd(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            captureSuc = false;
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onCaptureEnd(null);
            }
        }
        return captureSuc;
    }

    @Override
    public void setStream(int position) {
        // Only a live P2P task can switch stream. Position 0 selects stream 0 and every other
        // position selects 1, and the icon follows.
        if (MNJni.GetTaskType(lVideoTaskContext) == MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_REALPLAY.ordinal()) {
            if (position == 0) {
                LogUtil.i(TAG, "高清");
                MNJni.SwitchStreamMode(lVideoTaskContext, 0, 0);
                mStream = 0;
                setStreamView(mStream);
            } else {
                LogUtil.i(TAG, "流畅");
                MNJni.SwitchStreamMode(lVideoTaskContext, 0, 1);
                mStream = 1;
                setStreamView(mStream);
            }
        }
    }

    /**
     * The parameter hides the field of the same name, so the field is set explicitly. The "HD" or
     * "LF" tag set here decides the popup's preselection in onClick.
     */
    private void setStreamView(int mStream) {
        if (mStream == 0) {
            LogUtil.i(TAG, "高清");
            iv_switchStreamView.setTag("HD");
            iv_switchStreamView.setImageResource(R.mipmap.full_live_list_btn_hd);
            this.mStream = 0;
        } else {
            LogUtil.i(TAG, "流畅");
            this.mStream = 1;
            iv_switchStreamView.setTag("LF");
            iv_switchStreamView.setImageResource(R.mipmap.full_live_list_btn_flu);
        }

        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onStreamModeChanged(mStream);
        }
    }

    public void downloadTfTask() {
        // Both download handles are destroyed and set to 0 without checking the DestroyTask
        // result.
        if (tfDownloadTaskContext != 0) {
            MNJni.DestroyTask(tfDownloadTaskContext);
            tfDownloadTaskContext = 0;
        }
        if (lCloudVideoDownTaskContext != 0) {
            MNJni.DestroyTask(lCloudVideoDownTaskContext);
            lCloudVideoDownTaskContext = 0;
        }
    }

    /**
     * 释放所有任务
     */
    @Override
    public void releaseTask() {
        // Does everything cleanTasks does and also releases the audio track, stops the recorder
        // and sets the status to uninitialized. Unlike cleanTasks, the two download flags stay
        // unchanged, which the one-argument downLoadTFVideo relies on because it sets
        // isDownloadTfVideo just before calling this.
        LogUtil.i(TAG, "== stat releaseTask ==");
        IS_RUNNING = false;
        mVideoRunable.stopRun();
        mAudioRunable.stopRun();
        is24RecordPlay = false;
        isRecordPlayChange = false;
        //释放视频播放任务上下文
        if (lVideoTaskContext != 0) {
            lReleaseVTaskContext = lVideoTaskContext;
            if (mVideoTaskLock.tryLock()) {
                try {
                    if (0 == MNJni.DestroyTask(lVideoTaskContext)) {
                        lVideoTaskContext = 0;
                        LogUtil.i("hjz", "0 == MNJni.DestroyTask(lVideoTaskContext)");
                    }
                } finally {
                    mVideoTaskLock.unlock();
                }

            }
        }
        //释放语音对讲任务上下文
        if (lVoiceTalkTaskContext != 0) {
            if (0 == MNJni.DestroyTask(lVoiceTalkTaskContext)) {
                lVoiceTalkTaskContext = 0;
            }
        }
        if (tfDownloadTaskContext != 0) {
            if (0 == MNJni.DestroyTask(tfDownloadTaskContext)) {
                tfDownloadTaskContext = 0;
            }
        }
        if (lCloudVideoDownTaskContext != 0) {
            if (0 == MNJni.DestroyTask(lCloudVideoDownTaskContext)) {
                lCloudVideoDownTaskContext = 0;
            }
        }
        if (_audioPlayer != null) {
            try {
                if (_audioPlayer.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    _audioPlayer.stop();
                    _audioPlayer.release();
                    _audioPlayer = null;
                } else if (_audioPlayer != null){
                    _audioPlayer.release();
                    _audioPlayer = null;
                }

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
        if (_talkRecorder != null) {
            _talkRecorder.Stop();
        }
        mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_UNINITIALIZED.ordinal();
        LogUtil.i(TAG, "== end releaseTask ==");
    }

    /**
     * 24小时云录像任务
     *
     * @param Alarm24 录像信息，含播放地址和起止时间
     */
    public void start24HCloudRecordTask(AlarmsBean Alarm24) {
        LogUtil.i(TAG, "=== start24HCloudRecordTask ==");
        // Both local times must be present, or the failed state shows and nothing starts.
        if (TextUtils.isEmpty(Alarm24.getvStartLocalTime()) || TextUtils.isEmpty(Alarm24.getvEndLocalTime())) { //是否有录像存储日期
            mnts_Connect_failed();
            return;
        }
        mCloudAlarm = Alarm24;
        mntsStateConnecting();
        cachedThreadPool.execute(() -> {
            // Cleanup runs on the pool, then the lock is awaited for at most 100 ms. If the lock
            // is not obtained, the connect-failed state is posted.
            cleanTasks();
            try {
                boolean bGetLock = mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS);
                if (bGetLock) {
                    // A new task starts only if the old handle was cleared. If cleanup could not
                    // destroy it, the lock is released and nothing starts.
                    if (0 == lVideoTaskContext) {
                        is24RecordPlay = true;
                        isRecordPlayChange = true;
                        // The task plays cloud alarm data as FFmpeg YUV420 frames in play mode.
                        // The download methods use the same types but a download mode.
                        MNJni.MNTaskType taskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
                        MNJni.MNOutputDataType dataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
                        MNJni.MNCloudTaskType cloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_PLAY.ordinal());
                        lVideoTaskContext = MNJni.PrepareTask(taskType, 0);
                        MNJni.MN24CloudRecordInfo recordInfo = new MNJni.MN24CloudRecordInfo(Alarm24.getRecordUrl(), Alarm24.getvStartLocalTime(), Alarm24.getvEndLocalTime());
                        MNJni.MN24CloudRecordInfo[] recordInfos = {recordInfo};
                        MNJni.Config24HCloudRecordAutoTask(lVideoTaskContext, recordInfos, Alarm24.getvStartLocalTime(), Alarm24.getvEndLocalTime(), dataType, cloudTaskType);
                        MNJni.StartTask(lVideoTaskContext);
                        if (!mVideoRunable.isRunning()) {
                            mVideoRunable.startRun();
                        }

                        // Sound restarts only if the user left it on, read on the main thread
                        // because it is a view tag.
                        myHandler.post(() -> {
                            if ("on".equals(mn_soundView.getTag())) {
                                startAudio();
                            }
                        });
                    }
                    mVideoTaskLock.unlock();
                } else {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mnts_Connect_failed();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * 24小时云录像任务传递一天数据
     *
     * @param Alarm24  录像信息
     * @param pageData 一天数据，含有所有的能播放录像
     */
    public void setConfig24HCloudRecordAutoTask(AlarmsBean Alarm24, List<Record24Bean> pageData, String vStartLoaclTime, String vEndLoaclTime) {
        // Gives the native task a full day of segments, each with its URL, start time and end time
        // in list order. The two local times choose the range to play. An empty list or a missing
        // start time shows the failed state.
        LogUtil.i(TAG, "===setConfig24HCloudRecordAutoTask :: start24HCloudRecordTask ==");
        if (pageData == null || pageData.size() == 0 || TextUtils.isEmpty(vStartLoaclTime)) { //是否有录像存储日期
            LogUtil.i(TAG, "===setConfig24HCloudRecordAutoTask :: mnts_Connect_failed ==");
            mnts_Connect_failed();
            return;
        }
        ACTION_STATE = 2;

        // Modes 96 and 95 use state 1, which the 24-hour download needs; other modes use 2.
        if (VIDEO_MODEL == 96 || VIDEO_MODEL == 95) {
            ACTION_STATE = 1;
        } else {
            ACTION_STATE = 2;
        }
        isDownLoadCloudVideo = false;
        llPlayTip.setVisibility(View.VISIBLE);

        mCloudAlarm = Alarm24;
        mntsStateConnecting();
        cachedThreadPool.execute(() -> {
            cleanTasks();
            try {
                boolean bGetLock = mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS);
                if (bGetLock) {
                    if (0 == lVideoTaskContext) {
                        is24RecordPlay = true;
                        isRecordPlayChange = true;
                        MNJni.MNTaskType taskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
                        MNJni.MNOutputDataType dataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
                        MNJni.MNCloudTaskType cloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_PLAY.ordinal());
                        lVideoTaskContext = MNJni.PrepareTask(taskType, 0);
                        MNJni.MN24CloudRecordInfo[] recordInfos = new MNJni.MN24CloudRecordInfo[pageData.size()];
                        for (int i = 0; i < pageData.size(); i++) {
                            Record24Bean record24Bean = pageData.get(i);
                            MNJni.MN24CloudRecordInfo recordInfo = new MNJni.MN24CloudRecordInfo(record24Bean.getVideoUrl(), record24Bean.getStartTime(), record24Bean.getEndTime());
                            recordInfos[i] = recordInfo;
                        }
                        MNJni.Config24HCloudRecordAutoTask(lVideoTaskContext, recordInfos, vStartLoaclTime, vEndLoaclTime, dataType, cloudTaskType);
                        MNJni.StartTask(lVideoTaskContext);
                        if (!mVideoRunable.isRunning()) {
                            mVideoRunable.startRun();
                        }
                        myHandler.post(() -> {
                            if ("on".equals(mn_soundView.getTag())) {
                                startAudio();
                            }
                        });
                    }
                    mVideoTaskLock.unlock();
                } else {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i(TAG, "===setConfig24HCloudRecordAutoTask :: tryLock failed mnts_Connect_failed ==");
                            mnts_Connect_failed();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 24小时云录像任务切换播放时间点
     */
    public void setChange24CloudRecordAutoPlayTime(AlarmsBean Alarm24, String vStartLoaclTime, String vEndLoaclTime) {
        // Reuses the running 24-hour task instead of building a new one. A missing start time
        // shows a toast and changes nothing. With no task handle, the states are set but no jump
        // happens.
        LogUtil.i(TAG, "Change24CloudRecordAutoPlayTime 切换视频 " + vStartLoaclTime + " -- " + vEndLoaclTime);
        if (TextUtils.isEmpty(vStartLoaclTime)) { // 任务切换失败
            ToastUtils.MyToastBottom(getContext().getString(R.string.tv_switching_task_failed));
            return;
        }
        isDownLoadCloudVideo = false;
        ACTION_STATE = 2;
        if (VIDEO_MODEL == 96 || VIDEO_MODEL == 95) {
            ACTION_STATE = 1;
        } else {
            ACTION_STATE = 2;
        }
        llPlayTip.setVisibility(View.VISIBLE);

        mCloudAlarm = Alarm24;
        cachedThreadPool.execute(() -> {
            if (0 != lVideoTaskContext) {
                // Makes the next running status flush frames and notify onCloudAlarmTaskStart.
                // Frames already buffered are dropped right after the jump request.
                isRecordPlayChange = true;
                myHandler.post(() -> {
                    mntsStateConnecting();
                });
                MNJni.Change24CloudRecordAutoPlayTime(lVideoTaskContext, vStartLoaclTime, vEndLoaclTime);
                if (mVideoRunable != null) {
                    mVideoRunable.clearAll();
                }
            }
        });
    }

    public boolean isRunning() {
        return IS_RUNNING;
    }

    public void setISSwitch(boolean flg) {
        this.isSwitch = flg;
    }

    private void mntsStateConnecting() {
        // The timeout is 10 * 1000 * 2 = 20000 ms. If no running state stops mTimer first,
        // OnMTimerFinished shows the connect-failed state while fewer than three retries have been
        // made.
        LogUtil.i(TAG, "== mntsStateConnecting ==");
        IS_RUNNING = false;
        mTimer.stopTimer();
        mTimer.startTimer(10 * 1000 * 2);
        btnRego.setVisibility(GONE);
        pbProgress.setVisibility(VISIBLE);
        tvTipMsg.setVisibility(VISIBLE);
        tvTipMsg.setText(R.string.task_getdata);
    }

    private void mnts_Running() {
        // Copies the requested state to LIVE_STATE, so later checks see what is actually playing.
        LogUtil.i(TAG, "== mnts_Running ==");
        LIVE_STATE = ACTION_STATE;
        IS_RUNNING = true;
        isSwitch = false;
        mTimer.stopTimer();
        pbProgress.setVisibility(GONE);
        btnRego.setVisibility(GONE);
        tvTipMsg.setVisibility(GONE);
        // A handle handed in from outside gets the running status here, because no status callback
        // arrives for it.
        if (videoTaskIsSeted) {
            mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal();
        }
        mGlsfView.setVisibility(VISIBLE);
        videoTaskIsSeted = false;
        netdataflow.setVisibility(VISIBLE);
        if (myHandler != null) {
            // The still picture is hidden 5 ms later, from the main queue, after the first frame
            // has been requested.
            myHandler.postDelayed(() -> {
                if (ivLiveImage.getVisibility() == VISIBLE)
                    ivLiveImage.setVisibility(GONE);
            }, 5);
        }
        toolPlay.setImageResource(R.mipmap.live_list_btn_suspend);
        toolPlay.setTag("pause");
        // Watch time is reported only for live playback of a shared device, the only case where
        // watchTimeHelper exists.
        if ((LIVE_STATE == 0)
                && (watchTimeHelper != null && mDevice != null && mDevice.getId() != null)) {
            watchTimeHelper.watchTime(mDevice.getId());
        }

    }

    /**
     * 任务已结束
     */
    private void mntsStatefinished() {
        // When isSwitch is set, the finished text is not written, so the previous message stays.
        // The play button becomes "finished" only when mPlayType is not 0.
        LogUtil.i(TAG, "== mntsStatefinished ==");
        mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal();
        IS_RUNNING = false;
        is24RecordPlay = false;
        isRecordPlayChange = false;
        pbProgress.setVisibility(GONE);
        btnRego.setVisibility(GONE);
        tvTipMsg.setVisibility(VISIBLE);
        if (!isSwitch) {
            tvTipMsg.setText(R.string.task_finished);
        }
        if (mPlayType != 0) {
            toolPlay.setImageResource(R.mipmap.live_list_btn_play);
            toolPlay.setTag("finished");
        }
    }

    /**
     * nvr 某通道ipc被删除
     */
    public void setOnSessionView(OnSessionData onSessionView) {
        // Acts only when the message is for this channel and its code is 1. The no-camera state is
        // then shown and the status set to 404, which setNVrVideoTaskInfo maps back to this state.
        if (onSessionView != null) {
            OnSessionData.ParamsBean params = onSessionView.getParams();
            if (params != null) {
                LogUtil.i(TAG, "== setOnSessionView == " + "ChannelId : getChannel : " + params.getChannel() + " | mDevChannelId:  " + mDevChannelId + " | code :" + params.getCode());
            }
            if (params != null && params.getChannel() == mDevChannelId && params.getCode() == 1) {
                nvrChannalIdNullIpc();
                mn_TaskStatus = 404;
            }
        }

    }

    public void nvrChannalIdNullIpc() {
        // Modes 96 and 95 ignore this. Other modes show the no-camera text and placeholder. Mode
        // 94 also resets the play button to "finished".
        if (VIDEO_MODEL == 96 || VIDEO_MODEL == 95) {
            // nothing
        } else {
            IS_RUNNING = false;
            pbProgress.setVisibility(GONE);
            btnRego.setVisibility(GONE);
            tvTipMsg.setVisibility(VISIBLE);
            tvTipMsg.setText(R.string.task_no_ipc_connected);
            ivLiveImage.setVisibility(VISIBLE);
            ivLiveImage.setImageResource(R.mipmap.home_placeholder_default);
            if (VIDEO_MODEL == 94) {
                toolPlay.setImageResource(R.mipmap.live_list_btn_play);
                toolPlay.setTag("finished");
            }
            if (mTimer != null) {
                mTimer.stopTimer();
            }
        }
    }

    public boolean enableStartLive() {
        // Starts live only when the no-camera text is not showing, a device is set, and the status
        // is not running, connecting, ready or offline. The text check compares against the
        // current locale's string.
        boolean isStart = false;
        if ((!tvTipMsg.getText().toString().trim().equals(mContext.getString(R.string.task_no_ipc_connected)))
                && mDevice != null) {
            LogUtil.i(TAG, "enableStartLive getTaskStatus : " + getTaskStatus());
            if ((getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal())
                    && (getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal())
                    && (getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal())
                    && (getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal())) {
                startLive(mDevChannelId, mStream);
                isStart = true;
            }
        }
        return isStart;
    }

    /**
     * 播放已暂停
     */
    private void mnts_cloudPlayPause() {
        // Live view hides the play button. Other modes show it with the "play" tag, which the play
        // button then treats as resume.
        IS_RUNNING = false;
        if (LIVE_STATE == 0) {
            tvTipMsg.setVisibility(GONE);
            toolPlay.setVisibility(GONE);
        } else {
            toolPlay.setVisibility(VISIBLE);
            toolPlay.setImageResource(R.mipmap.live_list_btn_play);
            toolPlay.setTag("play");
            tvTipMsg.setVisibility(GONE);
            tvTipMsg.setText(R.string.click_btn_and_play);
        }
    }

    /**
     * 视频已销毁
     */
    private void mntsStateDestroyed() {
        // During a card download, only the progress and tip are hidden. Otherwise a non-live state
        // that is not switching gets the finished text. Modes 94 to 96 show the play button as
        // "finished"; others hide it with the tag "null".
        try {
            LogUtil.i(TAG, "== mnts_Destroyed ==");
            IS_RUNNING = false;
            mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal();
            if (isDownloadTfVideo) {
                if (pbProgress == null)
                    return;
                pbProgress.setVisibility(GONE);
                tvTipMsg.setVisibility(GONE);
            } else {
                if (ACTION_STATE != 0 && !isSwitch) {
                    LogUtil.i(TAG, "==  tvTipMsg.setText(R.string.task_finished); ==");
                    if (btnRego == null)
                        return;
                    btnRego.setVisibility(GONE);
                    tvTipMsg.setText(R.string.task_finished);
                }
            }
            if (VIDEO_MODEL == 96 || VIDEO_MODEL == 95
                    || VIDEO_MODEL == 94) {
                if (toolPlay != null) {
                    toolPlay.setVisibility(VISIBLE);
                    toolPlay.setImageResource(R.mipmap.live_list_btn_play);
                    toolPlay.setTag("finished");
                }
            } else {
                if (toolPlay != null) {
                    toolPlay.setTag("null");
                    toolPlay.setVisibility(GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 视频已连接失败
     */
    private void mnts_Connect_failed() {
        // Modes 96 and 95 only record the status. Mode 94 resets the play button and, on the pool,
        // releases the tasks and rebuilds the device link. Other modes show the retry button.
        LogUtil.i(TAG, "mnts_Connect_failed ddddddddd");
        IS_RUNNING = false;
        mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal();
        if (VIDEO_MODEL == 96 || VIDEO_MODEL == 95) {
        } else {
            pbProgress.setVisibility(GONE);
            tvTipMsg.setVisibility(VISIBLE);
            tvTipMsg.setText(R.string.task_connect_failed);
            if (VIDEO_MODEL == 94) {
                btnRego.setVisibility(GONE);
                toolPlay.setImageResource(R.mipmap.live_list_btn_play);
                toolPlay.setTag("finished");
                cachedThreadPool.execute(() -> {
                    releaseTask();
                    MNJni.DestroyLink(mDevSn);
                    MNJni.LinkToDevice(mDevSn, isShareDev);
                });
            } else {
                btnRego.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 设备离线
     */
    private void mntsStateDeviceOffline() {
        // The status is always recorded, but modes 96 and 95 keep their views. Mode 94 also resets
        // the play button.
        mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal();
        LogUtil.i(TAG, "== mnts_DeviceOffline ==");
        if (VIDEO_MODEL == 96 || VIDEO_MODEL == 95) {
        } else {
            IS_RUNNING = false;
            pbProgress.setVisibility(GONE);
            btnRego.setVisibility(GONE);
            tvTipMsg.setVisibility(VISIBLE);
            tvTipMsg.setText(R.string.task_offline);
            if (VIDEO_MODEL == 94) {
                toolPlay.setImageResource(R.mipmap.live_list_btn_play);
                toolPlay.setTag("finished");
            }
            if (mTimer != null) {
                mTimer.stopTimer();
            }
        }
    }

    @Override
    public void mnts_Paused() {
        LogUtil.i(TAG, "== mnts_Paused ==");
        IS_RUNNING = false;
        cachedThreadPool.execute(new Runnable() {
            public void run() {
                if (lVideoTaskContext != 0) {
                    MNJni.PauseTask(lVideoTaskContext);
                }
            }
        });
        if (98 != VIDEO_MODEL) {
            toolPlay.setTag("play");
            toolPlay.setImageResource(R.mipmap.live_list_btn_play);
        }
        mVideoRunable.stopRun();
        mAudioRunable.stopRun();
    }

    @Override
    public void mnts_Resume() {
        // Shows the connecting state, with its 20-second timeout, until a running status or frame
        // arrives, then asks the native task to resume and restarts the runnables.
        LogUtil.i(TAG, "== mnts_Resume ==");
        mntsStateConnecting();
        cachedThreadPool.execute(() -> {
            MNJni.ResumeTask(lVideoTaskContext);
        });

        toolPlay.setTag("pause");
        toolPlay.setImageResource(R.mipmap.live_list_btn_suspend);
        if (!mVideoRunable.isRunning())
            mVideoRunable.startRun();
        if (!mAudioRunable.isRunning())
            mAudioRunable.startRun();
    }

    private void mnts_tryConnect() {
        // The first two presses rebuild the link and restart live. From the third press on, only a
        // message appears: offline when GetP2pConnectionStatus returns 0, poor network otherwise.
        // A running status resets the count to 0.
        btnTryCount += 1;
        LogUtil.i(TAG, "GetP2pConnect mnts_tryConnect");
        btnRego.setVisibility(GONE);
        if (btnTryCount >= 3) {
            int i = MNJni.GetP2pConnectionStatus();
            LogUtil.i(TAG, i);
            if (i == 0) {
                tvTipMsg.setText(R.string.task_offline);
            } else {
                tvTipMsg.setText(R.string.task_net_nogood);
            }
        } else {
            pbProgress.setVisibility(VISIBLE);
            tvTipMsg.setText(R.string.task_getdata);
            cachedThreadPool.execute(() -> {
                MNJni.DestroyLink(mDevSn);
                MNJni.LinkToDevice(mDevSn, isShareDev);
                myHandler.post(() -> {
                    startLive(mDevChannelId, mStream);
                });
            });
        }
    }

    public void playTfCardVideo(String startTime,
                                String endTime, int channelId, int stream, int mAlarmIndex) {
        LogUtil.i(TAG, "== playTfCardVideo ==" + String.format("startTime = %s , endTime = %s ,mAlarmIndex = %s", startTime, endTime, mAlarmIndex));
        isDownLoadCloudVideo = false;
        llPlayTip.setVisibility(VISIBLE);
        ACTION_STATE = 2;
        isDownloadTfVideo = false;
        tfStartAlarmTime = startTime;
        tfEndAlarmTime = endTime;
        tfAlarmIndex = mAlarmIndex;
        mDevChannelId = channelId;
        mStream = stream;
        setStreamView(mStream);
        mntsStateConnecting();
        setPlayType(2);
        cachedThreadPool.execute(() -> {
            try {
                releaseTask();
                boolean bGetLock = mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS);
                if (bGetLock) {
                    myHandler.post(() -> {
                        if (mnPlayControlLinstener != null)
                            mnPlayControlLinstener.onCardAlarmTaskStart(); // 启动任务
                    });
                    MNJni.MNTaskType
                            mTaskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_SD_PLAYBACK.ordinal());
                    MNJni.MNOutputDataType
                            mDateType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
                    lVideoTaskContext = MNJni.PrepareTask(mTaskType, 0);

                    // The playback task is configured with the serial, the times, the alarm index,
                    // the channel and the stream passed in.
                    MNJni.ConfigPlayBackTask(lVideoTaskContext, mDevSn, startTime, endTime, mAlarmIndex,
                            mDevChannelId, stream, mDateType);

                    int ret = MNJni.StartTask(lVideoTaskContext);
                    mVideoRunable.startRun();
                    // LIVE_STATE becomes 2 only when StartTask returns 0.
                    if (ret == 0) {
                        LIVE_STATE = 2;
                    }
                    LogUtil.i(TAG, "== playTfCardVideo Lock.unlock==");
                    mVideoTaskLock.unlock();
                } else {
                    // 获取锁失败
                    LogUtil.i(TAG, "== playTfCardVideo 获取锁失败==");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void QueryMicroSDCardAlarms(int channelId, int stream, String startSearchTime,
                                       String endSearchTime) {
        // A session control of type MNSCT_QUERY_SD_CARD for this device is passed on to
        // onSdCardVideos in OnSessionCtrl.
        MNJni.QueryMicroSDCardAlarms(mDevSn, channelId, 0, MaxAlarm, stream, startSearchTime,
                endSearchTime);
    }

    @Override
    public void onCVideoAuthorizationSuc(VedioData data, int id) {
        {
            if (data.getUrls() != null && data.getUrls().size() != 0) {
                VedioData.UrlsBean bean = data.getUrls().get(0);
                if (bean.getPresignedurl() != null && !"".equals(bean.getPresignedurl()) && bean.getFile_size() != 0) {
                    // String.replace changes each "https" in the address to "http".
                    final String lCloudVideoUrl = bean
                            .getPresignedurl().replace("https", "http");
                    this.mCloudImageUrl = null;
                    this.mCloudVideoUrl = lCloudVideoUrl;

                    this.mCloudFileSize = bean.getFile_size();
                    cachedThreadPool.execute(() -> {
                        // Like the other start paths, this cleans up, waits up to 100 ms for the
                        // lock, and starts only if the old handle was cleared.
                        this.cleanTasks();
                        LogUtil.i(TAG, lCloudVideoUrl);
                        try {
                            boolean bGetLock = mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS);
                            if (bGetLock) {
                                if (lCloudVideoUrl != null) {
                                    if (0 == lVideoTaskContext) {
                                        isRecordPlayChange = true;
                                        MNJni.MNTaskType
                                                mTaskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
                                        MNJni.MNOutputDataType
                                                mDateType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
                                        MNJni.MNCloudTaskType mecloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_PLAY.ordinal());
                                        lVideoTaskContext = MNJni.PrepareTask(mTaskType, 0);
                                        MNJni.ConfigCloudAlarmTask(lVideoTaskContext,
                                                lCloudVideoUrl, 0, bean.getFile_size(), mDateType, mecloudTaskType);
                                        MNJni.StartTask(lVideoTaskContext);
                                        if (!mVideoRunable.isRunning()) mVideoRunable.startRun();
                                        myHandler.post(() -> {
                                            if ("on".equals(mn_soundView.getTag())) {
                                                startAudio();
                                            }
                                        });
                                    }
                                    mVideoTaskLock.unlock();
                                }
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mnts_Connect_failed();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                } else {
                    mnts_Connect_failed();
                }

            } else {
                mnts_Connect_failed();
            }

        }
    }


    @Override
    public void onCVideoAuthorizationFailed(String msg) {
        // Any authorization failure shows the connect-failed state.
        mnts_Connect_failed();
    }

    public void downLoadTFVideo(String mp4Path, String tfStartAlarmTime, String tfEndAlarmTime, int tfAlarmIndex) {
        // Runs on the calling thread. Playback tasks are closed with cleanTasks before the
        // download starts. The listener gets a started status, without waiting for the native
        // result.
        if (tfDownloadTaskContext != 0L) {
            LogUtil.i(TAG, "== downLoadTFVideo 已经有个下载任务==");
            ToastUtils.MyToastBottom(mContext.getString(R.string.already_download_task));
        } else {
            if (tfStartAlarmTime == null || tfEndAlarmTime == null) {
                ToastUtils.MyToastCenter(mContext.getString(R.string.no_valid_download_address));
                return;
            }
            this.tfDownloadMp4Path = mp4Path;
            cleanTasks();
            isDownloadTfVideo = true;
            // DateUtil.convertString2Date parses both times with DEFAULT_FORMAT, and getTime gives
            // milliseconds.
            long startTime = DateUtil.convertString2Date(tfStartAlarmTime, DateUtil.DEFAULT_FORMAT).getTime();
            long endTime = DateUtil.convertString2Date(tfEndAlarmTime, DateUtil.DEFAULT_FORMAT).getTime();
            // 判断录像时间的长度不能大于录像最大长度
            if (endTime - startTime < 600000L) {
                LogUtil.i(TAG, String.format("DownLoad TF Video time : form %s  to %s ", tfStartAlarmTime, tfEndAlarmTime));
                tfDownloadTaskContext = MNJni.DownloadPlayBackVideo(this.mDevSn, tfStartAlarmTime, tfEndAlarmTime,
                        tfAlarmIndex, this.mDevChannelId, this.mStream, this.tfDownloadMp4Path);
            } else {
                endTime = startTime + 600000L;
                // The parameters hide the fields with the same names, so the shortened end time
                // here is local and the stored card range stays as it was.
                tfEndAlarmTime = DateUtil.getDateFormat(DateUtil.DEFAULT_FORMAT).format(endTime);
                LogUtil.i(TAG, String.format("DownLoad TF Video time : form %s  to %s ", tfStartAlarmTime, tfEndAlarmTime));
                tfDownloadTaskContext = MNJni.DownloadPlayBackVideo(this.mDevSn, tfStartAlarmTime, tfEndAlarmTime,
                        tfAlarmIndex, this.mDevChannelId, this.mStream, this.tfDownloadMp4Path);
            }
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onDownloadTaskStatus(true, 0, 0, null);
            }
        }
    }

    public void downLoadTFVideo(String mp4Path) {
        // Downloads the range stored by playTfCardVideo. isDownloadTfVideo is set before
        // releaseTask, so the destroyed state shown afterwards hides the tip instead of showing
        // the finished text.
        if (tfDownloadTaskContext != 0L) {
            LogUtil.i(TAG, "== downLoadTFVideo 已经有个下载任务==");
            ToastUtils.MyToastBottom(mContext.getString(R.string.already_download_task));
        } else {
            isDownloadTfVideo = true;
            releaseTask();
            // This check comes after releaseTask, so a missing range shows the toast after
            // playback has already stopped.
            if (tfStartAlarmTime == null || tfEndAlarmTime == null) {
                ToastUtils.MyToastCenter(mContext.getString(R.string.no_valid_download_address));
                return;
            }
            this.tfDownloadMp4Path = mp4Path;

            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    long startTime = DateUtil.convertString2Date(tfStartAlarmTime, DateUtil.DEFAULT_FORMAT).getTime();
                    long endTime = DateUtil.convertString2Date(tfEndAlarmTime, DateUtil.DEFAULT_FORMAT).getTime();
                    // 判断录像时间的长度不能大于录像最大长度
                    if (endTime - startTime < 600000L) {
                        LogUtil.i(TAG, String.format("DownLoad TF Video time : form %s  to %s ", tfStartAlarmTime, tfEndAlarmTime));
                        tfDownloadTaskContext = MNJni.DownloadPlayBackVideo(mDevSn, tfStartAlarmTime, tfEndAlarmTime,
                                tfAlarmIndex, mDevChannelId, mStream, tfDownloadMp4Path);
                    } else {
                        endTime = startTime + 600000L;
                        // Here the field itself is shortened, so a later retry plays the
                        // ten-minute range too.
                        tfEndAlarmTime = DateUtil.getDateFormat(DateUtil.DEFAULT_FORMAT).format(endTime);
                        LogUtil.i(TAG, String.format("DownLoad TF Video time : form %s  to %s ", tfStartAlarmTime, tfEndAlarmTime));
                        tfDownloadTaskContext = MNJni.DownloadPlayBackVideo(mDevSn, tfStartAlarmTime, tfEndAlarmTime,
                                tfAlarmIndex, mDevChannelId, mStream, tfDownloadMp4Path);
                    }
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mnPlayControlLinstener != null) {
                                mnPlayControlLinstener.onDownloadTaskStatus(true, 0, 0, null);
                            }
                        }
                    });
                }
            });
        }
    }

    public void cleanAlarmInfo() {
        // Clears the clip and its address, so the download and play buttons treat the next press
        // as having no clip.
        mCloudVideoUrl = null;
        mCloudImageUrl = null;
        mCloudAlarm = null;
    }

    /**
     * 下载云上文件发生时发生的图片或者视频录像
     */
    public void downCloudAlarmVideo() {
        // Chooses what to download. With no clip, a toast appears. A record URL goes to
        // down24RecordVideo. In state 1 an image address is downloaded first. Otherwise a video
        // address with a non-zero size gets an MP4 download task.
        if (mCloudAlarm == null) {
            ToastUtils.MyToastCenter(mContext.getString(R.string.no_valid_download_address));
        } else if (!TextUtils.isEmpty(mCloudAlarm.getRecordUrl())) {
            LogUtil.i(TAG, " ======  24小时云录像下载 ====== ");
            down24RecordVideo();
        } else if ((mCloudAlarm != null && ACTION_STATE == 1) && ((mCloudVideoUrl != null && !"".equals(mCloudVideoUrl) && mCloudFileSize != 0 ||
                (mCloudImageUrl != null && !"".equals(mCloudImageUrl))))) {
            //直接下载图片
            if ((ACTION_STATE == 1) && (mCloudImageUrl != null && !"".equals(mCloudImageUrl))) {
                downLoadAlarmImage(mCloudImageUrl);
            } else {
                if (isDownLoadCloudVideo) {
                    ToastUtils.MyToastCenter(mContext.getString(R.string.already_download_task));
                    return;
                }
                isDownLoadCloudVideo = true;
                //下载的文件类型
                String time = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_YOURMMDD);
                String ymdhms = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT);
                String fileName = ymdhms + mCloudAlarm.getAlarmId();
                String filePName = Constants.RecordPath + time + "/" + fileName + ".mp4";
                // AlbumTools.getContainsFile is asked for an mp4 matching the alarm id under
                // RecordPath. If it returns null, the dated path is used. An existing file is
                // reported as complete.
                File file = albumTools.getContainsFile(Constants.RecordPath, "mp4", mCloudAlarm.getAlarmId());
                if (file == null) {
                    file = new File(filePName);
                }
                if (file != null) {
                    if (file.exists()) {
                        isDownLoadCloudVideo = false;
                        if (mnPlayControlLinstener != null) {
                            // Download statuses use the second argument as 0 when a download
                            // starts, 1 for progress, 2 for failure, 3 on completion and 30 when
                            // the file already exists.
                            mnPlayControlLinstener.onDownloadTaskStatus(true, 30, 100, file.getPath());
                        }
                        return;
                    }
                }
                //直接下载视频
                MNJni.MNTaskType taskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
                // YUV 420 P 格式
                MNJni.MNOutputDataType dataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
                // 下载任务
                MNJni.MNCloudTaskType cloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_DOWNLOAD.ordinal());
                //创建一个云下载任务
                this.lCloudVideoDownTaskContext = MNJni.PrepareTask(taskType, 0);
                //设置接收存储空间和任务内容
                MNJni.ConfigCloudAlarmTask(this.lCloudVideoDownTaskContext, this.mCloudVideoUrl, 0, mCloudFileSize, dataType, cloudTaskType);
                //配置上MP4 录像信息
                boolean isSuccess = Mp4RecordManager.getInstance().startRecord(fileName, this.lCloudVideoDownTaskContext);
                if (isSuccess) {
                    //开启任务
                    MNJni.StartTask(this.lCloudVideoDownTaskContext);
                    if (mnPlayControlLinstener != null) {
                        mnPlayControlLinstener.onDownloadTaskStatus(true, 0, 0, null);
                    }
                } else {
                    //异常流程 删除已经创建的任务信息
                    isDownLoadCloudVideo = false;
                    cachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
                            int result = MNJni.DestroyTask(lCloudVideoDownTaskContext);
                            if (result == 0) {
                                lCloudVideoDownTaskContext = 0L;
                                //这里需要发一个下载失败消息
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mnPlayControlLinstener != null) {
                                            mnPlayControlLinstener.onDownloadTaskStatus(false, 2, 0, null);
                                        }
                                    }
                                });

                            }
                        }
                    });
                }
            }
        } else {
            ToastUtils.MyToastCenter(mContext.getString(R.string.no_valid_download_address));
        }
    }


    /**
     * 下载24小时云录像
     */
    public void down24RecordVideo() {
        // Works only in state 1, which setConfig24HCloudRecordAutoTask sets just in modes 96 and
        // 95. In other states a toast appears.
        if (mCloudAlarm == null || ACTION_STATE != 1) {
            ToastUtils.MyToastCenter(mContext.getString(R.string.no_valid_download_address));
            return;
        }
        if (isDownLoadCloudVideo) {
            ToastUtils.MyToastCenter(mContext.getString(R.string.already_download_task));
            return;
        }
        isDownLoadCloudVideo = true;
        //下载的文件类型
        String time = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_YOURMMDD);
        String ymdhms = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT);
        String fileName = ymdhms + mCloudAlarm.getAlarmId();
        String filePName = Constants.RecordPath + time + "/" + fileName + ".mp4";
        File file = albumTools.getContainsFile(Constants.RecordPath, "mp4", mCloudAlarm.getAlarmId());
        if (file == null) {
            file = new File(filePName);
        }
        if (file != null) {
            if (file.exists()) {
                isDownLoadCloudVideo = false;
                if (mnPlayControlLinstener != null) {
                    mnPlayControlLinstener.onDownloadTaskStatus(true, 30, 100, file.getPath());
                }
                return;
            }
        }
        //直接下载视频
        MNJni.MNTaskType taskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
        // YUV 420 P 格式
        MNJni.MNOutputDataType dataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
        // 下载任务
        MNJni.MNCloudTaskType cloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_DOWNLOAD.ordinal());
        //创建一个云下载任务
        this.lCloudVideoDownTaskContext = MNJni.PrepareTask(taskType, 0);
        // A single segment covering the clip's local start and end times is downloaded.
        MNJni.MN24CloudRecordInfo mn24CloudRecordInfo = new MNJni.MN24CloudRecordInfo(
                mCloudAlarm.getRecordUrl(), mCloudAlarm.getvStartLocalTime(), mCloudAlarm.getvEndLocalTime());
        MNJni.MN24CloudRecordInfo[] mn24CloudRecordInfos = new MNJni.MN24CloudRecordInfo[]{mn24CloudRecordInfo};
        MNJni.Config24HCloudRecordAutoTask(this.lCloudVideoDownTaskContext, mn24CloudRecordInfos, mCloudAlarm.getvStartLocalTime(),
                mCloudAlarm.getvEndLocalTime(), dataType, cloudTaskType);
        //配置上MP4 录像信息
        boolean isSuccess = Mp4RecordManager.getInstance().startRecord(fileName, this.lCloudVideoDownTaskContext);
        if (isSuccess) {
            //开启任务
            MNJni.StartTask(this.lCloudVideoDownTaskContext);
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onDownloadTaskStatus(true, 0, 0, null);
            }
        } else {
            //异常流程 删除已经创建的任务信息
            isDownLoadCloudVideo = false;
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
                    int result = MNJni.DestroyTask(lCloudVideoDownTaskContext);
                    if (result == 0) {
                        lCloudVideoDownTaskContext = 0L;
                        //这里需要发一个下载失败消息
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mnPlayControlLinstener != null) {
                                    mnPlayControlLinstener.onDownloadTaskStatus(false, 2, 0, null);
                                }
                            }
                        });

                    }
                }
            });
        }
    }

    /**
     * 下载报警图片
     *
     * @param url
     */
    public void downLoadAlarmImage(String url) {
        // mCloudAlarm must be set, because its alarm id names the file. An image already found
        // under ImagePath is reported with code 30. A new download goes through OkHttpUtils into a
        // folder named by the current date.
        String time = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_YOURMMDD);
        String ymdhms = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT);
        String filePath = Constants.ImagePath + time;
        String fileName = ymdhms + this.mCloudAlarm.getAlarmId() + ".bmp";
        String filePName = filePath + "/" + fileName;
        LogUtil.i(TAG, "file" + filePName);
        File file = albumTools.getContainsFile(Constants.ImagePath, "bmp", this.mCloudAlarm.getAlarmId());

        if (file == null) {
            file = new File(filePName);
        }

        if (file != null) {
            if (file.exists()) {
                if (mnPlayControlLinstener != null) {
                    isDownLoadCloudVideo = false;
                    mnPlayControlLinstener.onDownloadTaskStatus(true, 30, 100, file.getPath());
                }
                return;
            }
        }
        fristPro = true;
        OkHttpUtils.getInstance().download(url, filePath, fileName, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                LogUtil.i("UserInfoHelper", "OkHttpUtils 下载图片成功 : " + file.getPath());
                isDownLoadCloudVideo = false;
                if (mnPlayControlLinstener != null) {
                    mnPlayControlLinstener.onDownloadTaskStatus(true, 3, 100, file.getPath());
                }
            }

            @Override
            public void onDownloading(int progress) {
                LogUtil.i("UserInfoHelper", "OkHttpUtils 下载图片中" + progress);
                // The first progress callback sends an extra start status with progress 0, then
                // every callback reports its progress.
                if (fristPro) {
                    if (mnPlayControlLinstener != null) {
                        fristPro = false;
                        mnPlayControlLinstener.onDownloadTaskStatus(true, 1, 0, null);
                    }
                }
                if (mnPlayControlLinstener != null) {
                    mnPlayControlLinstener.onDownloadTaskStatus(true, 1, progress, null);
                }
            }

            @Override
            public void onDownloadFailed() {
                LogUtil.i("UserInfoHelper", "OkHttpUtils 下载视图片失败");
                isDownLoadCloudVideo = false;
                //这里需要发生一个报错消息
                if (mnPlayControlLinstener != null) {
                    mnPlayControlLinstener.onDownloadTaskStatus(true, 2, 0, null);
                }
            }
        }) ;

    }
	
	@Override
	public void ptzControl(RockerView.Direction direction){
		// Runs on the pool. Each of the four directions sends its pan-tilt command on the current
		// video handle and posts the matching rocker background. Center sends a stop. Any other
		// direction does nothing.
		cachedThreadPool.execute(()->{
			if (direction == RockerView.Direction.DIRECTION_UP) {
				isShaking = true;
				PTZControl.PTZUp(lVideoTaskContext,0);
				myHandler.post(()->{
					rvRockerViewBg.setBackgroundResource(R.mipmap.full_yuntai_rocker_bg_top);
				});
			} else if (direction == RockerView.Direction.DIRECTION_LEFT) {
				isShaking = true;
				PTZControl.PTZleft(lVideoTaskContext,0);
				myHandler.post(()->{
					rvRockerViewBg.setBackgroundResource(R.mipmap.full_yuntai_rocker_bg_left);
				});
			} else if (direction == RockerView.Direction.DIRECTION_RIGHT) {
				isShaking = true;
				PTZControl.PTZright(lVideoTaskContext,0);
				myHandler.post(()->{
					rvRockerViewBg.setBackgroundResource(R.mipmap.full_yuntai_rocker_bg_right);
				});
			} else if (direction == RockerView.Direction.DIRECTION_DOWN) {
				isShaking = true;
				PTZControl.PTZdown(lVideoTaskContext,0);
				myHandler.post(()->{
					rvRockerViewBg.setBackgroundResource(R.mipmap.full_yuntai_rocker_bg_under);
				});
			} else if (direction == RockerView.Direction.DIRECTION_CENTER) {
				isShaking = false;
				PTZControl.PTZstop(lVideoTaskContext,0);
				myHandler.post(()->{
					rvRockerViewBg.setBackgroundResource(R.mipmap.full_yuntai_rocker_bg);
				});
			}
		});
	}
	
	
	@Override
	public void ptzResetAngle(){
		// Sends the centre command on the current video handle from the pool.
		cachedThreadPool.execute(()->{
			PTZControl.PTZCenter(lVideoTaskContext,0);
		});
	}

    /**
     * 频数据回调
     *
     * @param lTaskContext           任务ID
     * @param nChannelId             通道 ID
     * @param userdata               用户数据
     * @param dataType               数据类型
     * @param data                   码流数据
     * @param nDataLen               码流大小
     * @param y
     * @param u
     * @param v
     * @param nWidth                 视频帧宽度
     * @param nHeight                视频帧高度
     * @param nYStride
     * @param nUStride
     * @param nVStride
     * @param nFps                   帧率
     * @param nSliceType
     * @param nYear                  真实时间 的年
     * @param nMonth                 月
     * @param nDay                   日
     * @param nHour                  小时
     * @param nMinute                分
     * @param nSecond                秒
     * @param lNetworkFlowPerSecond  每秒网络流量
     * @param lTotalFlow             总网络流量
     */
    @Override
    public void OnVideoDataByte(long lTaskContext, int nChannelId, long userdata, int dataType, byte[] data, int nDataLen, byte[] y, byte[] u, byte[] v, int nWidth, int nHeight, int nYStride, int nUStride, int nVStride, int nFps, int nSliceType, int nYear, int nMonth, int nDay, int nHour, int nMinute, int nSecond, long lNetworkFlowPerSecond, long lTotalFlow) {
        // Drops data from any other task, and any data when no task is set.
        if (lTaskContext != lVideoTaskContext || mVideoRunable == null || lVideoTaskContext == 0L) {
            return;
        }
        int taskType = MNJni.GetTaskType(lTaskContext);
        // 只写入与当前播放模式对应的任务类型的数据
        if (VIDEO_MODEL == 0x62 && taskType != 0) {
            return;
        } else if ((VIDEO_MODEL == 0x60 || VIDEO_MODEL == 0x5f) && taskType != 3) {
            return;
        } else if (VIDEO_MODEL == 0x5e && taskType != 1) {
            return;
        }
        if (lVideoTaskContext == lTaskContext) {
	        // ByteBuffer.wrap shares the native plane arrays instead of copying them.
	        ByteBuffer bufferY = ByteBuffer.wrap(y);
	        ByteBuffer bufferU = ByteBuffer.wrap(u);
	        ByteBuffer bufferV = ByteBuffer.wrap(v);
        	mVideoRunable.writeVideo(lTaskContext, nChannelId, userdata, dataType, data, nDataLen,bufferY,bufferU,bufferV, nWidth, nHeight, nYStride, nUStride, nVStride, nFps, nSliceType, nYear, nMonth, nDay, nHour, nMinute, nSecond, lNetworkFlowPerSecond, lTotalFlow);
        }
    }


    @Override
    public void onRunableVideoData(VideoBean videoBean) {
        // Sets the frame size, then the planes, and asks the surface to draw. The UI updates are
        // posted to the main thread.
        if (null != renderer) {
            if (videoBean != null) {
                try {
                    renderer.update(videoBean.getnWidth(),videoBean.getnHeight());
                    renderer.update(videoBean.getY(),videoBean.getU(),videoBean.getV());
                    mGlsfView.requestRender();

                    myHandler.post(() -> {
                        // 提示可见且不是播放结束提示，或者已设置视频任务时，切换到播放中状态
                        if (!tvTipMsg.getText().equals(getResources().getString(R.string.task_finished))
                                && tvTipMsg.getVisibility() == VISIBLE || videoTaskIsSeted) {
                            mnts_Running();
                        }

                        if (IS_RUNNING && mnPlayControlLinstener != null) {
                            mnPlayControlLinstener.runSpeed(videoBean.getnYear(), videoBean.getnMonth(), videoBean.getnDay(), videoBean.getnHour(), videoBean.getnMinute(), videoBean.getnSecond(), videoBean.getlNetworkFlowPerSecond());
                        }

                        //显示数据流量
                        if (netdataflow.getVisibility() != VISIBLE) {
                            netdataflow.setVisibility(VISIBLE);
                        }
                        // The per-second flow is divided by 1024 and shown with two decimals.
                        // Example: 153600 bytes gives "↓150.00KB/s".
                        float fKBytes  = videoBean.getlNetworkFlowPerSecond()/(float)1024;
                        netdataflow.setText(String.format("↓%.2fKB/s", fKBytes));
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void OnAudioDataByte(long lTaskContext, int nMNChannelId, long userdata, byte[] InData, int nDataLen, int nEncodeType) {
        // Only audio from the current video task is queued for playback.
        if(lTaskContext == lVideoTaskContext){
            if (mAudioRunable != null) {
                mAudioRunable.writeAudio(lTaskContext, nMNChannelId, userdata, InData,nDataLen, nEncodeType);
            }
        }
    }

    @Override
    public void onRunableAudioData(long lTaskContext, int nChannelId, long userdata, byte[] InData, int nDataLen, int nEncodeType) {
        // Writes only while the track is playing, so audio is dropped while sound is off or the
        // track is null.
        if (ByteBuffer.wrap(InData).remaining() > 0) {
            if (_audioPlayer != null && _audioPlayer.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                _audioPlayer.write(InData, 0, InData.length);
            }
        }
    }


    //获取任务状态
    public int getTaskStatus() {
        return mn_TaskStatus;
    }

    //获取视图任务Context
    public long getVideoTaskContext() {
        return lVideoTaskContext;
    }

    //设置视图任务Context
    public void setlVideoTaskContext(long lVideoTaskContext) {
        // 0 clears the external-handle flag and calls stopRun on any runnable that reports it is
        // not running. A non-zero handle marks the task as external, shows the pause icon and
        // starts both runnables.
        this.lVideoTaskContext = lVideoTaskContext;
        if (lVideoTaskContext == 0) {
            videoTaskIsSeted = false;
            if (null != mVideoRunable && !mVideoRunable.isRunning()) {
                mVideoRunable.stopRun();
            }
            if (null != mAudioRunable && !mAudioRunable.isRunning()) {
                mAudioRunable.stopRun();
            }
        } else {
            videoTaskIsSeted = true;
            toolPlay.setTag("pause");
            toolPlay.setImageResource(R.mipmap.live_list_btn_suspend);
            if (null != mVideoRunable && !mVideoRunable.isRunning()) {
                mVideoRunable.startRun();
            }

            if (null != mAudioRunable && !mAudioRunable.isRunning()) {
                mAudioRunable.startRun();
            }
        }
    }

    public void reSetVideoTaskContext(long lVideoTaskContext, int taskStatus) {
        setNVrVideoTaskInfo(mDevice, mDevChannelId, lVideoTaskContext, taskStatus);
    }

    //设置nvr的视图任务数据
    public void setNVrVideoTaskInfo(DevicesBean devicesBean, int channel, long videoTaskContext, int taskStatus) {
        LogUtil.i(TAG, "setNVrVideoTaskInfo : " + devicesBean.getDev_name() + " , " + channel + " , " + videoTaskContext + " , " + taskStatus);
        // 顺手设置一下设备
        setDeviceInfo(devicesBean, channel);
        lVideoTaskContext = videoTaskContext;
        if (null != mVideoRunable) {
            mVideoRunable.stopRun();
        }
        if (null != mAudioRunable) {
            mAudioRunable.stopRun();
        }
        mVideoRunable.clearAll();
        showMultiPerPic(devicesBean);

        if (videoTaskContext == 0) {
            videoTaskIsSeted = false;
        }else{
            videoTaskIsSeted = true;
        }
        mn_TaskStatus = taskStatus;
        if (mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal() && videoTaskContext != 0) {  //运行中

            if (null != mVideoRunable && !mVideoRunable.isRunning()) {
                mVideoRunable.startRun();
            }
            if (null != mAudioRunable && !mAudioRunable.isRunning()) {
                mAudioRunable.startRun();
            }

            mGlsfView.setVisibility(VISIBLE);
        } else {

            if (mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                llPlayTip.setVisibility(GONE);
            } else {

                llPlayTip.setVisibility(VISIBLE);
            }
            if (mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal() || mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal()) {
                LogUtil.i(TAG, "准备就绪... || 正在获取视频...");
                // Ready or connecting with no handle can never produce frames, so it is shown as a
                // failure.
                if (videoTaskContext == 0){
                    mnts_Connect_failed();
                }else{
                    mntsStateConnecting();
                }
            } else if (mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) {
                LogUtil.i(TAG, "视频播放结束啦");
                mntsStatefinished();
            } else if (mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal()) {
                LogUtil.i(TAG, "任务已销毁...");
                mntsStateDestroyed();
            } else if (mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal()) {
                LogUtil.i(TAG, "设备不在线...");
                // 设备不在线的状态
                mntsStateDeviceOffline();
            } else if (mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {    //暂停
                LogUtil.i(TAG, "暂停播放...");
                mnts_cloudPlayPause();
            } else if(mn_TaskStatus ==  404){
                nvrChannalIdNullIpc();
            } else {
                LogUtil.i(TAG, "连接失败，请重试...");
                //连接失败的状态
                mnts_Connect_failed();
            }
            showMultiPerPic(devicesBean);
            mGlsfView.setVisibility(INVISIBLE);

        }
    }

    /**
     * 任务状态回调
     */
    @Override
    public void OnTaskStatus(long lTaskContext, long prviewContext, int nTaskStatus, float fProgress) {
        // The handle comparison happens inside the post, so the handles at that later moment
        // decide the branch. The branches cover the current video task, a video task being
        // released, the cloud download, the card download and the voice task, which is ignored.
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                if(lTaskContext == lVideoTaskContext) {  //直播视频任务

                    mn_TaskStatus = nTaskStatus;
                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal()){  //准备就绪
                        LogUtil.i(TAG, "准备就绪...");
                        mntsStateConnecting();
                        playFinished = false;
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal()){  //正在获取视频
                        LogUtil.i(TAG, "正在获取视频...");
                        playFinished = false;
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()){ //正在播放
                        // fProgress is multiplied by 100 in setProgressBar.
                        setProgressBar(fProgress);

                        // A running task ends the retry sequence, so the next failure allows two
                        // more reconnects.
                        btnTryCount = 0;

                        // Runs once per new task or time jump. Frames buffered before the switch
                        // are flushed so old pictures do not appear.
                        if (isRecordPlayChange) {
                            //切换录像完成业务
                            LogUtil.i(TAG, "正在播放视频...");
                            isRecordPlayChange = false;
                            if (mVideoRunable != null) {
                                mVideoRunable.clearAll();
                            }
                            myHandler.post(()->{
                                if (mnPlayControlLinstener != null) {
                                    mnPlayControlLinstener.onCloudAlarmTaskStart();
                                }
                            });
                        }
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) { //结束
                        LogUtil.i(TAG, "视频播放结束啦");
                        if (mnPlayControlLinstener != null) {
                            // The host gets -1 after a 24-hour recording and 0 otherwise.
                            if (is24RecordPlay) {
                                mnPlayControlLinstener.playFinished(-1); //结束播放
                            } else {
                                mnPlayControlLinstener.playFinished(0); //结束播放 - 返回
                            }
                        }
                        mntsStatefinished();
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal()) {    //任务已销毁
                        LogUtil.i(TAG, "任务已销毁...");
                        mntsStateDestroyed();
                        // The destroyed status has been handled, so the released handle no longer
                        // needs matching.
                        lReleaseVTaskContext = 0;
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal()) { //设备不在线
                        LogUtil.i(TAG, "设备不在线...");
                        // Cloud modes 96 and 95 ignore offline and failure statuses from the
                        // current task.
                        if(VIDEO_MODEL != 96 && VIDEO_MODEL != 95) {
                            setProgressBar(0f);
                            mntsStateDeviceOffline();
                        }
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal()) { //连接失败
                        LogUtil.i(TAG, "连接失败，请重试...");
                        if(VIDEO_MODEL != 96 && VIDEO_MODEL != 95) {
                            mnts_Connect_failed();
                        }
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()){ //暂停
                        LogUtil.i(TAG, "暂停");
                        mnts_cloudPlayPause();
                    } else {
                        setProgressBar(0);
                        LogUtil.i(TAG, "其他任务类型" + nTaskStatus);
                    }

                } else if (lReleaseVTaskContext == lTaskContext) { // 释放视频任务通知

                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal()) {    //任务已销毁
                        LogUtil.i(TAG, "任务已销毁... 2222");
                        mntsStateDestroyed();
                        lReleaseVTaskContext = 0;
                    }
                } else if(lTaskContext == lCloudVideoDownTaskContext){// 下载视频回调

                    //报警录像文件回放 下载 已下载进度
                    if (mnPlayControlLinstener != null) {
                        // Every status of the cloud download first sends a progress update,
                        // including stop and failure.
                        mnPlayControlLinstener.onDownloadTaskStatus(true, 1, fProgress, null);
                    }
                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) {    //任务结束，下载完成
                        LogUtil.i(TAG, "=== 云端报警视频下载 MNTS_STOPPED === ");


                        cachedThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Stopping the writer returns the file name. A null name is
                                // reported as failure code 2 with the success flag true, and the
                                // task is left for releaseTask or cleanTasks to destroy.
                                String fileName = Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
                                isDownLoadCloudVideo = false;
                                if (fileName != null) {
                                    Integer nRet = MNJni.DestroyTask(lCloudVideoDownTaskContext);
                                    if (nRet == 0) {
                                        lCloudVideoDownTaskContext = 0;
                                    }
                                    if (mnPlayControlLinstener != null) {
                                        myHandler.post(()->{
                                            mnPlayControlLinstener.onDownloadTaskStatus(true, 3, fProgress, fileName);
                                        });
                                    }
                                } else {
                                    if (mnPlayControlLinstener != null) {
                                        myHandler.post(()->{
                                            mnPlayControlLinstener.onDownloadTaskStatus(true, 2, fProgress, null);
                                        });
                                    }
                                }
                            }
                        });
                    } else if(nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal()) {
                        isDownLoadCloudVideo = false;
                        cachedThreadPool.execute(()->{
                            Integer nRet = MNJni.DestroyTask(lCloudVideoDownTaskContext);
                            if (nRet == 0) {
                                lCloudVideoDownTaskContext = 0;
                            }
                            myHandler.post(()->{
                                if (mnPlayControlLinstener != null) {
                                    mnPlayControlLinstener.onDownloadTaskStatus(false, 2, fProgress, null);
                                }
                            });
                        });
                    }

                } else if (lTaskContext == tfDownloadTaskContext) {   //下载卡录像

                    // Ready and running both count as downloading and report progress with the
                    // target path.
                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal() || nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {    // 正在下载中...
                        LogUtil.i(TAG, "下载卡录像 -- 正在下载中..." + fProgress);
                        if (mnPlayControlLinstener != null) {
                            mnPlayControlLinstener.onDownloadTaskStatus(true, 1, fProgress, tfDownloadMp4Path);
                        }
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal() || nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal()) {    //连接失败
                        LogUtil.i(TAG, "下载卡录像 -- 设备不在线...下载卡录像失败，请重试...任务已销毁");
                        cachedThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                MNJni.DestroyTask(tfDownloadTaskContext);
                                tfDownloadTaskContext = 0;
                                myHandler.post(()->{
                                    if (mnPlayControlLinstener != null) {
                                        mnPlayControlLinstener.onDownloadTaskStatus(true, 2, fProgress, tfDownloadMp4Path);
                                    }
                                });
                            }
                        });

                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) {   // 下载结束啦
                        LogUtil.i(TAG, "下载卡录像 -- 下载结束啦");
                        cachedThreadPool.execute(()->{
                            MNJni.DestroyTask(tfDownloadTaskContext);
                            tfDownloadTaskContext = 0;
                            myHandler.post(()->{
                                if (mnPlayControlLinstener != null) {
                                    mnPlayControlLinstener.onDownloadTaskStatus(true, 3, fProgress, tfDownloadMp4Path);
                                }
                            });
                        });
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal()) {   // 任务已销毁
                        LogUtil.i(TAG, "下载卡录像 -- MNTS_DESTROYED....任务已销毁");
                    } else {
                        LogUtil.i(TAG, "下载卡录像 -- 其他任务类型" + nTaskStatus);
                    }
                } else if (lTaskContext == lVoiceTalkTaskContext) {
                }
            }
        });
    }

    @Override
    public void OnSessionCtrl(final long lTaskContext, final int nChannelId, final int eSessionCtrlType, final String data, int nlen) {
        LogUtil.i(TAG, "-- OnSessionCtrl -- data = " + data);
        if (mnPlayControlLinstener == null) return;
        final String mSn = MNJni.GetTaskDeviceSn(lTaskContext);
        if (mDevice != null && mDevSn != null && mDevSn.equals(mSn)) {
            if (eSessionCtrlType == MNJni.MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_REAL_PLAY.ordinal()
                    && !TextUtils.isEmpty(data)) {
                myHandler.post(() -> {
                    OnSessionData sessionData = new Gson().fromJson(data, OnSessionData.class);
                    setOnSessionView(sessionData);
                });
            } else if (mDevice != null && mDevSn != null && mDevSn.equals(mSn) && eSessionCtrlType == MNJni.MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_QUERY_SD_CARD.ordinal()) {
                myHandler.post(() -> mnPlayControlLinstener.onSdCardVideos(mSn, data));
            }
            if (lVideoTaskContext == lTaskContext) {
                if (eSessionCtrlType == MNJni.MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_YT.ordinal()) {
                    try {
                        Gson gson = new Gson();
                        PtzBaseBean ptzBean = gson.fromJson(data, PtzBaseBean.class);
                        if (ptzBean == null) {
                            return;
                        }
                        myHandler.post(() -> {
                            // Pan-tilt values: 0, 2, 4 and 6 show the border toast and call
                            // onToborder; 25 shows the reset toast. Even values 30 to 40 go to
                            // onSetSessionCtrl with the stored preset index and preview. 70 to 75
                            // go to onDelSessionCtrl with the stored id. Odd values 31 to 41 go to
                            // onGotoSessionCtrl. Other values are ignored.
                            if (ptzBean.getValue() == 0 ||
                                    ptzBean.getValue() == 2 ||
                                    ptzBean.getValue() == 4 ||
                                    ptzBean.getValue() == 6) {
                                ToastUtils.MyToastBottom(mContext.getString(R.string.to_the_border));
                                if (mnPlayControlLinstener != null) {
                                    mnPlayControlLinstener.onToborder();
                                }
                            } else if (ptzBean.getValue() == 25) {
                                ToastUtils.MyToastBottom(mContext.getString(R.string.reset_angle_successful));
                                if (mnPlayControlLinstener != null) {
                                    mnPlayControlLinstener.onToborder();
                                }
                            } else if (ptzBean.getValue() == 30 ||
                                    ptzBean.getValue() == 32 ||
                                    ptzBean.getValue() == 34 ||
                                    ptzBean.getValue() == 36 ||
                                    ptzBean.getValue() == 38 ||
                                    ptzBean.getValue() == 40) {
                                if (mnPlayControlLinstener != null) {
                                    mnPlayControlLinstener.onSetSessionCtrl(mSn, ptzBean.getValue(), mSetPointIndex, ptzBean.isResult(), pointPreview);
                                }
                            } else if (ptzBean.getValue() == 70 ||
                                    ptzBean.getValue() == 71 ||
                                    ptzBean.getValue() == 72 ||
                                    ptzBean.getValue() == 73 ||
                                    ptzBean.getValue() == 74 ||
                                    ptzBean.getValue() == 75) {
                                if (mnPlayControlLinstener != null) {
                                    mnPlayControlLinstener.onDelSessionCtrl(mSn, ptzBean.getValue(), mDelPrePositionId, ptzBean.isResult());
                                }
                            } else if (ptzBean.getValue() == 31 ||
                                    ptzBean.getValue() == 33 ||
                                    ptzBean.getValue() == 35 ||
                                    ptzBean.getValue() == 37 ||
                                    ptzBean.getValue() == 39 ||
                                    ptzBean.getValue() == 41) {
                                if (mnPlayControlLinstener != null) {
                                    mnPlayControlLinstener.onGotoSessionCtrl(mSn, ptzBean.getValue(), mGotoPointIndex, ptzBean.isResult());
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Straight-line distance between the first two pointers. Example: (0, 0) and (30, 40) give 50.
     * It needs at least two pointers.
     */
    public float caluDist(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * The first tap on a view opens a 200 ms window. More taps on the same view inside it raise
     * the count, and at the end selected(count) runs and the state is cleared. Example: two quick
     * taps give selected(2), a double click.
     */
    public void onTouchClick(final View v) {
        if (v.equals(_lastClieckView)) {
            _nClickedCount++;
        } else {
            _nClickedCount = 1;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                selected(_nClickedCount);
                _nClickedCount = 0;
                _lastClieckView = null;
            }, 200);
        }
        _lastClieckView = v;
    }

    public void selected(int _nClickedCount) {
        // A double click goes to the NVR listener only when Constants.deviceType is 0 and the
        // no-camera text is not showing.
        if (_nClickedCount > 1 && Constants.deviceType == 0) {//双击事件
            if (nvrControlLinstener != null && !tvTipMsg.getText().toString().trim().equals(mContext.getString(R.string.task_no_ipc_connected)))
                nvrControlLinstener.onDoubleClick(mArea);
        }
        if (_nClickedCount == 1) {//单击事件
            // A single tap matters only during live play. In mode 98 and landscape it toggles the
            // toolbar. Mode 93 passes the tap to the NVR listener. Portrait taps in mode 98 do
            // nothing.
            if (mPlayType == 0) {
                LogUtil.i("klklklkl", "00000");
                if (VIDEO_MODEL == 98) {
                    if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        String currTag = (String) rvRockerViewBg.getTag();
                        if ("gone".equals(currTag)) {
                            ltoolsLay.setVisibility(View.VISIBLE);
                            // Device types 7, 10 and 13 are the same types onTouch sends swipe pan
                            // commands for. They also get the rocker when the user owns the device
                            // or has pan-tilt authority, with the hide timer started.
                            if(mDevice != null &&(mDevice.getType() == 7 || mDevice.getType() == 10 || mDevice.getType() == 13)){
                                if ((rvRockerViewBg.getVisibility() != View.VISIBLE) && (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority()))) {
                                    LogUtil.i("klklklkl", "1111111");
                                    rvRockerViewBg.setTag("visible");
                                    rvRockerViewBg.setVisibility(View.VISIBLE);
                                    startTimerTask();
                                }
                            }else{
                                if (rvRockerViewBg.getVisibility() != View.GONE) {
                                    rvRockerViewBg.setTag("gone");
                                    rvRockerViewBg.setVisibility(GONE);
                                }
                            }

                        } else {
                            ltoolsLay.setVisibility(View.GONE);
                            rvRockerViewBg.setTag("gone");
                            LogUtil.i("klklklkl", "2222222");
                            rvRockerViewBg.setVisibility(GONE);
                            cancelTimerTask();
                        }
                    }

                } else if (VIDEO_MODEL == 93 && nvrControlLinstener != null)
                    nvrControlLinstener.onSingleClick(mArea);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // The mask removes the pointer index, so second-finger events match ACTION_POINTER_DOWN
        // and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                mDownX = event.getX();
                mDownY = event.getY();
                if (event.getPointerCount() == 2) {
                    mode = 2;
                } else if (event.getPointerCount() == 1) {
                    mode = 1;
                }
                // Starts the one-second long-press timer on every press. ACTION_UP stops it.
                if (longClockTime != null) {
                    longClockTime.stopTimer();
                    longClockTime.startTimer(1000L);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (longClockTime != null) {
                    longClockTime.stopTimer();
                }
                if (mDevice != null && (mDevice.getType() == 7 || mDevice.getType() == 10 || mDevice.getType() == 13)) {
                    isTouch = false;
                    LogUtil.i("PTZControl", "ACTION_UP" + ptzFlag);
                    // If a swipe started a pan, lifting the finger sends a stop, hides the arrows
                    // and schedules sound to resume if its tag is "on".
                    if (ptzFlag != 0) {
                        cachedThreadPool.execute(() -> {
                            startHead(0);
                        });
                        setSceenImg(View.GONE, View.GONE, View.GONE, View.GONE);
                        if ("on".equals(mn_soundView.getTag()))
                            startYTZTimerTask();
                    }
                    ptzFlag = 0;

                }
                if (mode == 1) {
                    mDownX2 = event.getX();
                    onTouchClick(v);
                    // flag is set by a move at scale 1.0 or less, so the angles and scale go back
                    // to their initial values here.
                    if (flag == 1) {
                        renderer.xAngle = 0;
                        renderer.yAngle = 0;
                        renderer.scaleX = renderer.scaleInitX;
                        renderer.scaleY = renderer.scaleInitY;
                        flag = 0;
                    }
                    // Clamps the view angles to a limit that grows with zoom. Example: scaleX 2.5
                    // gives base 70. An mAngleX of 90 becomes 70, and an mAngleY of -80 drops base
                    // to 40, so mAngleY becomes -40.
                    if (Constants.deviceType == -1 && renderer._is180Open == 0) {
                        if (renderer.scaleX > 4) {
                            base = 85f;
                        } else if (renderer.scaleX > 3) {
                            base = 80f;
                        } else if (renderer.scaleX > 2) {
                            base = 70f;
                        } else if (renderer.scaleX > 1.5) {
                            base = 60f;
                        } else
                            base = 40f;
                        if (renderer.mAngleX > base) {
                            renderer.mAngleX = base;
                            if (renderer.mAngleY < -base) {
                                if (base >= 70.0f) {
                                    base = 40f;
                                }
                                renderer.mAngleY = -base;
                            }
                            if (renderer.mAngleY > base) {
                                if (base >= 70.0f) {
                                    base = 40f;
                                }
                                renderer.mAngleY = base;
                            }
                        } else if (renderer.mAngleX < -base) {
                            renderer.mAngleX = -base;
                            if (renderer.mAngleY > base) {
                                if (base >= 70.0f) {
                                    base = 40f;
                                }
                                renderer.mAngleY = base;
                            }
                            if (renderer.mAngleY < -base) {
                                if (base >= 70.0f) {
                                    base = 40f;
                                }
                                renderer.mAngleY = -base;
                            }
                        } else if (renderer.mAngleY > base)
                            renderer.mAngleY = base;
                        else if (renderer.mAngleY < -base) {
                            if (base >= 70.0f) {
                                base = 40f;
                            }
                            renderer.mAngleY = -base;

                        }
                    } else {
                        // Other devices use a smaller limit on xAngle and yAngle. Example: scaleX
                        // 1.8 gives base 1.2, so an xAngle of 2 is kept in tempX and clamped to
                        // 1.2.
                        if (renderer.scaleX > 4)
                            base = 3.5f;
                        else if (renderer.scaleX > 3)
                            base = 2.5f;
                        else if (renderer.scaleX > 2)
                            base = 1.7f;
                        else if (renderer.scaleX > 1.5f)
                            base = 1.2f;
                        else base = 0.7f;
                        if (renderer.xAngle > base) {
                            tempX = renderer.xAngle;
                            renderer.xAngle = base;
                            if (renderer.yAngle < -base)
                                renderer.yAngle = -base;
                            if (renderer.yAngle > base)
                                renderer.yAngle = base;
                        } else if (renderer.xAngle < -base) {
                            tempX = renderer.xAngle;
                            renderer.xAngle = -base;
                            if (renderer.yAngle > base)
                                renderer.yAngle = base;
                            if (renderer.yAngle < -base)
                                renderer.yAngle = -base;
                        } else if (renderer.yAngle > base)
                            renderer.yAngle = base;
                        else if (renderer.yAngle < -base)
                            renderer.yAngle = -base;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only when the two fingers are more than 10 pixels apart. The
                // distance becomes the reference for later moves.
                if (caluDist(event) > 10f) {
                    mode = 2;
                    oldDist = caluDist(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 2) {
                    float newDist = caluDist(event);
                    float gap = newDist - oldDist;
                    if (gap == 0.0f) {
                        break;
                    }
                    // A step is applied only after the fingers move more than 15 pixels from the
                    // reference. Example: 100 to 120 pixels grows scaleX from 1.0 to 1.1.
                    if ((Math.abs(gap)) > 15f) {
                        if (gap > 0) {
                            // Zooming in stops once scaleX passes MaxZomm. Devices with deviceType
                            // -1 leave the 180 view on the first step and raise the limit to 3.
                            if (!(renderer.scaleX > MaxZomm)) {
                                renderer.scaleX += change;
                                renderer.scaleY += change;
                                MaxZomm = 2.5f;
                                if (Constants.deviceType == -1) {
                                    if (renderer._is180Open != 0) {
                                        renderer._is180Open = 0;
                                        renderer.changeMatrix();
                                        MaxZomm = 3f;
                                    }
                                    renderer.wheelEvent(gap);
                                }
                            }
                        } else {
                            // Zooming out at or below the initial scale resets the angles. For
                            // deviceType -1 outside the 180 view it keeps shrinking and below 1.0
                            // switches to that view with a limit of 4. Other devices stay at the
                            // initial scale.
                            if (renderer.scaleX <= renderer.scaleInitX) {
                                renderer.xAngle = 0;
                                renderer.yAngle = 0;
                                if (Constants.deviceType == -1 && renderer._is180Open != 1) {
                                    renderer.scaleX -= change;
                                    renderer.scaleY -= change;
                                    if (renderer.scaleX < 1.f) {
                                        renderer._is180Open = 1;
                                        renderer.changeMatrix();
                                        MaxZomm = 4f;
                                        _clickFlag = 0;
                                    }
                                } else {
                                    renderer.scaleX = renderer.scaleInitX;
                                    renderer.scaleY = renderer.scaleInitY;
                                }
                                // leaves the gesture without updating the distance or rendering
                                break;
                            } else if ((tempX > base || tempX < -base) && (base == 3 || base == 1.5)) {
                                renderer.xAngle = 0;
                                renderer.yAngle = 0;
                                renderer.scaleX = renderer.scaleInitX;
                                renderer.scaleY = renderer.scaleInitY;
                                tempX = 0;
                                break;
                            } else {
                                renderer.narrow(0.1f);
                                if (Constants.deviceType == -1)
                                    renderer.wheelEvent(gap);
                            }
                        }
                        // The reference moves only after a step is applied, so small moves add up
                        // until they pass 15 pixels.
                        oldDist = newDist;
                    }
                } else if (mode == 1) {
                    float dy = y - mPreviousY;
                    float dx = x - mPreviousX;
                    // When zoomed in, a one-finger move drags the picture by the change since the
                    // last event. At scale 1.0 or less it marks the angles for reset and, for the
                    // pan-tilt device types, treats the move as a swipe.
                    if (renderer.scaleX > 1.0f) {
                        renderer.drag(dx, dy);
                        flag = 0;
                        LogUtil.i("scaleX", "dx:==" + dx + ",,,dy===" + dy + ",,," + renderer.scaleX);
                    } else if (renderer.scaleX <= 1.0f) {
                        LogUtil.i("scaleX", "dx:" + renderer.scaleX);
                        if (flag == 0)
                            flag = 1;
                        if (mDevice != null && (mDevice.getType() == 7 || mDevice.getType() == 10 || mDevice.getType() == 13)) {
                            goYTZ(event);
                        }
                    }
                }
                mGlsfView.requestRender();
                break;
        }

        // Updated after every action, including down, so the first move's delta starts from the
        // press point.
        mPreviousY = y;
        mPreviousX = x;
        return true;
    }

    /**
     * Maps 1 to up, 2 to left, 3 to right, 4 to down and 0 to stop on the current video handle.
     * Any other value sends nothing.
     */
    public void startHead(int tmp) {
        if (tmp == 1) {
            PTZControl.PTZUp(lVideoTaskContext, 0);
        } else if (tmp == 2) {
            PTZControl.PTZleft(lVideoTaskContext, 0);
        } else if (tmp == 3) {
            PTZControl.PTZright(lVideoTaskContext, 0);
        } else if (tmp == 4) {
            PTZControl.PTZdown(lVideoTaskContext, 0);
        } else if (tmp == 0) {
            PTZControl.PTZstop(lVideoTaskContext, 0);
        }
    }

    private void setSceenImg(int visibleU, int visibleD, int visibleL, int visibleR) {
        screenUp.setVisibility(visibleU);
        screenDown.setVisibility(visibleD);
        screenLeft.setVisibility(visibleL);
        screenRight.setVisibility(visibleR);
    }

    /**
     * Works only in mode 98. The first move of a touch hides the overlays and cancels the pending
     * sound resume. A swipe counts when it moves more than 10 pixels from the press point on the
     * axis with the larger change. Example: press at (100, 100), now at (130, 110) means right, so
     * startHead(3) is sent.
     */
    private void goYTZ(MotionEvent event) {
        mCurrentPosX = event.getX();
        mCurrentPosY = event.getY();
        if (98 == VIDEO_MODEL) {
            if (!isTouch) {
                isTouch = true;
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    LogUtil.i("PTZControl", "开始触摸");
                    String isPlay = (String) mn_soundView.getTag();
                    String tag1 = (String) rvRockerViewBg.getTag();
                    if (!"gone".equals(tag1)) {
                        setRound();
                    }
                    if ("on".equals(isPlay)) {
                        cancelYTZTimerTask();
                    }
                }
            }
            //right
            if (mCurrentPosX - mDownX > 10 && Math.abs(mCurrentPosY - mDownY) < mCurrentPosX - mDownX) {
                // A command goes out only when the direction changes. Sound output stops before
                // each command, and the matching arrow is shown.
                if (ptzFlag != 1) {
                    if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                        stopPTZAudio();
                        ptzFlag = 1;
                        cachedThreadPool.execute(() -> {
                            startHead(3);
                        });
                        setSceenImg(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                        LogUtil.i("PTZControl", "向右");
                    }
                }
                //left
            } else if (mCurrentPosX - mDownX < -10 && Math.abs(mCurrentPosY - mDownY) < Math.abs(mCurrentPosX - mDownX)) {
                if (ptzFlag != 2) {
                    if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                        stopPTZAudio();
                        ptzFlag = 2;
                        cachedThreadPool.execute(() -> {
                            startHead(2);
                        });
                        setSceenImg(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        LogUtil.i("PTZControl", "向左");
                    }
                }
                //down
            } else if (mCurrentPosY - mDownY > 10 && Math.abs(mCurrentPosX - mDownX) < mCurrentPosY - mDownY) {
                if (ptzFlag != 3) {
                    if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                        stopPTZAudio();
                        ptzFlag = 3;
                        cachedThreadPool.execute(() -> {
                            startHead(4);
                        });
                        setSceenImg(View.GONE, View.VISIBLE, View.GONE, View.GONE);
                        LogUtil.i("PTZControl", "向下");
                    }
                }
                //up
            } else if (mCurrentPosY - mDownY < -10 && Math.abs(mCurrentPosX - mDownX) < Math.abs(mCurrentPosY - mDownY)) {
                if (ptzFlag != 4) {
                    if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                        stopPTZAudio();
                        ptzFlag = 4;
                        cachedThreadPool.execute(() -> {
                            startHead(1);
                        });
                        setSceenImg(View.VISIBLE, View.GONE, View.GONE, View.GONE);
                        LogUtil.i("PTZControl", "向上");
                    }
                }
            }

        }

    }

    public void startYTZTimerTask() {
        // A one-shot timer, 600 ms. When it fires, sound restarts only if the sound tag is still
        // "on", so a user who switched sound off in the meantime keeps it off.
        try {
            cancelYTZTimerTask();
            if (m_timeSr == null) {
                m_timeSr = new Timer();
            }
            if (m_timeTasSk == null) {
                m_timeTasSk = new TimerTask() {
                    @Override
                    public void run() {
                        myHandler.post(new Runnable() {
                            public void run() {
                                String isPlay = (String) mn_soundView.getTag();
                                if ("on".equals(isPlay)) {
                                    startAudio();
                                }
                            }
                        });
                    }
                };
            }
            m_timeSr.schedule(m_timeTasSk, 600);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelYTZTimerTask() {
        try {
            if (m_timeSr != null) {
                m_timeSr.cancel();
                m_timeSr = null;
            }
            if (m_timeTasSk != null) {
                m_timeTasSk.cancel();
                m_timeTasSk = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVolumeBack(int volume) {
        if (talk_Model != 80 && !isDoubletalk){
            ((Activity) mContext).runOnUiThread(() -> {
                if (volume <= 33){
                    mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p1);
                }else if (volume < 34){
                    mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p2);
                }else if (volume < 35){
                    mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p3);
                }else if (volume < 36){
                    mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p4);
                }else{
                    mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p4);
                }
            });
        }
    }

    /*
     *@param progressBar loop progress.
     *@des   修改进度条显示和  进度条 时间显示
     */
    private void setProgressBar(float progressBar) {
        // Turns the 0 to 1 fraction into a whole percentage, then derives the elapsed time as
        // total x percent / 100 with integer math. Example: 0.256 with a total of 120 gives 25 and
        // 120 * 25 / 100 = 30, formatted with "mm:ss" before the slash and total.
        int progress = (int) (progressBar * 100);
        toolSeekBar.setProgress(progress);
        String vidoeTime = TimeTools.sTimeToString("mm:ss", alarmVideoCountTimeSize * progress / 100);
        tvPlayTime.setText(vidoeTime + "/" + alarmVideoCountTime);
    }


    /*
     *@des 预置点 设置
     */
    public void setPrePosition(String pointIndex, String preview) {
        // The index and preview are kept so OnSessionCtrl can return them with the device's reply.
        mSetPointIndex = pointIndex;
        pointPreview = preview;
        PTZControl.PTZSetPrePosition(lVideoTaskContext, 0, pointIndex);
    }



    public void delPrePosition(String pointIndex, String id) {
        mDelPrePositionId = id;
        PTZControl.PTZDelPrePosition(lVideoTaskContext, 0, pointIndex);
    }

    public void gotoPrePosition(String pointIndex) {
        mGotoPointIndex = pointIndex;
        PTZControl.PTZGotoPrePosition(lVideoTaskContext, 0, pointIndex);
    }
    /**
     * Saves the current frame as the device snapshot. Type 4 saves it per channel. If no frame has
     * been rendered, nothing is saved. Errors are only logged.
     */
    public void setDevPic() {
        if (mDevice != null) {
            int[] nWidth = new int[1];
            int[] nHeight = new int[1];
            try {
                ByteBuffer byteBuffer = renderer.getYUVByteBuffer(nWidth, nHeight);
                if (byteBuffer != null) {
                    isBackFinish = true;
                    ByteBuffer byteBufferBMP = ByteBuffer.allocate(nWidth[0] * nHeight[0] * 3 + 54);
                    MNJni.YUV420P2BMP(nWidth[0], nHeight[0], byteBuffer.array(), byteBufferBMP.array());
                    if(mDevice.getType() == 4){
                        BitmapUtils.savebytetoFileTwo(byteBufferBMP.array(), mDevice.getSn(), mDevChannelId);
                    }else {
                        BitmapUtils.savebytetoFileTwo(byteBufferBMP.array(), mDevice.getSn());
                    }

                }
            } catch (Exception e) {
                LogUtil.i("savebytetoFiles", "Exception");
            }
        }
    }

    /**
     * Same as setDevPic, except non-channel devices are saved through BitmapUtils.saveDevPic.
     */
    public void setDevPicMulTi() {
        if (mDevice != null) {
            int[] nWidth = new int[1];
            int[] nHeight = new int[1];
            try {
                ByteBuffer byteBuffer = renderer.getYUVByteBuffer(nWidth, nHeight);
                if (byteBuffer != null) {
                    isBackFinish = true;
                    ByteBuffer byteBufferBMP = ByteBuffer.allocate(nWidth[0] * nHeight[0] * 3 + 54);
                    MNJni.YUV420P2BMP(nWidth[0], nHeight[0], byteBuffer.array(), byteBufferBMP.array());
                    if(mDevice.getType() == 4){
                        BitmapUtils.savebytetoFileTwo(byteBufferBMP.array(), mDevice.getSn(), mDevChannelId);
                    }else {
                        BitmapUtils.saveDevPic(byteBufferBMP.array(), mDevice.getSn());
                    }

                }
            } catch (Exception e) {
                LogUtil.i("savebytetoFiles", "Exception");
            }
        }
    }

    @Override
    public void OnMTimerFinished(int cookie) {
        myHandler.post(() -> {
            if (cookie == 2000) {
                if (nvrControlLinstener != null)
                    nvrControlLinstener.onLongClick(mArea);
            } else {
                if (btnTryCount < 3)
                    mnts_Connect_failed();
            }
        });
    }

    /**
     * show screenshot by local path
     */
    private void showScreenshotByUrl(String Url) {
        // Shows the capture at full size, then shrinks it over one second toward the bottom-left
        // corner. Afterwards it is fixed at the small size with 20-pixel margins and hidden three
        // seconds later.
        LogUtil.i(TAG, "====== ivScreenshot showScreenshotByUrl ======");
        GlideUtil.getInstance().load(mContext,ivScreenshot,Url);
        ivScreenshot.setVisibility(VISIBLE);
        ivScreenshot.setLayoutParams(ivScreenshotParams);
        int[] pixels = getScreenSize();
        ScaleAnimation scaleAnimation ;
        double wy;
        double hx;
        // The thumbnail is 30% of the shorter side wide and 0.618 of that tall. Example: landscape
        // {2286, 1080} gives 324 x 200, scaled by about 0.142 and 0.185 toward (20, 1060).
        if (pixels[0] > pixels[1]) {
            wy = pixels[1] * 0.3;
            hx = wy * 0.618;
            scaleAnimation = new ScaleAnimation(1.0f, (float) (wy / pixels[0]), 1.0f, (float) (hx / pixels[1]), 20, pixels[1] - 20);
        }
        else {
            wy = pixels[0] * 0.3;
            hx = wy * 0.618;
            // In portrait the player is a third of the screen tall, so the vertical scale is
            // multiplied by 3 and the pivot placed at a third of the height minus 20.
            scaleAnimation = new ScaleAnimation(1.0f, (float) (wy / pixels[0]), 1.0f, (float) (hx / pixels[1] * 3), 20, pixels[1] / 3 - 20);
        }
        // Disabled while the animation runs, so a tap cannot open the capture before it has
        // settled.
        ivScreenshot.setEnabled(false);
        screenshotUrl = Url;
        scaleAnimation.setDuration(1000);
        double finalWy = wy;
        double finalHx = hx;
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams((int) finalWy, (int) finalHx);
                ll.gravity = Gravity.BOTTOM | Gravity.LEFT;
                ll.setMargins(20, 0, 0, 20);
                screenshotUrl = Url;
                ivScreenshot.setLayoutParams(ll);
                ivScreenshot.setEnabled(true);
                myHandler.postDelayed(() -> ivScreenshot.setVisibility(INVISIBLE), 3000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ivScreenshot.startAnimation(scaleAnimation);
    }

    @Override
    public void onStreamCodeChanged(int stream) {
        // Applies the chosen stream and restarts the overlay hide timer that the popup had
        // stopped.
        setStream(stream);
        startTimerTask();
    }

    public void showScreenshotAnimation(boolean isshow){
        showScreenshotAnimation = isshow;
    }

    public void rulerReleaseTask() {
        // Releases the tasks. If the status is not running, the destroyed state is shown right
        // away without waiting for the native callback.
        playFinished = true;
        releaseTask();
        if(getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()){
            mntsStateDestroyed();
        }
    }

    public DevicesBean getCurrentDevice() {
        return mDevice;
    }


    public void setVisibleV(int visibleV){
        mGlsfView.setVisibility(visibleV);
    }

    public void setVisible(int visibleV){
        mGlsfView.setVisibility(visibleV);
        // The surface and the still picture always have opposite visibility.
        ivLiveImage.setVisibility(visibleV == VISIBLE ? GONE : VISIBLE);
    }

    public boolean is24RecordPlay() {
        return is24RecordPlay;
    }

    /**
     * Saves the current frame per serial and channel and returns the file. mDevice must be set.
     * Any exception, or having no frame yet, returns null.
     */
    public File getPerFile() {
        File file = null;
        int[] nWidth = new int[1];
        int[] nHeight = new int[1];
        try {
            ByteBuffer byteBuffer = renderer.getYUVByteBuffer(nWidth, nHeight);
            if (byteBuffer != null) {
                ByteBuffer byteBufferBMP = ByteBuffer.allocate(nWidth[0] * nHeight[0] * 3 + 54);
                MNJni.YUV420P2BMP(nWidth[0], nHeight[0], byteBuffer.array(), byteBufferBMP.array());
                file = BitmapUtils.saveByteToFile(byteBufferBMP.array(), mDevice.getSn(),mDevChannelId);
            }
        } catch (Exception e) {
        }
        return file;
    }

    public void destroyCache() {
    }

    public void setVisibilityTip(boolean isShow){
        llPlayTip.setVisibility(View.GONE);
    }
}
