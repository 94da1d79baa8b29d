/*
 * mThread is both the running flag and a token. The loop runs only while mThread is its own
 * thread, so stopRun, or a startRun after it, makes an older thread leave at its next check.
 */
package com.prilalix.player;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Worker thread of the audio and video runables: queue() keeps an item while the thread runs,
 * and the thread hands the items to handOn in order. When the queue is full, the oldest item is
 * dropped.
 */
public abstract class QueueRunable<T> implements Runnable {
    private final String mName;
    private final LinkedBlockingQueue<T> mItems;
    private volatile Thread mThread;

    protected QueueRunable(String name, int capacity) {
        this.mName = name;
        this.mItems = new LinkedBlockingQueue<>(capacity);
    }

    protected abstract void handOn(T item);

    public synchronized void startRun() {
        if (mThread == null) {
            mThread = new Thread(this, mName);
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
     * Drops the items not yet handed on.
     */
    public void clearAll() {
        mItems.clear();
    }

    protected void queue(T item) {
        if (mThread == null) {
            return;
        }
        // With capacity 3 holding a, b and c, the offer of d fails, poll drops a, and the retry
        // stores b, c and d.
        while (!mItems.offer(item)) {
            mItems.poll();
        }
    }

    @Override
    public void run() {
        Thread self = Thread.currentThread();
        while (mThread == self) {
            try {
                // The 100 ms timeout lets the loop see a stop within that time even without the
                // interrupt. The second check keeps an item taken just before stopRun from being
                // handed on.
                T item = mItems.poll(100, TimeUnit.MILLISECONDS);
                if (item != null && mThread == self) {
                    handOn(item);
                }
            } catch (InterruptedException e) {
                break;
            }
        }
    }
}
