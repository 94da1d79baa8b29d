package com.prilalix.player;

import RENVERA.MNJni;
import RENVERA.Mp4RecordManager;
import RENVERA.inface.IMNVideoFace;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import com.kongqw.rockerlibrary.view.RockerView;
import com.prilalix.camera.R;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.tools.AlbumTools;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.StreamCodeSwitchPopH;
import com.prilalix.camera.widget.MTimer;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.OnDownloadListener;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.ptz.PTZControl;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A FrameLayout that drives native video tasks, TF card and cloud downloads, and PTZ control, and
 * reports download progress through MNPlayControlLinstener.
 */
public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver,
        View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener,
        StreamCodeSwitchPopH.OnStreamCodeChangedListener {

    private final String TAG = PrilaLixPlayControl.class.getSimpleName();

    private Context mContext;

    /**
     * The cloud downloads require this to be 1.
     */
    public int ACTION_STATE = 0;

    /**
     * This is read only by OnVideoDataByte to choose which task type's frames are kept.
     */
    private int VIDEO_MODEL = 98;

    /**
     * 0 means no video task; OnVideoDataByte drops every frame while it is 0.
     */
    private long lVideoTaskContext = 0L;
    /** 云下载任务 */
    private long lCloudVideoDownTaskContext = 0L;
    private long tfDownloadTaskContext = 0L;

    private AlarmsBean mCloudAlarm = null;

    private String mCloudVideoUrl = "";
    private String mCloudImageUrl = "";
    int mCloudFileSize = 0;

    //设备
    private String mDevSn = "";
    //通道
    private int mDevChannelId = 0;

    private int mStream = 0;
    //播放回调
    private MNPlayControlLinstener mnPlayControlLinstener;

    private VideoRunable mVideoRunable;
    private FrameLayout rvRockerViewBg;
    private Handler myHandler = new Handler(Looper.getMainLooper());

    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    private AlbumTools albumTools = new AlbumTools();

    private String tfStartAlarmTime = null;
    private String tfEndAlarmTime = null;
    private int tfAlarmIndex = 0;
    private String tfDownloadMp4Path = null;

    public void downLoadTFVideo(String mp4Path, String tfStartAlarmTime, String tfEndAlarmTime, int tfAlarmIndex) {
        // Only one TF download runs at a time. A non-zero tfDownloadTaskContext means one is in
        // progress.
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
            long startTime = DateUtil.convertString2Date(tfStartAlarmTime, DateUtil.DEFAULT_FORMAT).getTime();
            long endTime = DateUtil.convertString2Date(tfEndAlarmTime, DateUtil.DEFAULT_FORMAT).getTime();
            // 判断录像时间的长度不能大于录像最大长度
            if (endTime - startTime < 600000L) {
                LogUtil.i(TAG, String.format("DownLoad TF Video time : form %s  to %s ", tfStartAlarmTime, tfEndAlarmTime));
                tfDownloadTaskContext = MNJni.DownloadPlayBackVideo(this.mDevSn, tfStartAlarmTime, tfEndAlarmTime,
                        tfAlarmIndex, this.mDevChannelId, this.mStream, this.tfDownloadMp4Path);
            } else {
                endTime = startTime + 600000L;
                // Here only the parameter is clipped; the tfEndAlarmTime field is left as it was.
                tfEndAlarmTime = DateUtil.getDateFormat(DateUtil.DEFAULT_FORMAT).format(endTime);
                LogUtil.i(TAG, String.format("DownLoad TF Video time : form %s  to %s ", tfStartAlarmTime, tfEndAlarmTime));
                tfDownloadTaskContext = MNJni.DownloadPlayBackVideo(this.mDevSn, tfStartAlarmTime, tfEndAlarmTime,
                        tfAlarmIndex, this.mDevChannelId, this.mStream, this.tfDownloadMp4Path);
            }
            // Status codes used in this class: 0 means started, 1 means progress, 2 means failed,
            // 3 means image saved, and 30 means the file already exists.
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onDownloadTaskStatus(true, 0, 0, null);
            }
        }
    }

    private boolean isDownloadTfVideo = false;

    public void downLoadTFVideo(String mp4Path) {
        if (tfDownloadTaskContext != 0L) {
            LogUtil.i(TAG, "== downLoadTFVideo 已经有个下载任务==");
            ToastUtils.MyToastBottom(mContext.getString(R.string.already_download_task));
        } else {
            isDownloadTfVideo = true;
            // releaseTask runs before the time check, so the current task is released even when
            // the call then stops on missing times.
            releaseTask();
            if (tfStartAlarmTime == null || tfEndAlarmTime == null) {
                ToastUtils.MyToastCenter(mContext.getString(R.string.no_valid_download_address));
                return;
            }
            this.tfDownloadMp4Path = mp4Path;

            // The native download call runs on a pool thread. tfDownloadTaskContext is assigned
            // there, and the start status is posted back to the main thread.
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
                        // This overwrites the tfEndAlarmTime field, so a later call to
                        // downLoadTFVideo(mp4Path) reuses the clipped end time.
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

    /**
     * The URLs become null here, not empty. The download checks test for both null and empty.
     */
    public void cleanAlarmInfo() {
        mCloudVideoUrl = null;
        mCloudImageUrl = null;
        mCloudAlarm = null;
    }

    /**
     * 下载云上文件发生时发生的图片或者视频录像
     */
    public void downCloudAlarmVideo() {
        // Order of preference: with no alarm it only shows a toast. With a 24-hour record URL it
        // takes the 24-hour download, which also requires ACTION_STATE 1. Otherwise ACTION_STATE
        // must be 1 and there must be either an image URL, or a video URL with a non-zero file
        // size.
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
                // One isDownLoadCloudVideo flag is shared by the alarm video, 24-hour video and
                // image downloads, so only one of them runs at a time.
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
                // An existing mp4 under RecordPath that matches the alarm id is reused. Otherwise
                // the target is a new file in today's folder, named with the current timestamp
                // followed by the alarm id.
                File file = albumTools.getContainsFile(Constants.RecordPath, "mp4", mCloudAlarm.getAlarmId());
                if (file == null) {
                    file = new File(filePName);
                }
                if (file != null) {
                    // If the file already exists, nothing is downloaded. Status 30 is reported
                    // with progress 100 and the file path.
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
                    // Cleanup stops the recorder first, then destroys the task. The context is
                    // zeroed and failure status 2 is sent only when DestroyTask returns 0.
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
        // A single record entry covers the alarm's start to end local time. The same range is
        // passed again as the overall task range.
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
            // Same cleanup as the alarm video path: the flag is cleared at once, and the context
            // is zeroed only if DestroyTask returns 0.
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

    boolean isDownLoadCloudVideo = false;
    boolean fristPro = true;

    /**
     * 下载报警图片
     *
     * @param url
     */
    public void downLoadAlarmImage(String url) {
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
        // fristPro is reset per download, so the first progress callback also sends an extra
        // status 1 with progress 0.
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
                    // The image failure reports true with status 2, while the video failure paths
                    // report false with status 2.
                    mnPlayControlLinstener.onDownloadTaskStatus(true, 2, 0, null);
                }
            }
        }) ;

    }

	private boolean isShaking = false;
	
	@Override
	public void ptzControl(RockerView.Direction direction){
		// PTZ commands run on a pool thread. The rocker background changes are posted to the main
		// thread because Android views must be touched there. A direction not listed sends no
		// command.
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
				// Only the center position stops movement and clears isShaking; each other
				// direction sets it.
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
		cachedThreadPool.execute(()->{
			// Runs off the main thread, like the other PTZ commands.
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
        // Frames from any task other than the current one are dropped. A context of 0 means no
        // task is running. Without a VideoRunable there is nothing to write frames into.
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
	        // ByteBuffer.wrap shares the Y, U and V arrays without copying, so the buffers stay
	        // backed by the callback's arrays.
	        ByteBuffer bufferY = ByteBuffer.wrap(y);
	        ByteBuffer bufferU = ByteBuffer.wrap(u);
	        ByteBuffer bufferV = ByteBuffer.wrap(v);
        	mVideoRunable.writeVideo(lTaskContext, nChannelId, userdata, dataType, data, nDataLen,bufferY,bufferU,bufferV, nWidth, nHeight, nYStride, nUStride, nVStride, nFps, nSliceType, nYear, nMonth, nDay, nHour, nMinute, nSecond, lNetworkFlowPerSecond, lTotalFlow);
        }
    }

}
