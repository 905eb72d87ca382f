/*
 * Gives ManagerSugarActivity a ConnectService.ConnectListener whose five callbacks all have empty
 * bodies, so state changes, found devices, progress, errors and bind success reported by the
 * service cause no action here.
 */
package com.torriren.sugar.view.manager;

import android.bluetooth.BluetoothDevice;

import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

class ConnectServiceListenerAdapter implements ConnectService.ConnectListener {
    final ManagerSugarActivity activity;

    ConnectServiceListenerAdapter(ManagerSugarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int state, BluetoothDevice device) {
    }

    @Override
    public void onDeviceFound(BluetoothDevice bluetoothDevice) {
    }

    @Override
    public void onProgress(String msg, long arg) {
    }

    @Override
    public void onError(int type, String msg) {
    }

    @Override
    public void onBindSuccess() {
    }
}
