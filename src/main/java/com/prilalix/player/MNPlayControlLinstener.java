/*
 * Callbacks from the player back to its screen. They report switch changes, captures, recordings,
 * stream and orientation changes, the end of playback, card and session actions, and download
 * progress.
 */
package com.prilalix.player;

import java.io.File;

public interface MNPlayControlLinstener {
    void onAudioSwitchChanged (boolean isOpen);

    void onHoldTalkSwitchChanged (boolean isOpen);

    void onPhoneTalkSwitchChanged (boolean isOpen);

    void onClickScreenshot (String id);

    void onCaptureEnd(File file);

    void onRecordStat();

    void onStreamModeChanged(int isHD);

    void screenOrientation(int update);

    void playFinished(int position);

    void onRecordEnd(String id);

    void onHadTfCard(boolean hasTfCard);

    /**
     * The three session callbacks share device id, channel, file name and a flag that selects the
     * TF card; the set callback also passes a folder name.
     */
    void onDelSessionCtrl(String devId, int channelNo, String fileName, boolean isTfCard);

    void onGotoSessionCtrl(String devId, int channelNo, String fileName, boolean isTfCard);

    void onSetSessionCtrl(String devId, int channelNo, String fileName, boolean isTfCard, String folderName);

    /**
     * Passes the player size, two x bounds, two y bounds and an end time as separate values.
     */
    void runSpeed(int playerWidth, int playerHeight, int smallX, int bigX, int smallY, int bigY, long endTime);

    void onToborder();

    void onSceenShrink();

    void onSceenExpand();

    void onSdCardVideos(String string, String yyyy_MM_dd);

    void onCardAlarmTaskStart();

    void onCloudAlarmTaskStart();

    /**
     * 下载任务状态回调
     */
    void onDownloadTaskStatus(boolean isSuccess, int progress, float downSpeed, String downPath);
}
