package com.prilalix.player;

import RENVERA.MNJni;
import RENVERA.inface.IMNVideoFace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prilalix.camera.R;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.bean.Record24Bean;
import com.prilalix.camera.utils.BitmapUtils;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.FileSizeUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ToastUtils;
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
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Player view that owns native task handles from MNJni. A handle value of 0 means no task.
 * mVideoTaskLock guards creating and destroying the video task context.
 */
public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener {
    private final String TAG = PrilaLixPlayControl.class.getSimpleName();
    private Context mContext;
    public int ACTION_STATE = 0;
    private boolean IS_RUNNING = false;
    private int VIDEO_MODEL = 98;
    private Lock mVideoTaskLock = new ReentrantLock();
    private AudioRunable mAudioRunable; // 音频任务
    private VideoRunable mVideoRunable; // 视频任务
    private AudioTrack _audioPlayer;
    private AudioRecorder _talkRecorder = null;
    private long lVideoTaskContext = 0; //视频播放任务上下文
    private long lVoiceTalkTaskContext = 0; // 语音对讲任务上下文
    private long lCloudVideoDownTaskContext = 0;// 云存储视频下载任务上下文
    private long tfDownloadTaskContext = 0;
    private AlarmsBean mCloudAlarm = null;
    private boolean is24RecordPlay;
    private int mStream = 0;//码流模式（0-高清，1-流畅）
    private MNPlayControlLinstener mnPlayControlLinstener;
    private Handler myHandler = new Handler(Looper.getMainLooper());
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private boolean isRecordPlayChange = false;
    private int permissionState = 0;
    private boolean originalAudio = false;
    int tipAudioModel = 1;
    private long lReleaseVTaskContext = 0;//销毁的上下文
    boolean isDownLoadCloudVideo = false;
    private int mn_TaskStatus = 0;
    private boolean showScreenshotAnimation = true;
    private ImageView ivScreenshot;
    private ImageView iv_switchStreamView;
    private LinearLayout llPlayTip;
    private ImageView mn_HoldAndTalkView;
    private ImageView mn_soundView;
    private GLFrameRenderer renderer;
    private RelativeLayout talkTipLay;
    private ImageView tv_phoneTalkScreen;

    @Override
    public void stopPhoneTalk() {
        permissionState = 1;
        // The native stop runs on a pool thread, so the UI reset below does not wait for it. The
        // runnable reads lVoiceTalkTaskContext when it runs, not when it is queued.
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
        // Saves whether sound was on before talking, because onTalk stops audio. stopPhoneTalk
        // uses this value to restore it. The view's context must be an Activity, or the cast
        // throws.
        originalAudio = "on".equals(mn_soundView.getTag());
        getRecordMission((Activity) getContext(), "only_talk");
    }

    /**
     * Order matters here. stopTalk restarts the YTZ timer, so cancelYTZTimerTask must come after
     * it or the timer keeps running.
     */
    public void setToolActions() {
        stopAudio();
        stopRecord();
        stopTalk();
        cancelYTZTimerTask();
    }

    /**
     * 对讲
     */
    private void onTalk(String switchRecordTalk) {
        if ("only_talk".equals(switchRecordTalk)) {
            tipAudioModel = 1;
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
        // Talk starts only when the talk context is a P2P voice talk task or is still 0. In the 0
        // case the recorder is started with context 0.
        if (MNJni.GetTaskType(lVoiceTalkTaskContext) == MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_VOICE_TALK.ordinal() ||
                0 == lVoiceTalkTaskContext
        ) {
            // Without a recorder, the tip and button state above change but no talk starts.
            if (_talkRecorder != null) {
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.StartVoiceTalk(lVoiceTalkTaskContext);

                        // The recorder is started on the main thread only after StartVoiceTalk has
                        // returned on the worker. Any tipAudioModel other than 1 or 2 starts
                        // nothing.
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
        // Unlike talkPause, this marks sound as on and restarts the YTZ timer. startAudio is not
        // called here.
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
        String path = Constants.ImagePath;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The name depends only on the formatted current time. Captures that format to the same
        // string write to the same file.
        String fileName = path
                + DateUtil.getStringDateByLong(System.currentTimeMillis(),
                DateUtil.DEFAULT_DATE_TIME_FORMAT) + ".bmp";
        return fileName;
    }

    @Override
    public boolean screenCapture(boolean isCollect) {
        boolean captureSuc = false;
        // While the previous screenshot preview is showing, this returns false without calling
        // onCaptureEnd.
        if (ivScreenshot.getVisibility() == VISIBLE) {
            return false;
        }
        int[] nWidth = new int[1];
        int[] nHeight = new int[1];

        ByteBuffer yuv;
        ByteBuffer rgb565;
        String fileName = getJpgPathName();
        try {
            // The one-element arrays receive the frame width and height used below.
            yuv = renderer.getYUVByteBuffer(nWidth, nHeight);
            if (yuv == null) {
                if (mnPlayControlLinstener != null) {
                    mnPlayControlLinstener.onCaptureEnd(null);
                }
                return false;
            }
            // The buffer holds 3 bytes per pixel plus a 54-byte header, the size of a 24-bit BMP
            // with the standard file and info headers. For example, 1280 x 720 gives 2,764,800 +
            // 54 = 2,764,854 bytes.
            rgb565 = ByteBuffer.allocate(nWidth[0] * nHeight[0] * 3 + 54);
            MNJni.YUV420P2BMP(nWidth[0], nHeight[0], yuv.array(), rgb565.array());
            BitmapUtils.getFileByBytes(rgb565.array(), fileName);
            // The scaled bitmap overwrites the raw BMP at the same path. The size check below
            // measures the scaled file.
            Bitmap compressBitmap = BitmapUtils.getSmallBitmap(fileName, 480, 800);
            BitmapUtils.saveBitmaptoFile(compressBitmap, fileName);
            File file = new File(fileName);
            if (file.isFile() && file.exists()) {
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
                    // Collect captures skip the toast, gallery scan and preview, but the listener
                    // is still notified.
                    if (!isCollect) {
                        ToastUtils.MyToastCenter(mContext.getString(R.string.screenshot_success));
                        LogUtil.i("hjz", "截图：" + file.getPath());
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

            // This covers the missing-file branch, which does not notify on its own. A capture
            // rejected by size reaches onCaptureEnd(null) here a second time.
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
        // Switching only applies to a P2P real-play task. Otherwise the call is ignored and the
        // view is unchanged.
        if (MNJni.GetTaskType(lVideoTaskContext) == MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_REALPLAY.ordinal()) {
            // 0 selects HD. Any other position is treated as fluent (1).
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
     * The parameter shadows the field, so the field is set explicitly. The listener receives the
     * parameter value.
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
        // Unlike releaseTask, these handles are zeroed whatever DestroyTask returns.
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
        LogUtil.i(TAG, "== stat releaseTask ==");
        // Playback loops are stopped before the native tasks are destroyed. Both runnables must
        // already exist.
        IS_RUNNING = false;
        mVideoRunable.stopRun();
        mAudioRunable.stopRun();
        is24RecordPlay = false;
        isRecordPlayChange = false;
        //释放视频播放任务上下文
        if (lVideoTaskContext != 0) {
            // This is recorded whether or not the destroy below happens or succeeds.
            lReleaseVTaskContext = lVideoTaskContext;
            // tryLock does not wait. If a start call on the pool holds the lock, the video task is
            // not destroyed and lVideoTaskContext stays non-zero, so later start calls skip
            // creating a task.
            if (mVideoTaskLock.tryLock()) {
                try {
                    // Each context is cleared only when DestroyTask returns 0. On any other result
                    // the handle is kept, so a later release can retry it.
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
                // The track is stopped only if it is playing, and released in either case. If
                // IllegalStateException is thrown, _audioPlayer stays non-null.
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
        // Both local times are required. If either is missing, the failure state is shown and no
        // task is touched.
        if (TextUtils.isEmpty(Alarm24.getvStartLocalTime()) || TextUtils.isEmpty(Alarm24.getvEndLocalTime())) { //是否有录像存储日期
            mnts_Connect_failed();
            return;
        }
        mCloudAlarm = Alarm24;
        mntsStateConnecting();
        cachedThreadPool.execute(() -> {
            // cleanTasks runs on the worker before the lock is taken.
            cleanTasks();
            try {
                // Waits up to 100 ms for the lock. On timeout, connection failure is reported on
                // the main thread.
                boolean bGetLock = mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS);
                if (bGetLock) {
                    // If a video context still exists, nothing is started and no failure is
                    // reported. The connecting state set above remains.
                    if (0 == lVideoTaskContext) {
                        is24RecordPlay = true;
                        isRecordPlayChange = true;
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

                        // Posted to the main thread because it reads the sound button's tag.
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
        LogUtil.i(TAG, "===setConfig24HCloudRecordAutoTask :: start24HCloudRecordTask ==");
        // The end time is not checked. Only an empty list or a missing start time fails.
        if (pageData == null || pageData.size() == 0 || TextUtils.isEmpty(vStartLoaclTime)) { //是否有录像存储日期
            LogUtil.i(TAG, "===setConfig24HCloudRecordAutoTask :: mnts_Connect_failed ==");
            mnts_Connect_failed();
            return;
        }
        ACTION_STATE = 2;

        // ACTION_STATE becomes 1 when VIDEO_MODEL is 96 or 95, and 2 otherwise.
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
                        // One record info is built per list entry, in list order.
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
        LogUtil.i(TAG, "Change24CloudRecordAutoPlayTime 切换视频 " + vStartLoaclTime + " -- " + vEndLoaclTime);
        // With no start time, only a toast is shown and current playback is left as it is.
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
            // Without a running video task the switch does nothing, though ACTION_STATE and the
            // tip view were already updated.
            if (0 != lVideoTaskContext) {
                isRecordPlayChange = true;
                myHandler.post(() -> {
                    mntsStateConnecting();
                });
                MNJni.Change24CloudRecordAutoPlayTime(lVideoTaskContext, vStartLoaclTime, vEndLoaclTime);
                if (mVideoRunable != null) {
                    // Runs after the native time switch and is skipped when the runnable is null.
                    mVideoRunable.clearAll();
                }
            }
        });
    }
}
