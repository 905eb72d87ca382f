/*
 * Adapts Android's CountDownTimer to a callback interface. Each tick forwards the remaining
 * milliseconds to onTicked, and the end of the countdown calls onFinished with the fixed value 1.
 * With a null callback the timer runs without notifying anyone.
 */
package com.torriren.sugar.helper;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

public class CountdownTimer extends CountDownTimer
{

    private TickCallback callback;

    public CountdownTimer(long millisInFuture, long countDownInterval, TickCallback callback)
    {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    @SuppressLint("NewApi")
    @Override
    public void onTick(long millisUntilFinished)
    {
        if(callback != null)
            callback.onTicked(millisUntilFinished);
    }

    @SuppressLint("NewApi")
    @Override
    public void onFinish()
    {
        if(callback != null)
            callback.onFinished(1);
    }

    public static interface TickCallback
    {
        public abstract void onTicked(long value);

        public abstract void onFinished(int value);
    }
}
