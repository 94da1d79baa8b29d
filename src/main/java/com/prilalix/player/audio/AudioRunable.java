package com.prilalix.player.audio;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Worker thread between the SDK's audio callbacks and the player: writeAudio queues a block
 * while the thread runs, and the thread hands the blocks to the observer in order. When the
 * observer falls behind, the oldest block is dropped.
 */
public class AudioRunable implements Runnable {
    private static final int MAX_BLOCKS = 50;

    private final OnAudioObserver mObserver;
    private final LinkedBlockingQueue<AudioBlock> mBlocks = new LinkedBlockingQueue<>(MAX_BLOCKS);
    private volatile Thread mThread;

    public AudioRunable(OnAudioObserver observer) {
        this.mObserver = observer;
    }

    public synchronized void startRun() {
        if (mThread == null) {
            mThread = new Thread(this, "AudioRunable");
            mThread.start();
        }
    }

    public synchronized void stopRun() {
        Thread thread = mThread;
        mThread = null;
        if (thread != null) {
            thread.interrupt();
        }
        mBlocks.clear();
    }

    public boolean isRunning() {
        return mThread != null;
    }

    public void writeAudio(long lTaskContext, int nChannelId, long userdata, byte[] InData, int nDataLen, int nEncodeType) {
        if (mThread == null || InData == null) {
            return;
        }
        AudioBlock block = new AudioBlock(lTaskContext, nChannelId, userdata, InData, nDataLen, nEncodeType);
        while (!mBlocks.offer(block)) {
            mBlocks.poll();
        }
    }

    @Override
    public void run() {
        Thread self = Thread.currentThread();
        while (mThread == self) {
            try {
                AudioBlock block = mBlocks.poll(100, TimeUnit.MILLISECONDS);
                if (block != null && mThread == self && mObserver != null) {
                    mObserver.onRunableAudioData(block.lTaskContext, block.nChannelId, block.userdata, block.data,
                            block.nDataLen, block.nEncodeType);
                }
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    private static class AudioBlock {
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
