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

/**
 * A FrameLayout that draws decoded video on a GLSurfaceView and stacks the preview image, tip, PTZ
 * rocker and tool overlays above it.
 */
public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener {
    static final int DRAG = 1;
    static final int NONE = 0;
    private static final int SEEKBAR_BASE_NUM = 100;
    static final int ZOOM = 2;
    private DevicesBean mDevice;

    private final String TAG = PrilaLixPlayControl.class.getSimpleName();

    /**
     * Both constructors inflate the same layout and bind views through initView. No view field is
     * set until that call returns.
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
    private ImageView mn_videoTapeView;
    private ImageView mn_captureView;
    private ImageView iv_switchStreamView;
    private ImageView mn_soundView;
    private ImageView mn_HoldAndTalkView;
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

    private AudioTrack _audioPlayer;
    private MNCVideoAuthorizationHelper authorizationHelper;
    boolean isBackFinish;
    private MTimer longClockTime;
    private MTimer mTimer;
    private MNPlayControlLinstener mnPlayControlLinstener;
    private MNNvrControlLinstener nvrControlLinstener;
    private StreamCodeSwitchPopH streamCodeSwitchPopH;

    private float mCurrentPosX;
    private float mCurrentPosY;
    private float mDownX;
    private float mDownX2;
    private float mDownY;
    private float mPreviousX;
    private float mPreviousY;
    float tempX;


    private Lock mVideoTaskLock = new ReentrantLock();
    private AudioRunable mAudioRunable;
    private AudioRecorder _talkRecorder = null;
    private VideoRunable mVideoRunable;

    private long lVideoTaskContext = 0;
    private long lVoiceTalkTaskContext = 0;
    private long lCloudVideoDownTaskContext = 0;
    private long tfDownloadTaskContext = 0;


    private AlarmsBean mCloudAlarm = null;
    private String mCloudVideoUrl = "";
    private String mCloudImageUrl = "";
    int mCloudFileSize = 0;

    private String mDevSn = "";
    private int mPlayType = 0;
    private int mDevChannelId = 0;
    private int mStream = 0;
    private int defaultWidth = 0, defaultHeight = 0;
    private String alarmVideoCountTime = "00:00";
    private long alarmVideoCountTimeSize = 0;
    private boolean is24RecordPlay;

    public int ACTION_STATE = 0;
    public int LIVE_STATE = 0;

    public static float change = 0.1f;

    private boolean IS_RUNNING = false;

    private int VIDEO_MODEL = 98;


    /**
     * Bound to the main looper so that timer callbacks can reach the views from background
     * threads.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    private int MaxAlarm = 4000;
    private int mn_TaskStatus = 0;

    private boolean videoTaskIsSeted = false;
    private AlbumTools albumTools = new AlbumTools();
    private GLFrameRenderer renderer;

    private boolean isRecordPlayChange = false;
    private boolean isFullScreen = false;
    private boolean isDoubletalk, isSwitch;
    private int talk_Model = 81;
    private int mArea = 0;
    int[] location = new int[2];
    private int permissionState = 0;
    private boolean isShareDev;
    private boolean originalAudio = false;
    private ShareWatchTimeHelper watchTimeHelper;
    int tipAudioModel = 1;
    private long lReleaseVTaskContext = 0;

    private int btnTryCount = 0;

    private String tfStartAlarmTime = null;
    private String tfEndAlarmTime = null;
    private int tfAlarmIndex = 0;
    private String tfDownloadMp4Path = null;
    private boolean isDownloadTfVideo = false;
    boolean isDownLoadCloudVideo = false;
    boolean fristPro = true;
    private boolean isShaking = false;

    private int mode = 0;
    float oldDist = 0.0f;
    float base = 1.5f;
    private int flag = 0;
    private float MaxZomm = 4.0f;
    int _nClickedCount = 0;
    View _lastClieckView = null;
    int _clickFlag = 0;
    int ptzFlag = 0;
    public boolean isTouch = false;
    private String mSetPointIndex = "0";
    private String mDelPrePositionId = "0";
    private String mGotoPointIndex = "0";
    private String pointPreview = null;
    private boolean showScreenshotAnimation = true;
    private boolean playFinished = false;

    private LinearLayout.LayoutParams mainParams;
    private String screenshotUrl;
    private FrameLayout.LayoutParams ivScreenshotParams;

    private void initView(Context context) {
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
        renderer = new GLFrameRenderer();
        // This must be called before setRenderer, which fixes the EGL context version;
        // GLSurfaceView throws if it comes after.
        mGlsfView.setEGLContextClientVersion(2);
        mGlsfView.setRenderer(renderer);
        // Only valid once a renderer is set. With WHEN_DIRTY, a frame is drawn only when
        // requestRender is called, not continuously.
        mGlsfView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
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
        mGlsfView.setOnTouchListener(this);
        mainFrameLayout.setOnClickListener(this);
        ivScreenshot.setOnClickListener(this);
        ivScreenshotParams = (FrameLayout.LayoutParams) ivScreenshot.getLayoutParams();
        initLinstener();
    }

    private int[] getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int navHeight = StatusBarUtil.getNavigationBarHeight(getContext());
        int[] pixels = {dm.widthPixels, dm.heightPixels};
        // add the navigation bar to the longer side
        if (pixels[0] > pixels[1]) {
            // For example, a 2160x1080 landscape reading with a 126 px bar becomes 2286x1080.
            pixels[0] += navHeight;
        } else {
            pixels[1] += navHeight;
        }
        return pixels;
    }

    public void setRender() {
        // Clears both angle pairs on the renderer, so the next frame is drawn without rotation.
        renderer.mAngleX = 0.0f;
        renderer.mAngleY = 0.0f;
        renderer.xAngle = 0;
        renderer.yAngle = 0;

    }

    public void setRound() {
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
    }

    public void startTimerTask() {
        try {
            // A cancelled Timer or TimerTask cannot be scheduled again. Cancelling nulls both, so
            // a fresh pair is always built below and any pending hide is dropped.
            cancelTimerTask();
            if (m_timer == null) {
                m_timer = new Timer();
            }
            if (m_timeTask == null) {
                m_timeTask = new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's own thread. Views may only be touched on
                        // the main thread, so the work is posted to the main-looper handler.
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The tag marks the rocker as hidden alongside its visibility, the
                                // same way the model screens below do.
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

    Timer m_timer;
    TimerTask m_timeTask;
    Timer m_timeSr;
    TimerTask m_timeTasSk;

    @Override
    public void setTalkModel(int talkModel) {
        // Only 80 and 81 switch between the two talk buttons. Any other value leaves both buttons
        // unchanged.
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
        // Assign before dispatching, because cloudVideoModelScreen reads VIDEO_MODEL to tell 95
        // from 96. A value of 98, or any value not listed, leaves every view as it is.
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
     * Hides the rocker and the live tools. The sidebar and full-screen button are then chosen by
     * the current VIDEO_MODEL.
     */
    private void cloudVideoModelScreen() {
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        // Model 95 shows the cloud sidebar and hides the full-screen button. Every other model
        // reaching here, in practice 96, does the reverse.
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
        // A value of 1 is Configuration.ORIENTATION_PORTRAIT. The full-screen button is shown only
        // in portrait.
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
     * Hides every overlay, including the back and full-screen buttons, leaving only the video
     * surface and preview image.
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

    public void setYlPic(String localimagurl, String serverImg) {
        llPlayTip.setVisibility(GONE);
        // A non-empty local path wins over the server image. If neither is usable, ivLiveImage
        // keeps whatever it showed before.
        if (!"".equals(localimagurl) && localimagurl != null) {
            GlideUtil.getInstance().load(mContext, ivLiveImage, localimagurl);
        } else if (serverImg != null) {
            GlideUtil.getInstance().load(mContext, ivLiveImage, serverImg);
        }
    }

    public void showPerPic(DevicesBean devicesBean) {
        this.mDevice = devicesBean;
        String logoUrl = mDevice.getLogo();
        String localImagePath = "";
        // Type 4 devices keep their cached snapshot under serial plus channel. All other types use
        // the serial alone, so the channel has to be part of the key only for type 4.
        if (mDevice.getType() == 4) {
            LogUtil.i(TAG, "showPerPic item.getType() == 4 =====");
            localImagePath = SharedPreferUtils.read("cutoPic", mDevice.getSn() + mDevice.getChannels(), "");
        } else {
            LogUtil.i(TAG, "showPerPic item.getType() != 4 =====");
            localImagePath = SharedPreferUtils.read("cutoPic", mDevice.getSn(), "");
        }

        // Fallback order is the cached local file if it still exists, then logoUrl, then the
        // default placeholder. With no cached path at all, logoUrl is loaded directly.
        if (!"".equals(localImagePath)) {
            File file = new File(localImagePath);
            if (file.exists()) {
                LogUtil.i(TAG, "showPerPic 文件存在 =====");
                // Returning here also skips the setVisibility at the end, so the preview stays in
                // its previous visibility.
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

    public void showMultiPerPic(DevicesBean devicesBean) {
        // This key is separate from the one showPerPic reads. If it has no entry or the file is
        // gone, the single-screen snapshot logic is used instead.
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

    public void showMultiPerPic(DevicesBean devicesBean, File file) {
        LogUtil.i(TAG, "showMultiPerPic devName : " + devicesBean.getDev_name() + " , channelId : " + devicesBean.getChannels() + " , file : " + file);
        ivLiveImage.setVisibility(View.VISIBLE);
        // A null file falls back to the cached lookup. The placeholder is shown while the file
        // loads and again if loading fails.
        if (file != null) {
            LogUtil.i(TAG, "showMultiPerPic filePath : " + file.getPath());
            GlideApp.with(mContext).load(file).dontAnimate().fitCenter().error(R.mipmap.home_placeholder_default).placeholder(R.mipmap.home_placeholder_default).into(ivLiveImage);
        } else {
            showMultiPerPic(devicesBean);
        }
        // Set after loading, so mDevice ends up as devicesBean on both branches, even though the
        // fallback path already assigned it.
        this.mDevice = devicesBean;
    }


}
