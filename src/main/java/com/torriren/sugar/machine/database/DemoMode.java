/*
 * Simulates a connected device with two threads. The main run loop streams a fixed byte table, one
 * byte at a time and wrapping around, into the shared Receive.originalData buffer, pausing
 * whenever the buffer holds more than 15 entries. StartMeasure launches a SendCMD thread that
 * ramps a random pressure up and back down, posting each value and then a random sys/dia/pr result
 * to mHandler. Both loops watch the same stop flag, so StopMeasure ends them together.
 */
package com.torriren.sugar.machine.database;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fennolor.base.BaseThread;
import com.fennolor.pc300.Receive;

public class DemoMode extends BaseThread {
	// AA 55 0F 07 02 68 71 76 76 6F 26

	private byte[] data = { (byte) 0xaa, 0x55, 0x0f, 0x07, 0x02, 0x1a, 0x19, 0x18, 0x17, 0x1a, 0x4c,

	(byte) 0xaa, 0x55, 0x0f, 0x07, 0x02, 0x20, 0x2b, 0x39, 0x49, (byte) 0xda, 0x64,

	(byte) 0xaa, 0x55, 0x0f, 0x07, 0x02, 0x68, 0x71, 0x76, 0x76, 0x6f, 0x26,

	(byte) 0xaa, 0x55, 0x0f, 0x07, 0x02, 0x65, 0x5a, 0x4d, 0x41, 0x37, 0x6b,

	(byte) 0xaa, 0x55, 0x0f, 0x07, 0x02, 0x30, 0x2d, 0x2d, 0x2f, 0x31, (byte) 0xfc, (byte) 0xaa, 0x55, 0x0f, 0x07,
			0x02, 0x32, 0x32, 0x31, 0x2e, 0x2c, (byte) 0x88,

	(byte) 0xaa, 0x55, 0x0f, 0x07, 0x02, 0x2a, 0x28, 0x26, 0x24, 0x22, 0x21,

	(byte) 0xaa, 0x55, 0x0f, 0x07, 0x02, 0x21, 0x1f, 0x1e, 0x1d, 0x1b, (byte) 0xd9,

	(byte) 0xaa, 0x55, 0x0f, 0x07, 0x02, 0x1a, 0x19, 0x18, 0x17, 0x19, (byte) 0xae,

	(byte) 0xaa, 0x55, 0x0f, 0x07, 0x02, 0x1f, 0x2a, 0x37, 0x48, (byte) 0xd9, (byte) 0xd2,

	(byte) 0xaa, 0x55, 0x0f, 0x08, 0x01, 0x62, 0x4b, 0x00, 0x3c, 0x00, 0x3a, (byte) 0xcd,

	(byte) 0xaa, 0x55, 0x0f, 0x07, 0x02, 0x68, 0x71, 0x77, 0x76, 0x70, 0x51,

	(byte) 0xaa, 0x55, 0x0f, 0x07, 0x02, 0x66, 0x5a, 0x4e, 0x42, 0x38, (byte) 0xd5,

	(byte) 0xaa, 0x55, 0x0f, 0x07, 0x02, 0x30, 0x2d, 0x2d, 0x2f, 0x31, (byte) 0xfc,

	(byte) 0xaa, 0x55, 0x0f, 0x07, 0x02, 0x33, 0x32, 0x31, 0x2f, 0x2c, (byte) 0x81,

	(byte) 0xaa, 0x55, 0x0f, 0x07, 0x02, 0x2a, 0x28, 0x26, 0x24, 0x22, 0x21,

	(byte) 0xaa, 0x55, 0x0f, 0x07, 0x02, 0x20, 0x1f, 0x1d, 0x1c, 0x1b, 0x34

	};

	private SendCMD send;
	public boolean isMeasure = false;

	/*
	 * Simulated device: feeds canned packets and fake pressure readings
	 */
	public DemoMode(Handler _handler) {
		mHandler = _handler;
	}

	@Override
	public void run() {
		setName(this.getClass().toString());
		int cnt = 0;
		try {
			while (!stop) {
				// Only a backlog above 15 entries pauses the loop for 30 ms; below that, bytes are
				// added with no delay.
				if (Receive.originalData.size() > 15) {
					sleep(30);
				}
				Receive.originalData.add(data[cnt]);
				// Wraps to index 0 after the last byte, so the table repeats endlessly.
				cnt = (cnt + 1) % data.length;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A Thread may be started only once, so a finished send is replaced here and a running one is
	 * left to continue. Setting stop here also affects the run() loop.
	 */
	public void StartMeasure() {
		isMeasure = true;
		stop = false;
		if (send != null && send.isAlive()) {
			return;
		}
		if (send == null || send.getState() != Thread.State.NEW) {
			send = new SendCMD();
		}
		send.start();
	}

	public void StopMeasure() {
		isMeasure = false;
		stop = true;
		send = null;
	}

	private class SendCMD extends Thread {
		private int syst = 115;
		private int dia = 80;
		private int pr = 75;
		private boolean isdown = false;

		public SendCMD() {
		}

		@Override
		public void run() {
			super.run();
			// If StopMeasure ran before this thread started, isMeasure is false and only the
			// completion message is sent.
			if (isMeasure) {
				int data = 0;
				// pressure measurement started
				mHandler.sendEmptyMessage(263);
				while (!stop) {
					// The peak is redrawn on each pass, so the ramp turns down at the first step
					// where data reaches a freshly drawn value between 160 and 240.
					if (data >= getint(160, 240, 1000)) {
						isdown = true;
					}
					if (!isdown) {
						data += getint(1, 15, 100);
					} else {
						data -= getint(1, 15, 100);
						if (data < 30) {
							break;
						}
					}
					// current cuff pressure
					mHandler.obtainMessage(262, data, 0).sendToTarget();
					try {
						sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				isMeasure = false;
				// A result is sent only when the ramp ended by dropping below 30, not when stop
				// was set.
				if (!stop) {
					pr = getint(60, 110, 100);
					syst = getint(110, 200, 1000);
					// For example, syst 150 gives dia between 110 and 120.
					dia = syst - getint(30, 40, 100);

					Message msg = new Message();
					Bundle d = new Bundle();
					d.putString("sys", syst + "");
					d.putString("dia", dia + "");
					d.putString("pr", pr + "");
					msg.setData(d);
					// pressure measurement result
					msg.what = 265;
					mHandler.sendMessage(msg);
				}
			}
			// Message 1 makes the inner handler clear send, so the next StartMeasure builds a new
			// thread.
			handler.sendEmptyMessage(1);
		}

	}

	/**
	 * Draws floor(random * factor), which is 0 to factor - 1, until the value lands in [min, max];
	 * min must not exceed max and min must be below factor, or the loop never ends. For example,
	 * getint(160, 240, 1000) accepts 81 of 1000 possible values per draw.
	 */
	private int getint(int min, int max, int factor) {
		int ret = 0;
		while (true) {
			ret = (int) (Math.random() * factor);
			if ((ret >= min) && (ret <= max))
				break;
		}
		return ret;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				send = null;
			}
		}
	};

}
