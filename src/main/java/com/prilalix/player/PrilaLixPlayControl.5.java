package com.prilalix.player;

import RENVERA.MNJni;
import RENVERA.inface.IMNVideoFace;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.OnSessionData;
import com.prilalix.camera.presenter.ShareWatchTimeHelper;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.views.StreamCodeSwitchPopH;
import com.prilalix.camera.widget.MTimer;
import com.prilalix.player.audio.AudioRunable;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PrilaLixPlayControl extends FrameLayout
        implements MNMediaInterface, View.OnClickListener, OnAudioObserver
        , View.OnTouchListener, OnVideoObserver, OnVolumeListener
        , CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener {

    private final String TAG = PrilaLixPlayControl.class.getSimpleName();
    private DevicesBean mDevice;
    public int ACTION_STATE = 0;
    /**
     * 实时播放状态
     */
    public int LIVE_STATE = 0;

    private Context mContext;
    private boolean IS_RUNNING = false; // 开始播放的状态
    private int VIDEO_MODEL = 98;

    private GLSurfaceView mGlsfView;
    private TextView tvTipMsg;
    private ProgressBar pbProgress;
    private TextView netdataflow;
    private ImageView toolPlay;
    private ImageView mn_soundView;
    private ImageView btnRego;
    private LinearLayout llPlayTip;
    private ImageView ivLiveImage;

    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private Handler myHandler = new Handler(Looper.getMainLooper());
    private Lock mVideoTaskLock = new ReentrantLock();
    private MTimer mTimer;

    private long lVideoTaskContext = 0;
    private String mCloudVideoUrl = "";
    private String mCloudImageUrl = "";
    int mCloudFileSize = 0;
    private String mDevSn = "";
    private int mPlayType = 0;
    private int mDevChannelId = 0;
    private int mStream = 0;
    private MNPlayControlLinstener mnPlayControlLinstener;
    private VideoRunable mVideoRunable;
    private AudioRunable mAudioRunable;
    private ShareWatchTimeHelper watchTimeHelper;
    private boolean is24RecordPlay;
    private boolean isShareDev;
    private boolean isSwitch;
    private int mn_TaskStatus = 0;
    private boolean videoTaskIsSeted = false;

    public boolean isRunning() {
        return IS_RUNNING;
    }

    public void setISSwitch(boolean flg) {
        this.isSwitch = flg;
    }

    private void mntsStateConnecting() {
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
        LogUtil.i(TAG, "== mnts_Running ==");
        LIVE_STATE = ACTION_STATE;
        IS_RUNNING = true;
        isSwitch = false;
        mTimer.stopTimer();
        pbProgress.setVisibility(GONE);
        btnRego.setVisibility(GONE);
        tvTipMsg.setVisibility(GONE);
        if (videoTaskIsSeted) {
            mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal();
        }
        mGlsfView.setVisibility(VISIBLE);
        videoTaskIsSeted = false;
        netdataflow.setVisibility(VISIBLE);
        if (myHandler != null) {
            myHandler.postDelayed(() -> {
                if (ivLiveImage.getVisibility() == VISIBLE)
                    ivLiveImage.setVisibility(GONE);
            }, 5);
        }
        toolPlay.setImageResource(R.mipmap.live_list_btn_suspend);
        toolPlay.setTag("pause");
        if ((LIVE_STATE == 0)
                && (watchTimeHelper != null && mDevice != null && mDevice.getId() != null)) {
            watchTimeHelper.watchTime(mDevice.getId());
        }

    }

    /**
     * 任务已结束
     */
    private void mntsStatefinished() {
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

    private int btnTryCount = 0;

    private void mnts_tryConnect() {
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

    private boolean isRecordPlayChange = false;

    private String tfStartAlarmTime = null;
    private String tfEndAlarmTime = null;
    private int tfAlarmIndex = 0;
    private boolean isDownloadTfVideo = false;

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

                    MNJni.ConfigPlayBackTask(lVideoTaskContext, mDevSn, startTime, endTime, mAlarmIndex,
                            mDevChannelId, stream, mDateType);

                    int ret = MNJni.StartTask(lVideoTaskContext);
                    mVideoRunable.startRun();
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

    private int MaxAlarm = 4000;

    public void QueryMicroSDCardAlarms(int channelId, int stream, String startSearchTime,
                                       String endSearchTime) {
        MNJni.QueryMicroSDCardAlarms(mDevSn, channelId, 0, MaxAlarm, stream, startSearchTime,
                endSearchTime);
    }

    boolean isDownLoadCloudVideo = false;

    @Override
    public void onCVideoAuthorizationSuc(VedioData data, int id) {
        {
            if (data.getUrls() != null && data.getUrls().size() != 0) {
                VedioData.UrlsBean bean = data.getUrls().get(0);
                if (bean.getPresignedurl() != null && !"".equals(bean.getPresignedurl()) && bean.getFile_size() != 0) {
                    final String lCloudVideoUrl = bean
                            .getPresignedurl().replace("https", "http");
                    this.mCloudImageUrl = null;
                    this.mCloudVideoUrl = lCloudVideoUrl;

                    this.mCloudFileSize = bean.getFile_size();
                    cachedThreadPool.execute(() -> {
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
        mnts_Connect_failed();
    }
}
