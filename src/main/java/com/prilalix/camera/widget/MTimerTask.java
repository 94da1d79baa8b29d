/*
 * One Runnable is posted on a main-thread Handler and reposts itself. mRuns counts the runs since
 * the last postDelayed. stopPostDelay clears mRunning, so a run that is already in progress does
 * not repost.
 */
package com.prilalix.camera.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs OnTimerRun on the main thread every period. With a count of 0 it repeats until stopped;
 * with a count n it stops after n runs and then calls OnTimerFinished.
 */
public class MTimerTask {
    private final OnTimerListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mPeriod;
    private int mTimes;
    private int mRuns;
    private volatile boolean mRunning;

    public interface OnTimerListener {
        void OnTimerRun();

        void OnTimerFinished();
    }

    public MTimerTask(OnTimerListener listener) {
        mListener = listener;
    }

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mRuns++;
            mListener.OnTimerRun();
            // OnTimerRun may itself have called stopPostDelay; in that case there is no repost and
            // no OnTimerFinished.
            if (!mRunning) return;
            // With times 3, the third run sets mRuns to 3 and ends the cycle instead of reposting.
            if (mTimes > 0 && mRuns >= mTimes) {
                mRunning = false;
                mListener.OnTimerFinished();
            } else {
                mHandler.postDelayed(this, mPeriod);
            }
        }
    };

    /** Starts over: the first run comes one period from now. */
    public void postDelayed(long period, int times) {
        // Removes any pending post first, so a restart never leaves two chains running.
        stopPostDelay();
        mPeriod = period;
        mTimes = times;
        mRuns = 0;
        mRunning = true;
        mHandler.postDelayed(mRunnable, period);
    }

    public void stopPostDelay() {
        mRunning = false;
        mHandler.removeCallbacks(mRunnable);
    }
}
