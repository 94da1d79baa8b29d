/*
 * Holds integer codes for video quality, screen orientation, playback mode and talk mode, passed
 * around as plain int values.
 */
package com.prilalix.player;

/**
 * Quality values do not follow resolution: HD is 0, super-clear 1 and standard 2. The screen and
 * mode codes (93 to 100) are kept apart from the talk codes 80 and 81.
 */
public class MNControlAction {
    /**
     * 视频质量-高清
     */
    public static final int VIDEO_HD = 0;
    /**
     * 视频质量-超清
     */
    public static final int VIDEO_FUL = 1;
    /**
     * 视频质量-标清
     */
    public static final int VIDEO_SD = 2;
    /**
     * 屏幕竖屏
     */
    public static final int MN_SCREEN_VERTICAL = 99;
    /**
     * 屏幕横屏
     */
    public static final int MN_SCREEN_HORIZONTAL = 100;
    /**
     * 模式监控-实况
     */
    public static final int MN_VIDEO_MODEL_LIVE = 98;
    /**
     *  云录放（云录像播放进度）
     */
    public static final int MN_VIDEO_MODEL_CLOUD_PROGRESS = 95;
    /**
     * 模式监控-TF卡回放
     */
    public static final int MN_VIDEO_MODEL_TF_CARD = 94;
    /**
     * 模式监控-nvr回放
     */
    public static final int MN_VIDEO_MODEL_NVR = 93;
    /**
     * 模式监控-云录放
     */
    public static final int MN_VIDEO_MODEL_CLOUD = 96;
    /**
     * 电话对讲
     */
    public static final int MN_PHONE_TALK = 80;
    /**
     * 按下对讲
     */
    public static final int MN_TOUCH_TALK = 81;
}
