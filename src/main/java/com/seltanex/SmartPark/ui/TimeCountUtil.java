/*
 * Wraps an Android CountDownTimer and forwards both of its callbacks to one listener, turning
 * milliseconds left into whole seconds.
 */
package com.seltanex.SmartPark.ui;

import android.os.CountDownTimer;

/**
 * Count-down that reports the seconds left on every tick and the end.
 */
public class TimeCountUtil extends CountDownTimer {

    public interface OnTimeListener {
        void onTick(long secondsLeft);

        void onFinish();
    }

    private final OnTimeListener listener;

    public TimeCountUtil(long millisInFuture, long countDownInterval, OnTimeListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Adding 999 before dividing rounds up: 4001 ms left reports 5 and 4000 ms reports 4, so a
        // tick with any time left never reports 0.
        listener.onTick((millisUntilFinished + 999) / 1000);
    }

    @Override
    public void onFinish() {
        listener.onFinish();
    }
}
