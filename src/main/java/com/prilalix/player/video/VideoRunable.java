/*
 * Carries frames from the thread that calls writeVideo to the worker thread of the QueueRunable
 * base. Each call becomes one VideoBean, which handOn passes to the observer.
 */
package com.prilalix.player.video;

import com.prilalix.player.QueueRunable;

import java.nio.ByteBuffer;

/**
 * Worker thread between the SDK's frame callbacks and the view: writeVideo queues a frame while
 * the thread runs, and the thread hands the frames to the observer in order. When the observer
 * falls behind, the oldest frame is dropped.
 */
public class VideoRunable extends QueueRunable<VideoBean> {
    private final OnVideoObserver mObserver;

    public VideoRunable(OnVideoObserver observer) {
        super("VideoRunable", 10);
        this.mObserver = observer;
    }

    public void writeVideo(long lTaskContext, int nChannelId, long userdata, int dataType, byte[] data, int nDataLen,
                           ByteBuffer y, ByteBuffer u, ByteBuffer v, int nWidth, int nHeight, int nYStride,
                           int nUStride, int nVStride, int nFps, int nSliceType, int nYear, int nMonth, int nDay,
                           int nHour, int nMinute, int nSecond, long lNetworkFlowPerSecond, long lTotalFlow) {
        // Only the planes, the size, the time fields and the per-second flow are kept. The raw
        // data, strides, fps, slice type, total flow, task context, channel and userdata are
        // dropped.
        queue(new VideoBean(y, u, v, nWidth, nHeight, nYear, nMonth, nDay, nHour, nMinute, nSecond,
                lNetworkFlowPerSecond));
    }

    @Override
    protected void handOn(VideoBean bean) {
        // With a null observer, frames are still taken from the queue, but they are discarded.
        if (mObserver != null) {
            mObserver.onRunableVideoData(bean);
        }
    }
}
