/*
 * Thread base whose flags subclasses poll: Stop sets stop, Pause sets pause, and Continue clears
 * pause and wakes one thread waiting on this object.
 */
package com.fennolor.base;

import android.os.Handler;

/**
 * @ClassName: BaseThread
 * @Description: 线程类
 */
public class BaseThread extends Thread {
    protected boolean stop = false;
    protected boolean pause = false;
    protected Handler mHandler;

    public void Stop() {
        stop = true;
    }

    public void Pause() {
        pause = true;
    }

    public synchronized void Continue() {
        pause = false;
        notify();
    }

    public void setHandler(Handler _handler) {
        mHandler = _handler;
    }
}
