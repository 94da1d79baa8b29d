/*
 * Each start replaces any pending wait with a new daemon Timer. The task and stopTimer both lock
 * on the MTimer, so a stop and a firing never change mTimer at the same moment.
 */
package com.prilalix.camera.widget;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A one-shot timer. When it runs out it calls OnMTimerFinished with its cookie, on the timer's
 * own thread; starting it again restarts the wait.
 */
public class MTimer {
    private final OnMTimerListener mListener;
    private final int mCookie;
    private Timer mTimer;

    public interface OnMTimerListener {
        void OnMTimerFinished(int mCookie);
    }

    public MTimer(OnMTimerListener listener) {
        this(listener, 0);
    }

    public MTimer(OnMTimerListener listener, int cookie) {
        mListener = listener;
        mCookie = cookie;
    }

    public synchronized void startTimer(long delayMillis) {
        stopTimer();
        // A new Timer is made each time because a cancelled Timer cannot schedule again; as a
        // daemon thread it never keeps the process alive.
        mTimer = new Timer("MTimer-" + mCookie, true);
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (MTimer.this) {
                    // A null mTimer here means stopTimer ran first, so the listener is skipped.
                    if (mTimer == null) return;
                    mTimer.cancel();
                    mTimer = null;
                }
                // The listener is called after the lock is released and after mTimer is cleared,
                // so it can start or stop this timer again.
                if (mListener != null) mListener.OnMTimerFinished(mCookie);
            }
        }, delayMillis);
    }

    public synchronized void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void destory() {
        stopTimer();
    }
}
