/*
 * Base for worker threads that poll stopRequested; requestStop only sets that flag.
 */
package com.torriren.sugar.view.machine;

import android.os.Handler;

public class ReceiveThread extends Thread {
    protected boolean stopRequested = false;
    protected boolean paused = false;
    protected Handler handler;

    public void requestStop() {
        stopRequested = true;
    }
}
