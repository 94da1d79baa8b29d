package com.prilalix.player;

import RENVERA.MNJni;
import RENVERA.MNVideoProcessor;
import RENVERA.Mp4RecordManager;
import RENVERA.inface.IMNVideoFace;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.kongqw.rockerlibrary.view.RockerView;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.utils.ClickEventFrequency;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.StreamCodeSwitchPopH;
import com.prilalix.camera.widget.MTimer;
import com.prilalix.camera.widget.PermissionUtil;
import com.prilalix.camera.widget.RuleAlertDialog;
import com.prilalix.player.audio.AudioRecorder;
import com.prilalix.player.audio.AudioRunable;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.yanzhenjie.permission.AndPermission;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener
        , OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener {

    private final String TAG = PrilaLixPlayControl.class.getSimpleName();
    public int ACTION_STATE = 0;//云视频播放状态0是直播，1是报警视频，2是sd卡录像

    /*音视频*/
    public int LIVE_STATE = 0;//在线状态
    private AudioRunable mAudioRunable;
    private VideoRunable mVideoRunable;
    private AudioTrack _audioPlayer;
    private boolean IS_RUNNING = false;
    /*video模式*/
    private int VIDEO_MODEL = 98;
    /*视频锁*/
    private Lock mVideoTaskLock = new ReentrantLock();
    /*音频录制*/
    private AudioRecorder _talkRecorder = null;
    /*播放任务*/
    private long lVideoTaskContext = 0;
    /*语音,对讲任务*/
    private long lVoiceTalkTaskContext = 0;
    /*视频回看任务*/
    private long lCloudVideoDownTaskContext = 0;//视频云下载任务
    private long tfDownloadTaskContext = 0;//TF下载任务

    private AlarmsBean mCloudAlarm = null;
    private String mCloudVideoUrl = "";

    private int mDevChannelId = 0;
    private int mStream = 0;//0 高清，1流畅

    /*主线程刷新*/
    private Handler myHandler = new Handler(Looper.getMainLooper());
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /*NVR控制接口*/
    private MNNvrControlLinstener nvrControlLinstener;
    private Context mContext;
    private boolean isRecordPlayChange = false;

    private boolean isFullScreen = false;
    private int mArea = 0;
    int[] location = new int[2];
    private int permissionState = 0;
    private boolean originalAudio = false;

    //非播放界面  清空播放任务
    private long lReleaseVTaskContext = 0;
    /**
     * default layout
     **/
    //默认
    private MTimer longClockTime;
    private MTimer mTimer;
    private ImageView ivAudio;
    private ImageView ivRealplayerBackScreen;
    private ImageView ivRealplayerFullScreen;
    private ImageView iv_switchStreamView;
    private ImageView tv_phoneTalkScreen;
    private ImageView btnRego;
    private ImageView mn_captureView, mn_videoTapeView, mn_HoldAndTalkView, mn_soundView;

    /**
     * other layout
     **/
    //云控制
    private RockerView rvRockerView;
    private ImageView toolExpand;
    private ImageView toolPlay;
    private RelativeLayout cloudTools;

    private TextView tvRec;

    private StreamCodeSwitchPopH streamCodeSwitchPopH;

    private MNCVideoAuthorizationHelper authorizationHelper;

    private String tfStartAlarmTime = null;
    private String tfEndAlarmTime = null;
    private int tfAlarmIndex = 0;

    private boolean isDownloadTfVideo = false;
    boolean isDownLoadCloudVideo = false;
    private boolean is24RecordPlay;

    private int mn_TaskStatus = 0;

    private MNPlayControlLinstener mnPlayControlLinstener;

    /**
     * Every view field used here must already be bound, since each one is dereferenced without a
     * null check.
     */
    private void initLinstener() {

        // This control registers itself with the shared video processor before its timers and
        // runners exist.
        MNVideoProcessor.getInstance().register(this);

        longClockTime = new MTimer(this, 2000);
        mTimer = new MTimer(this);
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
                // The touch is always consumed; when no task runs only the toast is shown.
                if (!PrilaLixPlayControl.this.IS_RUNNING) {
                    ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    PrilaLixPlayControl.this.mn_captureView.setImageResource(R.mipmap.full_live_list_btn_screenshot_pre);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    PrilaLixPlayControl.this.mn_captureView.setImageResource(R.mipmap.full_live_list_btn_screenshot);
                    // The capture fires on release, after the pressed image has been swapped back.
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
            // Talking lasts only while the button is held, and the timer task is paused for that
            // time and restarted on release.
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
        _talkRecorder = new AudioRecorder();
        _talkRecorder.setOnVolumeListener(this);
        authorizationHelper = new MNCVideoAuthorizationHelper(this);

        /*滑动控制云台画面*/
        rvRockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        rvRockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
            /** 摇杆移动*/
            @Override
            public void direction(RockerView.Direction direction) {
                // PTZ commands are sent only while the task runs with LIVE_STATE 0.
                if (IS_RUNNING && (LIVE_STATE == 0)) {
                    ptzControl(direction);
                }
            }

            /** 摇杆开始*/
            @Override
            public void onStart() {
                cancelTimerTask();
                String tag = (String) mn_soundView.getTag();
                // Audio is stopped during PTZ movement only if sound was on, and the tag is kept
                // so onFinish can restart it.
                if ("on".equals(tag)) {
                    cancelYTZTimerTask();
                    stopPTZAudio();
                }
            }


            @Override
            public void onFinish() {
                if (IS_RUNNING && (LIVE_STATE == 0)) {
                    // Sending CENTER when the stick is released halts the movement started by
                    // direction().
                    ptzControl(RockerView.Direction.DIRECTION_CENTER);
                    if ("on".equals(mn_soundView.getTag())) {
                        startYTZTimerTask();
                    }
                    startTimerTask();
                }
            }
        });

    }

    public void setPlayControlLinstener(MNPlayControlLinstener linstener) {
        this.mnPlayControlLinstener = linstener;
        // 判断屏幕的方向
        int[] pixels = getScreenSize();
        // Width greater than height reports 100 and anything else reports 99, so a square screen
        // counts as 99; the listener must not be null here.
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

    protected void cleanTasks() {
        // Clear the running flag first, so the touch and click handlers reject input while the
        // tasks are being torn down.
        IS_RUNNING = false;
        isDownLoadCloudVideo = false;
        isDownloadTfVideo = false;
        mVideoRunable.stopRun();
        mAudioRunable.stopRun();
        is24RecordPlay = false;
        isRecordPlayChange = false;
        if (lVideoTaskContext != 0) {
            // Keep the handle here before any attempt to destroy it, so it stays known even when
            // the lock cannot be taken or DestroyTask fails.
            lReleaseVTaskContext = lVideoTaskContext;
            // The video task is destroyed only if the lock is free at this moment; if another
            // thread holds it, destruction is skipped and lVideoTaskContext keeps its handle.
            if (mVideoTaskLock.tryLock()) {
                try {
                    // A handle is cleared only when DestroyTask returns 0; any other result leaves
                    // it set, so a later call retries it.
                    if (MNJni.DestroyTask(lVideoTaskContext) == 0) {
                        lVideoTaskContext = 0;
                    }
                    LogUtil.i(TAG, "=== MNJni.DestroyTask(lVideoTaskContext) ===");
                } finally {
                    mVideoTaskLock.unlock();
                }
            }
        }

        // This runs whether or not a voice talk task was started, and the handle is reset only on
        // a 0 result.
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
                    if (ClickEventFrequency.enableClick(100)) {
                        mnPlayControlLinstener.onSceenShrink();
                        // Full-screen state is reset only when a listener is set and the click is
                        // allowed.
                        isFullScreen = false;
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
                        // Cloud tools are hidden when going full screen and shown again on shrink
                        // only for VIDEO_MODEL 95.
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
                boolean on = "on".equals(mn_videoTapeView.getTag());
                if (on) {
                    ToastUtils.MyToastBottom(mContext.getString(R.string.tv_recording_please_stop_and_try));
                    // Switching streams is blocked while recording, and this returns from onClick
                    // rather than only leaving the switch.
                    return;
                }
                if (streamCodeSwitchPopH == null) {
                    streamCodeSwitchPopH = new StreamCodeSwitchPopH(getContext());
                    streamCodeSwitchPopH.setOnStreamCodeChangedListener(this);
                }
                // Any tag other than "HD" preselects stream code 1.
                boolean record = "HD".equals(iv_switchStreamView.getTag());
                if (record) {
                    streamCodeSwitchPopH.setStreamCode(0);//HD
                }else {
                    streamCodeSwitchPopH.setStreamCode(1);
                }

                iv_switchStreamView.getLocationOnScreen(location);

                // The popup sits left of the button and is centred on it vertically, e.g. button
                // at (1000,400) sized 80x80 with a 200x300 popup gives x = 1000-80-100-60 = 760
                // and y = 400-(150-40) = 290.
                streamCodeSwitchPopH.showAtLocation(iv_switchStreamView, Gravity.NO_GRAVITY, location[0] - iv_switchStreamView.getWidth() - streamCodeSwitchPopH.getPopupWidth() / 2 - 60, location[1] -(streamCodeSwitchPopH.getPopupHeight() /2 - iv_switchStreamView.getHeight()/2));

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
                    // Only the "off" tag turns sound on; any other tag turns it off.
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
                        mnPlayControlLinstener.onClickScreenshot(screenshotUrl);
                    }

                }
                break;


        }

    }

    @Override
    public void stopLive() {

    }


    private String screenshotUrl;

    @Override
    public void startAudio() {
        // Playback is 8000 Hz mono 16-bit PCM with the smallest buffer the platform accepts for
        // that format.
        int nBufSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The track is built lazily and reused until a stop releases it and sets it to null.
        if (_audioPlayer == null) {
            _audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, nBufSize, AudioTrack.MODE_STREAM);
        }
        // Calling again while playing only refreshes the tag, icons and listener; the audio thread
        // and the track are not restarted.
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
     * Same teardown as stopAudio, but the sound tag stays "on", so the rocker's onFinish can bring
     * audio back after movement.
     */
    public void stopPTZAudio() {
        mAudioRunable.stopRun();
        if (_audioPlayer != null) {
            // A playing track is stopped before release; an idle one is released directly, and
            // either way the next startAudio builds a new track.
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
        // The recording is tied to the current video task handle; tag, icon and REC label change
        // only when the start succeeds.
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
        // Returns null when no recording is active, and "" once a stop has been queued.
        if ("off".equals(mn_videoTapeView.getTag())) {
            return null;
        }
        // Flip the tag before the async stop so a second tap returns null at once instead of
        // stopping twice.
        mn_videoTapeView.setTag("off");
        mn_videoTapeView.setImageResource(R.mipmap.full_live_list_btn_video);

        tvRec.setVisibility(INVISIBLE);
        //录像停止Message消息传输
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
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
        // Remembers whether sound was on before talk changes the audio state.
        originalAudio = "on".equals(mn_soundView.getTag());
        permissionState = 0;
        // Without the permission, a request with code 200 is issued and this returns without
        // starting any talk.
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
        // Talk starts only while permissionState is 0; any action other than "only_talk" or
        // "phone_talk" does nothing.
        if (permissionState == 0) {
            if ("only_talk".equals(talkAction)) {
                onTalk(talkAction);
            } else if ("phone_talk".equals(talkAction)) {
                // Phone talk also switches audio playback on, which "only_talk" leaves as it is.
                onTalk(talkAction);
                startAudio();
            }
        }
    }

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
                    // The shared lists are emptied first so results from an earlier request are
                    // not mixed into this one.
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

                    // Permissions that can still be asked again take precedence; their dialog
                    // calls getPermission again, while the permanently refused ones only point to
                    // the settings screen.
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
        // The sound state is saved before the permission flow, which may start audio on the way to
        // phone talk.
        originalAudio = "on".equals(mn_soundView.getTag());
        getPermission("phone_talk");
    }

}
