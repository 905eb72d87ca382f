/*
 * Keeps one PC300 session and one receive thread in static fields. start stops any previous
 * session, wraps the given stream and sender in a new PC300 and sends a version query. It then
 * starts a RefreshHandler built from the caller's handler. stop tears both down, and the playback
 * methods do nothing while no session exists.
 */
package com.torriren.sugar.view.machine;

import android.os.Handler;

import com.fennolor.base.Isender;
import com.fennolor.pc300.PC300;

import java.io.InputStream;

public class Pc300Controller {

    public static PC300 pc300;
    public static boolean receiving;
    public static boolean stopRequested = false;
    public static boolean running = false;
    public static ReceiveThread recvThread;

    public static void start(InputStream is, Isender sender,
            Handler handler) {
        receiving = false;
        stopRequested = false;
        running = true;
        // requestStop only sets a flag; it does not wait for the old thread to end before the new
        // one is created.
        if (recvThread != null) {
            recvThread.requestStop();
            recvThread = null;
        }
        if (pc300 != null) {
            pc300.Stop();
            pc300 = null;
        }
        pc300 = new PC300(false, is, sender);
        pc300.Start();
        // Sent right after Start, since the device is first asked for its version.
        pc300.sendCMDQueryVer();

        recvThread = new RefreshHandler(handler);
        recvThread.setName("RecvDataPC300 thread");
        // This check always passes here, because recvThread was just assigned.
        if (recvThread != null) {
            recvThread.start();
        }
    }

    public static void stop() {
        stopRequested = true;
        running = false;
        if (recvThread != null) {
            recvThread.requestStop();
            recvThread = null;
        }
        if (pc300 != null) {
            pc300.Stop();
            pc300 = null;
        }
    }


    public static void startPlayback() {
        if (pc300 != null) {
            pc300.sendCMDStartPB();
        }
    }

    public static void stopPlayback() {
        if (pc300 != null) {
            pc300.sendCMDStopPB();
        }
    }
}
