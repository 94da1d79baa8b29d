/*
 * Declares the operations a video player view offers to its screen: live viewing, cloud and card
 * playback, snapshots, recording, two kinds of intercom, pan-tilt control and audio. It holds no
 * state of its own.
 */
package com.prilalix.player;

import android.graphics.Bitmap;

import com.kongqw.rockerlibrary.view.RockerView;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.AlarmsBean;

public interface MNMediaInterface {
    /**
     * 视频详情界面销毁时的清理(退出播放)
     */
    void releaseTask();
    /**
     * 云录像播放暂停
     */
    void mnts_Paused();

    /**
     * 云录像播放继续
     */
    void mnts_Resume();

    /**
     * 开启监控
     */
    void startLive(int channel, int last_View_Tag);

    /**
     * 关闭监控
     */
    void stopLive();

    void setVideoModel(int streamType);

    /**
     * 截屏
     */
    boolean screenCapture(boolean isCloudDevice);

    /**
     * 设置码流
     */
    void setStream(int stream);

    /**
     * 录像
     */
    boolean startRecord();

    /**
     * Pairs with startRecord, which reports whether recording began; this method returns a String
     * for the finished recording.
     */
    String stopRecord();

    void startPhoneTalk();

    /**
     * 停止电话对讲
     */
    void stopPhoneTalk();

    /**
     * 按住对讲
     */
    void startTalk();

    /**
     * 松开对讲
     */
    void stopTalk();

    /**
     * 云台控制
     */
    void ptzControl(RockerView.Direction direction);

    /**
     * 云台回正
     */
    void ptzResetAngle();

    /**
     * 关闭声音
     */
    void stopAudio();

    /**
     * 开启声音
     */
    void startAudio();

    /**
     * Takes an alarm entry, sets the cloud video source from it and starts playback.
     */
    void setCloudVideoUrlAndPlay(AlarmsBean mAlarmsBean);

    void setDeviceInfo(DevicesBean devicesBean, int ChannelNO);

    void setTalkModel(int talkModel);

    /**
     * 云录像播放中的快进快退功能（本地云录播放）
     */
    void setCloudQuickBrowsePlay(Bitmap cover_bitmap);
}
