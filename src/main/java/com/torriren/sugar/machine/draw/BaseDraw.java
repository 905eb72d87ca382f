/*
 * Base View holding stop and pause flags and a Handler for subclasses; run and onDraw add nothing
 * here, and Stop and Pause only set flags.
 */
package com.torriren.sugar.machine.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class BaseDraw extends View implements Runnable {

    protected boolean stop = false;
    protected boolean pause = false;
    protected Handler mHandler;

    public BaseDraw(Context context) {
        super(context);
    }

    public BaseDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseDraw(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void Stop() {
        stop = true;
    }

    public void Pause() {
        pause = true;
    }

    public boolean isPause() {
        return pause;
    }

    public boolean isStop() {
        return stop;
    }

    /**
     * Synchronized because notify must be called while holding this view's monitor, or it throws
     * IllegalMonitorStateException; it wakes one thread waiting on this view.
     */
    public synchronized void Continue() {
        pause = false;
        this.notify();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void run() {

    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }
}
