/*
 * Describes one clip by channel number, video url and start and end time Strings, all plain fields
 * without checks.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * One 24-hour cloud record clip; the times are "yyyy-MM-dd HH:mm:ss" strings.
 */
public class Record24Bean implements Serializable {
    /**
     * Defaults to 0 until set.
     */
    private int channelNo;
    private String videoUrl;
    /**
     * The fixed-width, zero-padded format orders its fields from year down to second, so
     * String.compareTo sorts these times correctly.
     */
    private String startTime;
    private String endTime;

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
