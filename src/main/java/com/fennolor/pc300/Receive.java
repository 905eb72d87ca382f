/*
 * Reads raw bytes from an input stream on a background thread and appends each one to the static
 * originalData vector, where other code can pick them up. Start replaces any running reader, and
 * Pause and Continue suspend and resume it. Continue also empties originalData first.
 * BLUETOOTH_STATE is true while a reader runs and false once its loop ends.
 */
package com.fennolor.pc300;

import android.util.Log;

import com.fennolor.base.BaseThread;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * 接收数据
 */
public class Receive {
    private static final String TAG = "Receive thread";
    public static boolean BLUETOOTH_STATE = true;
    public static Vector<Byte> originalData = new Vector<Byte>();
    private InputStream is;
    private RecvThread recvThread;


    public Receive(InputStream is) {
        this.is = is;

    }

    public void Start() {
        if (recvThread != null) {
            recvThread.Stop();
            recvThread = null;
        }
        recvThread = new RecvThread();
        recvThread.start();
    }

    public void Stop() {
        if (recvThread != null) {
            recvThread.Stop();
            recvThread = null;
        }

    }

    public void Pause() {
        if (recvThread != null) {
            recvThread.Pause();
        }
    }

    public void Continue() {
        cleanData();
        if (recvThread != null) {
            recvThread.Continue();
        }
    }

    protected class RecvThread extends BaseThread {

        private byte[] buffer = new byte[64];

        @Override
        public void run() {
            super.run();
            setName(getClass().toString());
            BLUETOOTH_STATE = true;
            try {
                synchronized (this) {
                    // The loop ends on stop, at end of stream, or on any exception. The pause flag
                    // is checked only before each read, so a read that is already blocked
                    // completes first. wait() releases this thread object's lock while blocked.
                    while (!stop && is != null) {
                        if (pause) {
                            wait();
                        }
                        int len = is.read(buffer);
                        if (len == -1) {
                            break;
                        }
                        for (int i = 0; i < len; i++) {
                            originalData.add(buffer[i]);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
            } finally {
                // The stream is closed and dropped however the loop ended, so a later Start on the
                // same Receive begins a thread whose loop exits at once.
                BLUETOOTH_STATE = false;
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                is = null;
            }
        }
    }

    public void cleanData() {
        if (originalData != null) {
            originalData.clear();
        }
    }
}
