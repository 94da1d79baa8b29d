/*
 * Shows one alarm's media in a dialog: a still image when the alarm has only an image URL,
 * otherwise a cloud clip played through a native task. The dialog registers with MNVideoProcessor,
 * whose native callbacks hand decoded YUV frames and PCM audio to VideoRunable and AudioRunable;
 * these call back into onRunableVideoData and onRunableAudioData, which feed the GL renderer and
 * an AudioTrack. Two native handles are shared state: lVideoTaskContext for playback and
 * lCloudVideoDownTaskContext for a download recorded to MP4 through Mp4RecordManager, and
 * OnTaskStatus routes each status by comparing these handles. showAlarmPlay must run first to
 * register and start; dismissing releases the tasks on a pool thread and unregisters. The replay
 * button's tag ("running", "closed", "finished") drives pause, resume and restart.
 */
package com.prilalix.camera.widget.media;

import RENVERA.MNJni;
import RENVERA.MNVideoProcessor;
import RENVERA.Mp4RecordManager;
import RENVERA.inface.IMNVideoFace;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.personal.QuickCallActivity;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.bean.PresignedVedioBean;
import com.prilalix.camera.tools.AlbumTools;
import com.prilalix.camera.utils.ClickEventFrequency;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ShareUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.CircleProgress;
import com.prilalix.camera.widget.MTimer;
import com.prilalix.camera.widget.rc.RCImageView;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.OnDownloadListener;
import com.prilalix.player.audio.AudioRecorder;
import com.prilalix.player.audio.AudioRunable;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.opengl.GLFrameRenderer;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoBean;
import com.prilalix.player.video.VideoRunable;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Dialog
 * 播放云文件报警回放
 */

public class PlayCloudAlarmDlg extends Dialog implements View.OnClickListener, CVideoAuthorizationInterface, OnVolumeListener, OnAudioObserver, OnVideoObserver, IMNVideoFace, MTimer.OnMTimerListener, DialogInterface.OnDismissListener {
    private String TAG = PlayCloudAlarmDlg.class.getSimpleName();
    private Context mContext;
    private Display display;
    GLSurfaceView mGlsfView;
    FrameLayout frameLay;

    private AudioTrack _audioPlayer;
    private AudioRecorder _talkRecorder = null;

    private VideoRunable mVideoRunable;
    private AudioRunable mAudioRunable;
    private GLFrameRenderer renderer;

    /**
     * Handle of the native playback task, 0 when none exists. Audio, video and status callbacks
     * act only when their handle equals this value, so data from a task that has already been
     * released is ignored.
     */
    private long lVideoTaskContext = 0;
    private long lVoiceTalkTaskContext = 0;
    /**
     * Handle of the native download task, 0 when none exists. It also serves as the key given to
     * Mp4RecordManager for startRecord and stopRecord, and it is how OnTaskStatus tells download
     * progress apart from playback status.
     */
    private long lCloudVideoDownTaskContext = 0;
    /**
     * Serializes creation and destruction of the playback task between the worker threads that
     * start playback and releaseTask.
     */
    private Lock mVideoTaskLock = new ReentrantLock();
    /**
     * Main-looper handler: native callbacks and worker threads post every view change through it.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs task start, resume and teardown off the main thread, so the native calls never block
     * the UI.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * Guards the one-touch call button. It is set false on the first tap and never reset in this
     * class, so that action runs at most once per dialog instance.
     */
    private boolean enableClick = true;

    private AlbumTools albumTools = new AlbumTools();

    /**
     * Presigned clip URL (with https rewritten to http) and its byte size from the authorization
     * result. Both playback and downCloudAlarmVideo pass them to the native task.
     */
    private String mCloudUrl = "";
    int mCloudFileSize = 0;
    /**
     * Last authorization result, kept so that a "finished" replay can restart a video alarm
     * without requesting the URL again.
     */
    private PresignedVedioBean mVedioData = null;
    private MNCVideoAuthorizationHelper authorizationHelper;//播放报警云录像

    private int position = 0;
    /**
     * Latest status ordinal reported for the playback task. A tap on the frame resumes only when
     * this is the paused status, and the timer reports an error unless it is the running status.
     */
    private int mn_TaskStatus = 0;

    ImageView ivRePlay;

    LinearLayout llDownLoadLay;
    CircleProgress circleProgress;
    TextView tvShareIt;
    TextView tvTaskTip;
    TextView tvDownloadIt;
    TextView tvTipMsg;
    TextView tvOneTouchCall;

    RCImageView previewImg;

    /**
     * Decides whether a finished download is shared or only announced. Each share or download tap
     * sets it, and it is reset once the download ends either way.
     */
    private boolean actionShare = false;

    private boolean IS_RUNNING = false;

    private MTimer mTimer;

    private AlarmsBean mAlarm;

    /**
     * Inflates the dialog layout, wires its views through builder, then sets the window width to
     * 95% of the screen width. For example, on a screen 1080 pixels wide, lp.width = (int) (1080 *
     * 0.95) = 1026.
     */
    public PlayCloudAlarmDlg(@NonNull Context context) {
        super(context, R.style.RuleAlertDialogStyle);
        mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_cloud_alarm, null);
        setContentView(view);
        builder(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.95);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Sets up the GL surface with OpenGL ES 2 in render-when-dirty mode, so a frame is drawn only
     * when onRunableVideoData calls requestRender. The audio and video runables are created with
     * this dialog as their observer, which routes their output back into onRunableAudioData and
     * onRunableVideoData.
     */
    private void builder(View view) {
        mGlsfView = view.findViewById(R.id.glsf_view);
        renderer = new GLFrameRenderer();
        mGlsfView.setEGLContextClientVersion(2);
        mGlsfView.setRenderer(renderer);
        mGlsfView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        mAudioRunable = new AudioRunable(this);
        mVideoRunable = new VideoRunable(this);
        _talkRecorder = new AudioRecorder();
        _talkRecorder.setOnVolumeListener(this);

        authorizationHelper = new MNCVideoAuthorizationHelper(this);

        previewImg = view.findViewById(R.id.preview_img);
        frameLay = (FrameLayout) view.findViewById(R.id.frame_lay);
        ivRePlay = (ImageView) view.findViewById(R.id.iv_RePlay);
        llDownLoadLay = (LinearLayout) view.findViewById(R.id.ll_downLoad_lay);
        circleProgress = (CircleProgress) view.findViewById(R.id.circleProgress);
        tvTaskTip = (TextView) view.findViewById(R.id.tv_task_tip);

        tvShareIt = (TextView) view.findViewById(R.id.tv_share_it);
        tvDownloadIt = (TextView) view.findViewById(R.id.tv_download_it);

        tvOneTouchCall = (TextView) view.findViewById(R.id.tv_one_touch_call);

        frameLay.setOnClickListener(this);
        ivRePlay.setOnClickListener(this);

        tvShareIt.setOnClickListener(this);
        tvDownloadIt.setOnClickListener(this);
        tvOneTouchCall.setOnClickListener(this);

        // onRunableVideoData nulls this timer once frames arrive, which is why every later start
        // checks for null and creates a new one.
        mTimer = new MTimer(this);
        // The dialog is its own dismiss listener, so every way of closing it runs the task
        // teardown in onDismiss.
        setOnDismissListener(this);

    }

    /**
     * Stops native callbacks from reaching this dialog; onDismiss calls it after scheduling
     * teardown.
     */
    public void unregister() {
        LogUtil.i(TAG, "== unregister ==");
        MNVideoProcessor.getInstance().unregister(this);
    }

    /**
     * Registers for native callbacks, then picks a mode from the alarm's URLs. If there is no
     * image, video or record URL, it shows a toast and never shows the dialog. An image URL alone
     * loads into previewImg. A record URL takes priority over a video URL and starts a 24-hour
     * record task directly. A video URL alone first requests authorization, and playback begins
     * only when that request succeeds.
     */
    public void showAlarmPlay(AlarmsBean alarm) {
        LogUtil.i(TAG, "== register ==");

        MNVideoProcessor.getInstance().register(this);

        this.mAlarm = alarm;
        llDownLoadLay.setVisibility(View.GONE);

        if (mAlarm != null && (!TextUtils.isEmpty(mAlarm.getImageUrl()) || !TextUtils.isEmpty(mAlarm.getVideoUrl()) || !TextUtils.isEmpty(mAlarm.getRecordUrl()))) {
            // Image-only case: hide the video surface, the tip and the replay button, and show
            // just the picture.
            if (TextUtils.isEmpty(mAlarm.getVideoUrl()) && TextUtils.isEmpty(mAlarm.getRecordUrl())) {
                previewImg.setVisibility(View.VISIBLE);
                mGlsfView.setVisibility(View.GONE);
                tvTaskTip.setVisibility(View.GONE);
                ivRePlay.setVisibility(View.GONE);

                Glide.with(mContext).load(mAlarm.getImageUrl()).into(previewImg);
            } else {
                if (!TextUtils.isEmpty(mAlarm.getRecordUrl())) {
                    mGlsfView.setVisibility(View.VISIBLE);
                    tvTaskTip.setVisibility(View.VISIBLE);
                    ivRePlay.setVisibility(View.VISIBLE);
                    previewImg.setVisibility(View.GONE);

                    if (mTimer == null) {
                        mTimer = new MTimer(this);
                    }

                    // Restarts the 10-second timer. If playback has not reached the running status
                    // when it fires, OnMTimerFinished replaces the tip with an error message.
                    mTimer.stopTimer();
                    mTimer.startTimer(10 * 1000);

                    start24HCloudRecordTask(mAlarm);
                } else {
                    mGlsfView.setVisibility(View.VISIBLE);
                    tvTaskTip.setVisibility(View.VISIBLE);
                    ivRePlay.setVisibility(View.VISIBLE);
                    previewImg.setVisibility(View.GONE);

                    if (mTimer == null) {
                        mTimer = new MTimer(this);
                    }
                    mTimer.stopTimer();
                    mTimer.startTimer(10 * 1000);

                    // Playback continues in onCVideoAuthorizationSuc, once a presigned URL comes
                    // back.
                    authorizationHelper.getCVideoAuthorization(mAlarm.getVideoUrl());
                }
            }
            show();
        } else {
            ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.invalid_alarm_message));
        }
    }

    /**
     * Clears the cached clip data, then plays the alarm's slice of the 24-hour record. Missing
     * start or end times go straight to the failure path; otherwise a pool thread builds a task
     * from a single record entry spanning those times.
     */
    public void start24HCloudRecordTask(AlarmsBean Alarm24) {
        mnts_Peady();
        mVedioData = null;
        mCloudUrl = null;

        LogUtil.i(TAG, "start24HCloudRecordTask : " + Alarm24.getvStartLocalTime() + " -- " + Alarm24.getvEndLocalTime());
        if (TextUtils.isEmpty(Alarm24.getvStartLocalTime()) || TextUtils.isEmpty(Alarm24.getvEndLocalTime())) {
            this.mnts_Connect_failed();
        } else {
            this.mnts_Connecting();
            cachedThreadPool.execute(() -> {
                // Tears down any earlier playback first, so that lVideoTaskContext can be 0 and a
                // new task can be created below.
                releaseTask();
                try {
                    // Waits at most 100 ms for the lock. If another thread holds it, a failure is
                    // posted to the main thread instead of creating a second task.
                    boolean bGetLock = mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS);
                    if (bGetLock) {
                        // A task is created only when none exists. If releaseTask could not
                        // destroy the old one, the old handle remains and nothing new starts.
                        if (0 == lVideoTaskContext) {
                            MNJni.MNTaskType taskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());

                            MNJni.MNOutputDataType dataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());

                            MNJni.MNCloudTaskType cloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_PLAY.ordinal());
                            // The handle returned here is used in every later native call and is
                            // matched in each callback.
                            lVideoTaskContext = MNJni.PrepareTask(taskType, 0);

                            MNJni.MN24CloudRecordInfo recordInfo = new MNJni.MN24CloudRecordInfo(Alarm24.getRecordUrl(), Alarm24.getvStartLocalTime(), Alarm24.getvEndLocalTime());
                            MNJni.MN24CloudRecordInfo[] recordInfos = {recordInfo};

                            // The output type is YUV420, which matches the three-plane update in
                            // onRunableVideoData.
                            MNJni.Config24HCloudRecordAutoTask(lVideoTaskContext, recordInfos, /*任务开始时间*/
                                    Alarm24.getvStartLocalTime(), /*任务结束时间*/
                                    Alarm24.getvEndLocalTime(), dataType, cloudTaskType);

                            MNJni.StartTask(lVideoTaskContext);

                            // The consumers start after StartTask. initAudio creates and starts
                            // the AudioTrack before the audio runable begins delivering samples.
                            mVideoRunable.startRun();
                            initAudio();
                            mAudioRunable.startRun();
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
    }

    @Override
    public void onCVideoAuthorizationSuc(PresignedVedioBean data) {
        mnts_Peady();
        this.mVedioData = data;
        if (data.getUrls() != null && data.getUrls().size() != 0) {
            PresignedVedioBean.UrlsBean urlsBean = data.getUrls().get(0);
            if (urlsBean.getPresignedurl() == null || "".equals(urlsBean.getPresignedurl()) || urlsBean.getFile_size() == 0) {
                mnts_Connect_failed();
            } else {
                mCloudUrl = urlsBean.getPresignedurl().replace("https", "http");
                mCloudFileSize = urlsBean.getFile_size();
                mnts_Connecting();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        releaseTask();
                        try {
                            boolean bGetLock = mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS);
                            if (bGetLock) {
                                if (0 == lVideoTaskContext) {
                                    MNJni.MNTaskType taskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());

                                    MNJni.MNOutputDataType dataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());

                                    MNJni.MNCloudTaskType cloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_PLAY.ordinal());
                                    lVideoTaskContext = MNJni.PrepareTask(taskType, 0);

                                    // Configures playback of the presigned URL, passing 0 and the
                                    // stored file size alongside it, with the task type set to
                                    // play rather than download.
                                    MNJni.ConfigCloudAlarmTask(lVideoTaskContext, mCloudUrl, 0, mCloudFileSize, dataType, cloudTaskType);

                                    MNJni.StartTask(lVideoTaskContext);

                                    mVideoRunable.startRun();
                                    initAudio();
                                    mAudioRunable.startRun();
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
                    }
                }).start();
            }
        } else {
            mnts_Connect_failed();
        }
    }

    @Override
    public void onCVideoAuthorizationFailed(String msg) {
    }

    /**
     * Creates a streaming AudioTrack for 8000 Hz mono 16-bit PCM, using the platform's minimum
     * buffer size. It only creates one when none exists, and it starts playing at once so that the
     * state check in onRunableAudioData passes. releaseTask nulls the track, so each new playback
     * gets a new one.
     */
    public void initAudio() {
        if (_audioPlayer == null) {
            LogUtil.i(TAG, "OnAudioData playAudio onCreate : -------------------1-----1");
            int nBufSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

            _audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, nBufSize, AudioTrack.MODE_STREAM);
            _audioPlayer.play();
        }
    }

    /**
     * Stops both runables first, so nothing is pushed into a destroyed task or a released track.
     * It then destroys the tasks and releases the AudioTrack. A handle is cleared only when
     * DestroyTask returns 0; otherwise it is kept.
     */
    public void releaseTask() {
        LogUtil.i(TAG, "-------------------------- releaseTask :start -------------------1-----1");
        mVideoRunable.stopRun();
        mAudioRunable.stopRun();

        int nRet = 0;
        // The lock is tried without waiting. If another thread holds it, destruction of the
        // playback task is skipped this time and lVideoTaskContext stays set.
        if (lVideoTaskContext != 0 && mVideoTaskLock.tryLock()) {
            try {
                nRet = MNJni.DestroyTask(lVideoTaskContext);
                if (nRet == 0) {
                    lVideoTaskContext = 0;
                }
            } finally {
                mVideoTaskLock.unlock();
            }
        }
        if (lVoiceTalkTaskContext != 0) {
            nRet = MNJni.DestroyTask(lVoiceTalkTaskContext);
            if (nRet == 0) {
                lVoiceTalkTaskContext = 0;
            }
        }

        // Stop and release errors are swallowed. If stop throws, the field is not nulled and the
        // old track remains.
        if (_audioPlayer != null) {
            try {
                _audioPlayer.stop();
                _audioPlayer.release();
                _audioPlayer = null;
            } catch (Exception e) {
            }
        }
        LogUtil.i(TAG, "---------------------------- releaseTask :end -------------------1-----1");
    }

    private void mnts_Peady() {
    }

    private void mnts_Connecting() {
    }

    private void mnts_Connect_failed() {
    }

    @Override
    public void onRunableAudioData(long lTaskContext, int nChannelId, long userdata, byte[] InData, int nDataLen, int nEncodeType) {
        // Wrapping a zero-length array gives remaining() == 0, so empty buffers are skipped.
        if (ByteBuffer.wrap(InData).remaining() <= 0) {
            return;
        }
        if (_audioPlayer != null && _audioPlayer.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            _audioPlayer.write(InData, 0, InData.length);
        }
    }

    @Override
    public void onRunableVideoData(final VideoBean videoBean) {
        if (renderer != null && videoBean != null) {
            try {
                renderer.update(videoBean.getnWidth(), videoBean.getnHeight());
                renderer.update(videoBean.getY(), videoBean.getU(), videoBean.getV());
                mGlsfView.requestRender();
                position++;

                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) {
                            LogUtil.i(TAG, " == getContext is null ==");
                        }
                        // The tag and tip checks keep a paused or finished view from being flipped
                        // back to playing by frames that are still buffered.
                        if (getContext() != null && tvTaskTip.getVisibility() != View.GONE && !"closed".equals(ivRePlay.getTag()) && !tvTaskTip.getText().toString().equals(BaseApplication.getInstance().getString(R.string.task_finished))) {
                            tvTaskTip.setVisibility(View.GONE);
                            ivRePlay.setImageResource(R.mipmap.live_list_btn_suspend);
                            ivRePlay.setTag("running");
                            if (mTimer != null) {
                                mTimer.stopTimer();
                                mTimer = null;
                            }
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVolumeBack(int value) {
    }

    //Audio
    @Override
    public void OnAudioDataByte(long lTaskContext, int nChannelId, long userdata, byte[] InData, int nDataLen, int nEncodeType) {

        if (lTaskContext == lVideoTaskContext && mAudioRunable != null) {
            mAudioRunable.writeAudio(lTaskContext, nChannelId, userdata, InData, nDataLen, nEncodeType);
        }
    }

    //Video
    @Override
    public void OnVideoDataByte(long lTaskContext, int nChannelId, long userdata, int dataType, byte[] data, int nDataLen, byte[] y, byte[] u, byte[] v, int nWidth, int nHeight, int nYStride, int nUStride, int nVStride, int nFps, int nSliceType, int nYear, int nMonth, int nDay, int nHour, int nMinute, int nSecond, long lNetworkFlowPerSecond, long lTotalFlow) {
        // Same handle filter for video. ByteBuffer.wrap shares the native-supplied arrays rather
        // than copying them.
        if (lTaskContext == lVideoTaskContext && mVideoRunable != null) {
            mVideoRunable.writeVideo(lTaskContext, nChannelId, userdata, dataType, data, nDataLen, ByteBuffer.wrap(y), ByteBuffer.wrap(u), ByteBuffer.wrap(v), nWidth, nHeight, nYStride, nUStride, nVStride, nFps, nSliceType, nYear, nMonth, nDay, nHour, nMinute, nSecond, lNetworkFlowPerSecond, lTotalFlow);
        }
    }

    @Override
    public void OnTaskStatus(final long lTaskContext, long userdata, final int nTaskStatus, final float fProgress) {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                if (lTaskContext == lVideoTaskContext) {
                    mn_TaskStatus = nTaskStatus;
                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal()) {
                        LogUtil.i(TAG, "准备就绪...");
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal()) {
                        LogUtil.i(TAG, "正在获取视频...");
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                        LogUtil.i(TAG, "正在播放...");
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) {
                        LogUtil.i(TAG, "视频播放结束啦");
                        ivRePlay.setImageResource(R.mipmap.live_list_btn_play);
                        ivRePlay.setTag("finished");
                        tvTaskTip.setVisibility(View.VISIBLE);
                        tvTaskTip.setText(R.string.task_finished);

                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal()) {
                        LogUtil.i(TAG, "任务已销毁...");
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal()) {
                        LogUtil.i(TAG, "设备不在线...");
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal()) {
                        LogUtil.i(TAG, "连接失败，请重试...");
                        mnts_Connect_failed();//连接失败
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
                        LogUtil.i(TAG, "暂停");
                    } else {
                        LogUtil.i(TAG, "其他任务类型" + nTaskStatus);
                    }
                } else if (lTaskContext == lCloudVideoDownTaskContext) {
                    // fProgress is a fraction; for example 0.425 * 100 = 42.5, which intValue
                    // truncates to 42.
                    float pro = fProgress * 100;
                    circleProgress.setProgress(Float.valueOf(pro).intValue());

                    LogUtil.i(TAG, "云端报警视频下载 nTaskStatus : " + nTaskStatus);
                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) {
                        // stopRecord returns the finished file name, and a non-null name is what
                        // counts as a successful download. The native task is destroyed only in
                        // that case.
                        String fileName = Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
                        if (llDownLoadLay.getVisibility() != View.GONE) {
                            llDownLoadLay.setVisibility(View.GONE);
                        }

                        if (fileName != null) {
                            int nRet = MNJni.DestroyTask(lCloudVideoDownTaskContext);
                            if (nRet == 0) {
                                lCloudVideoDownTaskContext = 0;
                            }
                            LogUtil.i(TAG, "fileName = " + fileName);
                            if (actionShare) {
                                shareVideo(fileName);
                            } else {
                                ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.download_task_suc));
                            }
                        } else {
                            if (actionShare) {
                                ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.share_failed_and_try));
                            } else {
                                ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.download_task_failed));
                            }
                        }
                        actionShare = false;
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal()) {
                        int nRet = MNJni.DestroyTask(lCloudVideoDownTaskContext);
                        if (nRet == 0) {
                            lCloudVideoDownTaskContext = 0;
                        }
                        if (llDownLoadLay.getVisibility() != View.GONE) {
                            llDownLoadLay.setVisibility(View.GONE);
                        }
                        if (actionShare) {
                            ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.share_failed_and_try));
                        } else {
                            ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.download_task_failed));
                        }
                        actionShare = false;
                    }
                }
            }
        });
    }

    /**
     * @param lTaskContext     任务上下文句柄
     * @param nChannelId       当前视频频道ID
     * @param eSessionCtrlType type of MNSessionType
     */
    @Override
    public void OnSessionCtrl(long lTaskContext, int nChannelId, int eSessionCtrlType, String data, int nlen) {

    }

    /**
     * Acts only when a playback task exists. It shows the tap-to-play tip and the play icon, tags
     * the button "closed" and pauses the native task on the calling thread.
     */
    public void mntsPaused() {
        if (lVideoTaskContext != 0) {
            tvTaskTip.setVisibility(View.VISIBLE);
            tvTaskTip.setText(R.string.click_btn_and_play);
            ivRePlay.setImageResource(R.mipmap.live_list_btn_play);
            ivRePlay.setTag("closed");
            MNJni.PauseTask(lVideoTaskContext);
        }
    }

    /**
     * Resumes on a pool thread and changes no views. The tip and icon are restored by
     * onRunableVideoData once frames arrive and the tag is no longer "closed".
     */
    public void mntsResume() {
        cachedThreadPool.execute(() -> {
            MNJni.ResumeTask(lVideoTaskContext);
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        cachedThreadPool.execute(() -> {
            if (Mp4RecordManager.getInstance().isRecording()) {
                Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
            }
            if (lCloudVideoDownTaskContext != 0) {
                int nRet = MNJni.DestroyTask(lCloudVideoDownTaskContext);
                if (nRet == 0) {
                    lCloudVideoDownTaskContext = 0;
                }
            }
            releaseTask();
        });
        if (mDismissListener != null) mDismissListener.onCloudPlayDlogDismissed();
        unregister();
    }

    @Override
    public void onClick(View v) {
        // Taps are handled only when ClickEventFrequency.enableClick(100) returns true.
        if (ClickEventFrequency.enableClick(100))
        switch (v.getId()) {
            case R.id.frame_lay:
                // A tap on the frame resumes only a paused task; in any other status it does
                // nothing.
                if (mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
                    mntsResume();
                }
                break;
            case R.id.iv_RePlay:

                LogUtil.i(TAG, "== tag ==" + ivRePlay.getTag().toString());
                // The button tag acts as a state machine: "closed" resumes, "running" pauses, and
                // "finished" restarts from the beginning.
                if ("closed".equals(ivRePlay.getTag())) {
                    mntsResume();
                    ivRePlay.setTag("running");
                } else if ("running".equals(ivRePlay.getTag())) {
                    mntsPaused();
                    ivRePlay.setTag("closed");
                } else if ("finished".equals(ivRePlay.getTag()) && mAlarm != null) {
                    // A restart follows the same priority as showAlarmPlay: the record URL first,
                    // otherwise the cached authorization result. If neither is available, nothing
                    // happens.
                    if (!TextUtils.isEmpty(mAlarm.getRecordUrl())) {

                        if (mTimer == null) {
                            mTimer = new MTimer(this);
                        }

                        mTimer.stopTimer();
                        mTimer.startTimer(10 * 1000);

                        tvTaskTip.setVisibility(View.VISIBLE);
                        tvTaskTip.setText(R.string.task_getdata);

                        start24HCloudRecordTask(mAlarm);
                        ivRePlay.setTag("running");

                    } else if (mVedioData != null) {

                        if (mTimer == null) {
                            mTimer = new MTimer(this);
                        }
                        mTimer.stopTimer();
                        mTimer.startTimer(10 * 1000);

                        tvTaskTip.setVisibility(View.VISIBLE);
                        tvTaskTip.setText(R.string.task_getdata);

                        onCVideoAuthorizationSuc(mVedioData);
                        ivRePlay.setTag("running");
                    }
                }
                break;

            case R.id.tv_share_it:
                actionShare = true;
                downLoadIt();
                break;
            case R.id.tv_download_it:
                actionShare = false;
                downLoadIt();
                break;
            // Releases playback, dismisses the dialog (which also runs the onDismiss teardown),
            // then opens the quick call screen.
            case R.id.tv_one_touch_call:
                if (enableClick) {
                    enableClick = false;
                    releaseTask();
                    dismiss();
                    getPermission();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Clears the share flag, hands the image to the share sheet and closes the dialog.
     */
    public void shareImage(Uri uri) {
        actionShare = false;
        ShareUtil.shareImage(getContext(), uri,
                BaseApplication.getInstance().getString(R.string.app_name));
        this.dismiss();
    }

    /**
     * Shares an MP4 only if the file exists; otherwise it shows the share-failed toast. The dialog
     * closes after a successful hand-off.
     */
    public void shareVideo(String filePath) {
        File file = new File(filePath);
        if (file == null || !file.exists()) {
            ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.share_failed_and_try));
            return;
        }

        Uri videoUri = Uri.fromFile(file);
        if (videoUri == null) {
            ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.share_failed_and_try));
        } else {
            ShareUtil.shareVideo(getContext(), videoUri,
                    BaseApplication.getInstance().getString(R.string.app_name));
            this.dismiss();
        }
    }

    /**
     * Chooses what to download with the same priority as showAlarmPlay: the record URL first, then
     * the image when there is no video URL, otherwise the video clip.
     */
    private void downLoadIt() {
        if (mAlarm == null) {
            ToastUtils.MyToastCenter(mContext.getString(R.string.no_valid_download_address));
        } else if(!TextUtils.isEmpty(mAlarm.getRecordUrl())){
            down24RecordVideo();
        } else if (TextUtils.isEmpty(mAlarm.getVideoUrl())) {
            downCloudAlarmImage();
        } else {
            downCloudAlarmVideo();
        }
    }

    /**
     * Saves the alarm image as ImagePath + date folder + "/" + timestamp + alarm id + ".bmp". An
     * existing .bmp matched to the alarm id by albumTools is reused: it is shared, or the user is
     * told it already exists. Otherwise it downloads the image, sends a media-scanner broadcast so
     * the file shows up in the gallery, then shares it or announces success on the main thread.
     */
    public void downCloudAlarmImage() {
        String ymd = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_YOURMMDD);
        String ymdhms = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT);
        String filePath = Constants.ImagePath + ymd;
        String fileName = ymdhms + mAlarm.getAlarmId() + ".bmp";
        String filePName = filePath + "/" + fileName;
        LogUtil.i(TAG, "file" + filePName);

        File file = albumTools.getContainsFile(Constants.ImagePath, "bmp", mAlarm.getAlarmId());

        if (file == null) {
            file = new File(filePName);
        }

        if (file != null && file.exists()) {
            if (llDownLoadLay.getVisibility() != View.GONE) {
                llDownLoadLay.setVisibility(View.GONE);
            }
            if (actionShare) {
                shareImage(Uri.fromFile(file));
            } else {
                ToastUtils.MyToastCenter(BaseApplication.getContext().getString(R.string.file_already_exists));
            }
        } else {
            circleProgress.setProgress(0);
            llDownLoadLay.setVisibility(View.VISIBLE);
            OkHttpUtils.getInstance().download(mAlarm.getImageUrl(), filePath, fileName, new OnDownloadListener() {

                @Override
                public void onDownloadSuccess(File file) {
                    LogUtil.i(TAG, "OkHttpUtils 下载图片成功");
                    LogUtil.i(TAG, "OkHttpUtils 下载图片成功 : " + file.getPath());
                    //更新媒体库
                    final Uri imageUri = Uri.fromFile(new File(file.getPath()));
                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));

                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (llDownLoadLay.getVisibility() != View.GONE) {
                                llDownLoadLay.setVisibility(View.GONE);
                            }
                            if (actionShare) {
                                shareImage(imageUri);
                            } else {
                                ToastUtils.MyToastCenter(BaseApplication.getContext().getString(R.string.dy_succ));
                            }
                        }
                    });
                }

                @Override
                public void onDownloading(final int progress) {
                    LogUtil.i(TAG, "OkHttpUtils 下载图片中" + progress);
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            float pro = progress * 100;
                            circleProgress.setProgress(Float.valueOf(pro).intValue());
                        }
                    });
                }

                @Override
                public void onDownloadFailed() {
                    LogUtil.i(TAG, "OkHttpUtils 下载视图片失败");
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.MyToastCenter(BaseApplication.getContext().getString(R.string.dy_down_error));
                            if (llDownLoadLay.getVisibility() != View.GONE) {
                                llDownLoadLay.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Only one MP4 recording may run at a time, and a URL and size from authorization are
     * required. An existing .mp4 matched to the alarm id is reused. Otherwise it builds a
     * download-type task over the same URL and size, attaches an MP4 recorder keyed by the task
     * handle, and starts the task only if recording began. Completion is handled in OnTaskStatus.
     */
    public void downCloudAlarmVideo() {

        if (Mp4RecordManager.getInstance().isRecording()) {
            ToastUtils.MyToastCenter(BaseApplication.getInstance().getString(R.string.already_download_task));
            return;
        }

        if ("".equals(mCloudUrl) || mCloudFileSize == 0) {
            ToastUtils.MyToastCenter(BaseApplication.getInstance().getString(R.string.no_valid_download_address));
            return;
        }

        String time = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_YOURMMDD);
        String ymdhms = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT);
        // The recorder is given the name without an extension; the .mp4 suffix appears only in the
        // path used for the existence check.
        String fileName = ymdhms + mAlarm.getAlarmId();

        String filePName = Constants.RecordPath + time + "/" + fileName + ".mp4";
        File file = albumTools.getContainsFile(Constants.RecordPath, "mp4", mAlarm.getAlarmId());
        if (file == null) {
            file = new File(filePName);
        }

        if (file != null && file.exists()) {
            if (llDownLoadLay.getVisibility() != View.GONE) {
                llDownLoadLay.setVisibility(View.GONE);
            }
            if (actionShare) {
                shareVideo(file.getPath());

            } else {
                ToastUtils.MyToastCenter(BaseApplication.getContext().getString(R.string.file_already_exists));
            }
        } else {
            MNJni.MNTaskType taskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());

            MNJni.MNOutputDataType dataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());

            MNJni.MNCloudTaskType cloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_DOWNLOAD.ordinal());
            lCloudVideoDownTaskContext = MNJni.PrepareTask(taskType, 0);

            MNJni.ConfigCloudAlarmTask(lCloudVideoDownTaskContext, mCloudUrl, 0, mCloudFileSize, dataType, cloudTaskType);

            // The task starts only after the recorder accepts the handle. On refusal, the recorder
            // and the task are undone and a failure toast names the action the user chose.
            if (Mp4RecordManager.getInstance().startRecord(fileName, lCloudVideoDownTaskContext)) {
                llDownLoadLay.setVisibility(View.VISIBLE);
                circleProgress.setProgress(0);
                MNJni.StartTask(lCloudVideoDownTaskContext);
            } else {
                Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
                int nRet = MNJni.DestroyTask(lCloudVideoDownTaskContext);
                if (nRet == 0) {
                    lCloudVideoDownTaskContext = 0;
                }
                if (actionShare) {
                    ToastUtils.MyToastCenter(BaseApplication.getContext().getString(R.string.share_failed_and_try));
                } else {
                    ToastUtils.MyToastCenter(BaseApplication.getContext().getString(R.string.download_task_failed));
                }
            }
        }
    }

    /**
     * Same flow as downCloudAlarmVideo, but the download task is configured from the alarm's
     * record URL and its start and end times, like the 24-hour playback path. No URL or size check
     * is needed.
     */
    public void down24RecordVideo() {

        if (Mp4RecordManager.getInstance().isRecording()) {
            ToastUtils.MyToastCenter(BaseApplication.getInstance().getString(R.string.already_download_task));
            return;
        }

        String time = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_YOURMMDD);
        String ymdhms = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT);
        String fileName = ymdhms + mAlarm.getAlarmId();

        String filePName = Constants.RecordPath + time + "/" + fileName + ".mp4";
        File file = albumTools.getContainsFile(Constants.RecordPath, "mp4", mAlarm.getAlarmId());
        if (file == null) {
            file = new File(filePName);
        }

        if (file != null && file.exists()) {
            if (llDownLoadLay.getVisibility() != View.GONE) {
                llDownLoadLay.setVisibility(View.GONE);
            }
            if (actionShare) {
                shareVideo(file.getPath());
            } else {
                ToastUtils.MyToastCenter(BaseApplication.getContext().getString(R.string.file_already_exists));
            }
        } else {
            MNJni.MNTaskType taskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());

            MNJni.MNOutputDataType dataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());

            MNJni.MNCloudTaskType cloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_DOWNLOAD.ordinal());
            lCloudVideoDownTaskContext = MNJni.PrepareTask(taskType, 0);

            MNJni.MN24CloudRecordInfo recordInfo = new MNJni.MN24CloudRecordInfo(mAlarm.getRecordUrl(), mAlarm.getvStartLocalTime(), mAlarm.getvEndLocalTime());
            MNJni.MN24CloudRecordInfo[] recordInfos = {recordInfo};

            MNJni.Config24HCloudRecordAutoTask(lCloudVideoDownTaskContext, recordInfos, /*任务开始时间*/
                    mAlarm.getvStartLocalTime(), /*任务结束时间*/
                    mAlarm.getvEndLocalTime(), dataType, cloudTaskType);

            if (Mp4RecordManager.getInstance().startRecord(fileName, lCloudVideoDownTaskContext)) {
                llDownLoadLay.setVisibility(View.VISIBLE);
                circleProgress.setProgress(0);
                MNJni.StartTask(lCloudVideoDownTaskContext);
            } else {
                Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
                int nRet = MNJni.DestroyTask(lCloudVideoDownTaskContext);
                if (nRet == 0) {
                    lCloudVideoDownTaskContext = 0;
                }
                if (actionShare) {
                    ToastUtils.MyToastCenter(BaseApplication.getContext().getString(R.string.share_failed_and_try));
                } else {
                    ToastUtils.MyToastCenter(BaseApplication.getContext().getString(R.string.download_task_failed));
                }
            }
        }
    }

    /**
     * Only opens QuickCallActivity from the dialog's context.
     */
    public void getPermission() {
        getContext().startActivity(new Intent(getContext(), QuickCallActivity.class));
    }

    @Override
    public void OnMTimerFinished(int cookie) {

        if (mn_TaskStatus != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
            if (mTimer != null) {
                myHandler.post(() -> tvTaskTip.setText(R.string.openVideo_error));
            }
        }
    }

    /**
     * Lets the owner learn when the dialog closes; onDismiss invokes it when one is set.
     */
    public static interface OnCloudPlayDlgDismissListener {
        void onCloudPlayDlogDismissed();
    }

    private PlayCloudAlarmDlg.OnCloudPlayDlgDismissListener mDismissListener;

    public void setCloudPlayDlgDismissListener(PlayCloudAlarmDlg.OnCloudPlayDlgDismissListener listener) {
        this.mDismissListener = listener;
    }
}
