/*
 * Process-wide holder for a single PC300 device connection and its receiving thread, together with
 * the start, pause and stop flags. startRecvData stops and discards any existing pair before
 * creating new ones. It starts the PC300 first and sends a version query before the receiver
 * thread begins posting to the handler. The pause, continue and stop calls reach both objects, and
 * each command helper does nothing when no device is connected.
 */
package com.torriren.sugar.machine;

import android.os.Handler;

import com.fennolor.base.BaseThread;
import com.fennolor.base.Isender;
import com.fennolor.pc300.PC300;

import java.io.InputStream;


public class StaticRecv {
	public static boolean start = false;
	public static boolean pause = false;
	public static boolean stop = false;

	public static PC300 pc300 = null;
	public static BaseThread recvData = null;

	public static void startRecvData(InputStream is, Isender sender, Handler mHandler) {
		pause = false;
		stop = false;
		start = true;

		// The previous receiver and device are stopped before being replaced, so only one pair
		// ever runs at a time.
		if (recvData != null) {
			recvData.Stop();
			recvData = null;
		}

		if (pc300 != null) {
			pc300.Stop();
			pc300 = null;
		}

		// Both streams go to the new PC300, which is started and queried for its version before
		// the receiver thread starts.
		pc300 = new PC300(false, is, sender);
		pc300.Start();
		pc300.sendCMDQueryVer();
		recvData = new RecvDataPC300(mHandler);
		recvData.setName("RecvDataPC300 thread");
		if (recvData != null)
			recvData.start();
	}

	public static void continueRecvice() {
		pause = false;
		stop = false;
		if (recvData != null)
			recvData.Continue();
		if (pc300 != null)
			pc300.Continue();
	}

	public static void pauseRecvice() {
		pause = true;
		if (recvData != null)
			recvData.Pause();
		if (pc300 != null)
			pc300.Pause();
	}

	public static void stopRecvice() {
		// Both references are cleared after stopping, so later commands become no-ops until
		// startRecvData runs again.
		stop = true;
		start = false;
		if (recvData != null) {
			recvData.Stop();
			recvData = null;
		}
		if (pc300 != null) {
			pc300.Stop();
			pc300 = null;
		}
	}

	public static void setRecvHandler(Handler mHandler) {
		// Lets a new screen take over the incoming messages without restarting reception.
		if (recvData != null) {
			recvData.setHandler(mHandler);
		}
	}

	public static void sendCMDStartBP() {
		if (pc300 != null) {
			pc300.sendCMDStartPB();
		}
	}

	public static void sendCMDStopBP() {
		if (pc300 != null) {
			pc300.sendCMDStopPB();
		}
	}

	public static void sendCMDStartECG() {
		if (pc300 != null) {
			pc300.sendCMDStartECG();
		}
	}

	public static void sendCMDStopECG() {
		if (pc300 != null) {
			pc300.sendCMDStopECG();
		}
	}

}
