/*
 * Runs on the service handler with a GATT connection state change. On connect it records the
 * state, stops the connect countdown and starts service discovery, whose result comes back through
 * onServicesDiscovered. On disconnect it reports state -2 to every listener and then closes the
 * GATT. Other states, such as connecting, are ignored.
 */
package com.torriren.sugar.view.machine.yicheng.service;

import android.bluetooth.BluetoothGatt;
import android.util.Log;

import com.torriren.sugar.framework.util.Logger;

import java.util.Map;

/**
 * @className ConnectionStateTask
 * @packageName com.torriren.sugar.view.machine.yicheng.service
 */
class ConnectionStateTask implements Runnable {

    final GattCallback gattCallback;
    final int newState;

    ConnectionStateTask(GattCallback gattCallback, int newState) {
        this.gattCallback = gattCallback;
        this.newState = newState;
    }

    @Override
    public void run() {
        if (newState == BluetoothGatt.STATE_CONNECTED) {//当前连上
            gattCallback.service.gattState = BluetoothGatt.STATE_CONNECTED;
            gattCallback.service.connected = true;
            // Removing pending what 1 messages ends the ConnectHandler connect countdown, which
            // would otherwise disconnect when it reached zero; the counter is zeroed as well.
            gattCallback.service.connectCountdown = 0;
            gattCallback.service.handler.removeMessages(1);
            Logger.info("ConnectService", "已连接");
            Logger.info("ConnectService", "蓝牙连接成功！----" + (gattCallback.service.getConnectedDevice() == null ? "未知" : gattCallback.service.getConnectedDevice().getName()));
            // discoverServices only starts discovery. Its boolean result, whether the request was
            // accepted, is just logged and not acted on.
            Log.i("console", "Connected to GATT server.");
            // Attempts to discover services after successful connection.
            Log.i("console",
                    "Attempting to start service discovery:"
                            + gattCallback.service.bluetoothGatt.discoverServices());

        } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {//连接断开
            gattCallback.service.gattState = BluetoothGatt.STATE_DISCONNECTED;
            Log.i("console", "Disconnected from GATT server.");
            gattCallback.service.connected = false;
            Logger.info("ConnectService", "蓝牙断开!");
            // Listeners hear state -2 before closeGatt runs, so the GATT is still open while their
            // callbacks run.
            gattCallback.service.connectState = -2;
            for (Map.Entry<String, ConnectService.ConnectListener> entry : gattCallback.service.connectListeners.entrySet()) {
                entry.getValue().onStateChanged(gattCallback.service.connectState,
                        gattCallback.service.getConnectedDevice());
            }
            gattCallback.service.closeGatt();
        }
    }
}
