package com.torriren.sugar.view.manager;

import android.bluetooth.BluetoothDevice;

import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

/**
 * Every callback is empty. Events from ConnectService are accepted, but nothing on this screen
 * reacts to them.
 */
class ConnectServiceListenerAdapter implements ConnectService.ConnectListener {
    final ManagerSugarActivity activity;

    ConnectServiceListenerAdapter(ManagerSugarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceFound(int rssi, BluetoothDevice device) {
    }

    @Override
    public void onDeviceConnected(BluetoothDevice bluetoothDevice) {
    }

    @Override
    public void onProgress(String msg, long arg) {
    }

    @Override
    public void onDataReceived(int type, String msg) {
    }

    @Override
    public void onDisconnected() {
    }
}
