package com.prilalix.player;

import RENVERA.MNJni;
import RENVERA.Mp4RecordManager;
import RENVERA.inface.IMNVideoFace;
import android.media.AudioTrack;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.views.StreamCodeSwitchPopH;
import com.prilalix.camera.widget.MTimer;
import com.prilalix.player.audio.AudioRunable;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.opengl.GLFrameRenderer;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoBean;
import com.prilalix.player.video.VideoRunable;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Player view that renders decoded frames and plays audio, and routes native task callbacks by
 * comparing their task context against the live, released, cloud-download and TF-download contexts
 * held here.
 */
public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface,  View.OnClickListener, OnAudioObserver, View.OnTouchListener , OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener {
    private final String TAG = PrilaLixPlayControl.class.getSimpleName();

    private DevicesBean mDevice;

    private AudioTrack _audioPlayer;
    private boolean is24RecordPlay;
    private LinearLayout llPlayTip;
    private AudioRunable mAudioRunable;
    private GLSurfaceView mGlsfView;
    private VideoRunable mVideoRunable;
    private TextView netdataflow;
    private ImageView toolPlay;
    private TextView tvTipMsg;

    private boolean IS_RUNNING = false;
    private int VIDEO_MODEL = 98; //视频播放模式

    private long lVideoTaskContext = 0;            //视频任务
    private long lVoiceTalkTaskContext = 0;        //对讲任务(双向语音)
    private long lCloudVideoDownTaskContext = 0;   //云端报警视频下载任务Context

    private long tfDownloadTaskContext = 0;        //TF卡录像下载任务Context
    private int mDevChannelId = 0;

    private Handler myHandler = new Handler(Looper.getMainLooper());

    //线程池
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();


    private boolean isRecordPlayChange = false; //是否正在切换录像回放
    private long lReleaseVTaskContext = 0;     //释放视频任务Context

    private int btnTryCount = 0;               //重新点击进入回放次数

    private String tfDownloadMp4Path = null;   //TF卡录像下载文件路径
    boolean isDownLoadCloudVideo = false;      //是否正在下载云端报警视频
    private int mn_TaskStatus = 0;             //当前任务状态
    private boolean playFinished = false;

    private MNPlayControlLinstener mnPlayControlLinstener;

    private GLFrameRenderer renderer;


    @Override
    public void onRunableVideoData(VideoBean videoBean) {
        if (null != renderer) {
            if (videoBean != null) {
                try {
                    renderer.update(videoBean.getnWidth(),videoBean.getnHeight());
                    renderer.update(videoBean.getY(),videoBean.getU(),videoBean.getV());
                    mGlsfView.requestRender();

                    // The render calls run on the calling thread, but every view access is posted
                    // to the main looper.
                    myHandler.post(() -> {
                        // 提示可见且不是播放结束提示，或者已设置视频任务时，切换到播放中状态
                        if (!tvTipMsg.getText().equals(getResources().getString(R.string.task_finished))
                                && tvTipMsg.getVisibility() == VISIBLE || videoTaskIsSeted) {
                            // Because && binds tighter than ||, every frame that arrives while a
                            // task context is set reaches this call, whatever the tip shows.
                            mnts_Running();
                        }

                        if (IS_RUNNING && mnPlayControlLinstener != null) {
                            mnPlayControlLinstener.runSpeed(videoBean.getnYear(), videoBean.getnMonth(), videoBean.getnDay(), videoBean.getnHour(), videoBean.getnMinute(), videoBean.getnSecond(), videoBean.getlNetworkFlowPerSecond());
                        }

                        //显示数据流量
                        if (netdataflow.getVisibility() != VISIBLE) {
                            netdataflow.setVisibility(VISIBLE);
                        }
                        // The per-second byte count is shown in KB with two decimals, e.g. 2048
                        // bytes gives "↓2.00KB/s".
                        float fKBytes  = videoBean.getlNetworkFlowPerSecond()/(float)1024;
                        netdataflow.setText(String.format("↓%.2fKB/s", fKBytes));
                    });
                } catch (Exception e) {
                    // A failing frame is logged and dropped, and later frames are still processed.
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void OnAudioDataByte(long lTaskContext, int nMNChannelId, long userdata, byte[] InData, int nDataLen, int nEncodeType) {
        // Only audio from the current video task is forwarded, so audio from released or download
        // tasks is dropped.
        if(lTaskContext == lVideoTaskContext){
            if (mAudioRunable != null) {
                mAudioRunable.writeAudio(lTaskContext, nMNChannelId, userdata, InData,nDataLen, nEncodeType);
            }
        }
    }

    @Override
    public void onRunableAudioData(long lTaskContext, int nChannelId, long userdata, byte[] InData, int nDataLen, int nEncodeType) {
        // Empty buffers are skipped, and data is written only while the track is playing, so a
        // paused or stopped track drops audio rather than queueing it.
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
        this.lVideoTaskContext = lVideoTaskContext;
        // A context of 0 means no task, and it clears the flag that drives the playing state in
        // onRunableVideoData.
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




    //是否已设置视频任务Context
    private boolean videoTaskIsSeted = false;

    /**
     * Reuses the device and channel already stored here, so setNVrVideoTaskInfo must have run once
     * before this.
     */
    public void reSetVideoTaskContext(long lVideoTaskContext, int taskStatus) {
        setNVrVideoTaskInfo(mDevice, mDevChannelId, lVideoTaskContext, taskStatus);
    }

    //设置nvr的视图任务数据
    public void setNVrVideoTaskInfo(DevicesBean devicesBean, int channel, long videoTaskContext, int taskStatus) {
        // devicesBean must not be null, because its name is read before anything else.
        LogUtil.i(TAG, "setNVrVideoTaskInfo : " + devicesBean.getDev_name() + " , " + channel + " , " + videoTaskContext + " , " + taskStatus);
        // 顺手设置一下设备
        setDeviceInfo(devicesBean, channel);
        lVideoTaskContext = videoTaskContext;
        // Both runnables are stopped unconditionally and are restarted below only when the new
        // task is running with a nonzero context.
        if (null != mVideoRunable) {
            mVideoRunable.stopRun();
        }
        if (null != mAudioRunable) {
            mAudioRunable.stopRun();
        }
        // Unlike the calls above, this one has no null check, so mVideoRunable must already exist
        // here.
        mVideoRunable.clearAll();
        showMultiPerPic(devicesBean);

        if (videoTaskContext == 0) {
            videoTaskIsSeted = false;
        }else{
            videoTaskIsSeted = true;
        }
        mn_TaskStatus = taskStatus;
        // Status values are compared with enum ordinals, so the int from native code must follow
        // the declaration order of MNTASK_STATUS_CODE_t.
        if (mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal() && videoTaskContext != 0) {  //运行中

            if (null != mVideoRunable && !mVideoRunable.isRunning()) {
                mVideoRunable.startRun();
            }
            if (null != mAudioRunable && !mAudioRunable.isRunning()) {
                mAudioRunable.startRun();
            }

            mGlsfView.setVisibility(VISIBLE);
        } else {

            // A running status with a zero context hides the tip, while every other status shows
            // it.
            if (mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                llPlayTip.setVisibility(GONE);
            } else {

                llPlayTip.setVisibility(VISIBLE);
            }
            if (mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal() || mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal()) {
                LogUtil.i(TAG, "准备就绪... || 正在获取视频...");
                // With no context there is no task to wait for, so ready or connecting is shown as
                // a connection failure.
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
        // Unused contexts hold 0, so the first branch whose field equals the incoming context
        // wins, and the branch order matters when two fields are equal.
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                if(lTaskContext == lVideoTaskContext) {  //直播视频任务

                    // Every status for the live task is stored, including ones that fall into the
                    // final else.
                    mn_TaskStatus = nTaskStatus;
                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal()){  //准备就绪
                        LogUtil.i(TAG, "准备就绪...");
                        mntsStateConnecting();
                        playFinished = false;
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal()){  //正在获取视频
                        LogUtil.i(TAG, "正在获取视频...");
                        playFinished = false;
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()){ //正在播放
                        setProgressBar(fProgress);

                        btnTryCount = 0;

                        if (isRecordPlayChange) {
                            //切换录像完成业务
                            LogUtil.i(TAG, "正在播放视频...");
                            isRecordPlayChange = false;
                            if (mVideoRunable != null) {
                                mVideoRunable.clearAll();
                            }
                            // This runs on the main looper already, so posting again delays
                            // onCloudAlarmTaskStart until the current status handling has
                            // finished.
                            myHandler.post(()->{
                                if (mnPlayControlLinstener != null) {
                                    mnPlayControlLinstener.onCloudAlarmTaskStart();
                                }
                            });
                        }
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) { //结束
                        LogUtil.i(TAG, "视频播放结束啦");
                        if (mnPlayControlLinstener != null) {
                            // Sends -1 when is24RecordPlay is set and 0 otherwise.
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
                        // Once destroyed, the release context is cleared so later callbacks no
                        // longer match that branch.
                        lReleaseVTaskContext = 0;
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal()) { //设备不在线
                        LogUtil.i(TAG, "设备不在线...");
                        // In modes 96 and 95 an offline device or a failed connection leaves the
                        // current view state unchanged.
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
                        // Unknown statuses reset the progress bar to 0.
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
                        // Progress (state 1) is reported on every callback for this task,
                        // including the one that carries the stop or failure status. State 2 means
                        // failure and state 3 means completion with the file name.
                        mnPlayControlLinstener.onDownloadTaskStatus(true, 1, fProgress, null);
                    }
                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) {    //任务结束，下载完成
                        LogUtil.i(TAG, "=== 云端报警视频下载 MNTS_STOPPED === ");


                        // stopRecord and DestroyTask run on the pool, off the main thread, and
                        // their results are posted back to the main looper.
                        cachedThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                String fileName = Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
                                // The downloading flag is cleared before the result is checked, so
                                // it ends up false on both success and failure.
                                isDownLoadCloudVideo = false;
                                if (fileName != null) {
                                    Integer nRet = MNJni.DestroyTask(lCloudVideoDownTaskContext);
                                    // The context is cleared only when DestroyTask returns 0.
                                    // Otherwise it keeps matching this branch for later callbacks.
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
                        // A failed connection reports false as the first argument, unlike the stop
                        // path, which always reports true.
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

                    // Ready and running are both reported as in-progress state 1, together with
                    // the target file path.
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
                                // Here the DestroyTask result is ignored and the context is zeroed
                                // regardless.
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
                        // Destroyed is only logged, because cleanup happens in the stop and
                        // failure branches.
                        LogUtil.i(TAG, "下载卡录像 -- MNTS_DESTROYED....任务已销毁");
                    } else {
                        LogUtil.i(TAG, "下载卡录像 -- 其他任务类型" + nTaskStatus);
                    }
                } else if (lTaskContext == lVoiceTalkTaskContext) {
                }
            }
        });
    }
}
