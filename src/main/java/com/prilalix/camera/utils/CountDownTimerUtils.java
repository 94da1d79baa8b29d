/*
 * Abstract pass-through to CountDownTimer, so subclasses still supply onTick and onFinish, and the
 * caller starts the countdown with start().
 */
package com.prilalix.camera.utils;

import android.os.CountDownTimer;

/**
 * A countdown whose ticks and end the caller fills in.
 */
public abstract class CountDownTimerUtils extends CountDownTimer {

    /**
     * millisInFuture is the total length and countDownInterval the gap between ticks, both in
     * milliseconds; 60000 and 1000 tick about once a second for a minute.
     */
    public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
