package com.prilalix.player.video;

/**
 * Receives the frames that a VideoRunable takes from its queue, on the runable's own thread.
 */
public interface OnVideoObserver {
    void onRunableVideoData(VideoBean videoBean);
}
