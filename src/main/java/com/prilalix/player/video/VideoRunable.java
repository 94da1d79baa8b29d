package com.prilalix.player.video;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Worker thread between the SDK's frame callbacks and the view: writeVideo queues a frame while
 * the thread runs, and the thread hands the frames to the observer in order. When the observer
 * falls behind, the oldest frame is dropped.
 */
public class VideoRunable implements Runnable {
    private static final int MAX_FRAMES = 10;

    private final OnVideoObserver mObserver;
    private final LinkedBlockingQueue<VideoBean> mFrames = new LinkedBlockingQueue<>(MAX_FRAMES);
    private volatile Thread mThread;

    public VideoRunable(OnVideoObserver observer) {
        this.mObserver = observer;
    }

    public synchronized void startRun() {
        if (mThread == null) {
            mThread = new Thread(this, "VideoRunable");
            mThread.start();
        }
    }

    public synchronized void stopRun() {
        Thread thread = mThread;
        mThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public boolean isRunning() {
        return mThread != null;
    }

    /**
     * Drops the frames not yet handed on.
     */
    public void clearAll() {
        mFrames.clear();
    }

    public void writeVideo(long lTaskContext, int nChannelId, long userdata, int dataType, byte[] data, int nDataLen,
                           ByteBuffer y, ByteBuffer u, ByteBuffer v, int nWidth, int nHeight, int nYStride,
                           int nUStride, int nVStride, int nFps, int nSliceType, int nYear, int nMonth, int nDay,
                           int nHour, int nMinute, int nSecond, long lNetworkFlowPerSecond, long lTotalFlow) {
        if (mThread == null) {
            return;
        }
        VideoBean bean = new VideoBean(y, u, v, nWidth, nHeight, nYear, nMonth, nDay, nHour, nMinute, nSecond,
                lNetworkFlowPerSecond);
        while (!mFrames.offer(bean)) {
            mFrames.poll();
        }
    }

    @Override
    public void run() {
        Thread self = Thread.currentThread();
        while (mThread == self) {
            try {
                VideoBean bean = mFrames.poll(100, TimeUnit.MILLISECONDS);
                if (bean != null && mThread == self && mObserver != null) {
                    mObserver.onRunableVideoData(bean);
                }
            } catch (InterruptedException e) {
                break;
            }
        }
    }
}
