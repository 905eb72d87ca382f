/*
 * Base View that also implements Runnable and holds stop and pause flags plus a Handler for
 * subclasses; its own run and onDraw add nothing. pause only sets a flag. resume clears the flag
 * and notifies a thread blocked in wait() on this object.
 */
package com.torriren.sugar.view.machine.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * 类功能：基类
 */
public class BaseDraw extends View implements Runnable {

    protected Handler handler;
    protected boolean stopped = false;
    protected boolean waiting = false;

    //停止
    public void requestStop() {
        stopped = true;
    }

    //暂停
    public void pause() {
        waiting = true;
    }

    public boolean isPaused() {
        return waiting;
    }

    @Override
    public void run() {
    }

    public synchronized void resume() {
        waiting = false;
        // notify needs this object's monitor, which the synchronized modifier provides; without
        // it, the call throws IllegalMonitorStateException.
        notify();
    }

    public BaseDraw(Context context) {
        super(context);
    }

    public BaseDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseDraw(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    public void setHandler(Handler handler){
        this.handler = handler;
    }
}
