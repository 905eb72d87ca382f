/*
 * Resets and reconnects the blood pressure link whenever any message arrives: it asks the user to
 * keep still, sets the shared static measureState to 0, calls startBluetooth, then tears down the
 * socket, client thread and read thread before clearing readFlag and calling connectPairedDevice.
 */
package com.torriren.sugar.view.manager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torriren.sugar.framework.util.ToastUtil;

class BluetoothStopHandler extends Handler {
    final PressureTestView parent;

    BluetoothStopHandler(PressureTestView pressureTestView) {
        super();
        this.parent = pressureTestView;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        ToastUtil.getInstance().showShort("请您在测试过程中尽量保持静止");
        PressureTestView.measureState = 0;
        this.parent.startBluetooth();
        // Each teardown step checks for null or a live thread first, so a repeated message skips
        // what is already gone; a failed close is only logged and the socket is dropped anyway.
        if (this.parent.socket != null) {
            try {
                this.parent.socket.close();
            } catch (Exception e) {
                Log.e(this.parent.logTag, "openAndConnectBluetooth,close() of connect socket failed", e);
            }
            this.parent.socket = null;
        }
        if (this.parent.clientThread != null && this.parent.clientThread.isAlive()) {
            this.parent.clientThread.closeSocket();
            this.parent.clientThread = null;
        }
        if (this.parent.readThread != null && this.parent.readThread.isAlive()) {
            this.parent.readThread.stopReading();
            this.parent.readThread = null;
        }
        this.parent.readFlag = false;
        this.parent.connectPairedDevice();
    }
}
