/*
 * Carries audio from the thread that calls writeAudio to the worker thread of the QueueRunable
 * base. Each call's arguments are wrapped into one AudioBlock, which the base later passes to
 * handOn, and handOn forwards it to the observer.
 */
package com.prilalix.player.audio;

import com.prilalix.player.QueueRunable;

/**
 * Worker thread between the SDK's audio callbacks and the player: writeAudio queues a block
 * while the thread runs, and the thread hands the blocks to the observer in order. When the
 * observer falls behind, the oldest block is dropped.
 */
public class AudioRunable extends QueueRunable<AudioRunable.AudioBlock> {
    private final OnAudioObserver mObserver;

    public AudioRunable(OnAudioObserver observer) {
        super("AudioRunable", 50);
        this.mObserver = observer;
    }

    @Override
    public synchronized void stopRun() {
        // The base is stopped before the queue is cleared, so no block still waiting is handed on
        // after the stop.
        super.stopRun();
        clearAll();
    }

    public void writeAudio(long lTaskContext, int nChannelId, long userdata, byte[] InData, int nDataLen, int nEncodeType) {
        // A null buffer is ignored and nothing is queued.
        if (InData != null) {
            queue(new AudioBlock(lTaskContext, nChannelId, userdata, InData, nDataLen, nEncodeType));
        }
    }

    @Override
    protected void handOn(AudioBlock block) {
        // With a null observer, blocks are still taken from the queue, but they are discarded.
        if (mObserver != null) {
            mObserver.onRunableAudioData(block.lTaskContext, block.nChannelId, block.userdata, block.data,
                    block.nDataLen, block.nEncodeType);
        }
    }

    /**
     * Holds the callback's arguments as given; nDataLen is not checked against data.length.
     */
    static class AudioBlock {
        final long lTaskContext;
        final int nChannelId;
        final long userdata;
        final byte[] data;
        final int nDataLen;
        final int nEncodeType;

        AudioBlock(long lTaskContext, int nChannelId, long userdata, byte[] data, int nDataLen, int nEncodeType) {
            this.lTaskContext = lTaskContext;
            this.nChannelId = nChannelId;
            this.userdata = userdata;
            this.data = data;
            this.nDataLen = nDataLen;
            this.nEncodeType = nEncodeType;
        }
    }
}
