package com.fennolor.base;

import android.os.Handler;

/**
 * 可停止、暂停、继续的线程。子类在循环里检查 stop，暂停时在自身上 wait()。
 */
public class BaseThread extends Thread {

    protected volatile boolean stop = false;
    protected volatile boolean pause = false;
    protected Handler mHandler;

    public void Stop() {
        stop = true;
        Continue();
        interrupt();
    }

    public void Pause() {
        pause = true;
    }

    /**
     * Wakes a thread waiting on this object after a pause.
     */
    public void Continue() {
        synchronized (this) {
            pause = false;
            notifyAll();
        }
    }
}
