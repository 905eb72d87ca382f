/*
 * Receives ConnectService connection events for ManagerHomeTabActivity. Only state changes are
 * acted on: each one logs the status and, while insertFlag is 0, selects tab insertFlag + 1, which
 * is tab 1. The progress, error, device-found and bind-success callbacks have empty bodies.
 */
package com.torriren.sugar.view.manager;

import android.bluetooth.BluetoothDevice;

import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

class HomeTabStatusListener implements ConnectService.ConnectListener {
    final ManagerHomeTabActivity activity;

    HomeTabStatusListener(ManagerHomeTabActivity activity) { this.activity = activity; }

    @Override
    public void onStateChanged(int status, BluetoothDevice device) {
        Logger.error("管血糖", "onStateChanged   " + status);
        if (activity.insertFlag == 0) activity.selectTab(activity.insertFlag + 1);
    }

    @Override
    public void onProgress(String service, long timestamp) {}

    @Override
    public void onError(int error, String e) {}

    @Override
    public void onDeviceFound(BluetoothDevice device) {}

    @Override
    public void onBindSuccess() {}
}
