/*
 * Holds one frame built by VideoRunable.writeVideo and passed to OnVideoObserver. Values are set
 * once in the constructor and only read through getters afterwards.
 */
package com.prilalix.player.video;

import java.nio.ByteBuffer;

/**
 * One decoded YUV420P frame and the time and network flow the device reported with it.
 */
public class VideoBean {
    /**
     * The planes are kept by reference, so a reader sees whatever is in those buffers when it
     * reads them.
     */
    private ByteBuffer y;
    private ByteBuffer u;
    private ByteBuffer v;
    /**
     * No strides are kept, so width and height are all a reader has to lay out the planes.
     */
    private int nWidth;
    private int nHeight;
    /**
     * Date and time are stored as separate fields, exactly as given to the constructor.
     */
    private int nYear;
    private int nMonth;
    private int nDay;
    private int nHour;
    private int nMinute;
    private int nSecond;
    private long lNetworkFlowPerSecond;

    public VideoBean(ByteBuffer y, ByteBuffer u, ByteBuffer v, int nWidth, int nHeight, int nYear, int nMonth,
                     int nDay, int nHour, int nMinute, int nSecond, long lNetworkFlowPerSecond) {
        this.y = y;
        this.u = u;
        this.v = v;
        this.nWidth = nWidth;
        this.nHeight = nHeight;
        this.nYear = nYear;
        this.nMonth = nMonth;
        this.nDay = nDay;
        this.nHour = nHour;
        this.nMinute = nMinute;
        this.nSecond = nSecond;
        this.lNetworkFlowPerSecond = lNetworkFlowPerSecond;
    }

    public ByteBuffer getY() {
        return y;
    }

    public ByteBuffer getU() {
        return u;
    }

    public ByteBuffer getV() {
        return v;
    }

    public int getnWidth() {
        return nWidth;
    }

    public int getnHeight() {
        return nHeight;
    }

    public int getnYear() {
        return nYear;
    }

    public int getnMonth() {
        return nMonth;
    }

    public int getnDay() {
        return nDay;
    }

    public int getnHour() {
        return nHour;
    }

    public int getnMinute() {
        return nMinute;
    }

    public int getnSecond() {
        return nSecond;
    }

    public long getlNetworkFlowPerSecond() {
        return lNetworkFlowPerSecond;
    }
}
