/*
 * Callback type for the audio that AudioRunable queues, with the arguments of writeAudio passed on
 * unchanged.
 */
package com.prilalix.player.audio;

/**
 * Receives the audio that an AudioRunable takes from its queue, on the runable's own thread.
 */
public interface OnAudioObserver {
    void onRunableAudioData(long lTaskContext, int nChannelId, long userdata, byte[] InData, int nDataLen, int nEncodeType);
}
