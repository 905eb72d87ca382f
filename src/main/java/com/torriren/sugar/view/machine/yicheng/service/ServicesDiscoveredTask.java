/*
 * Runs on the service handler once GATT service discovery finishes. A successful discovery passes
 * the services to ConnectService, reports state 8 to every listener, queues the bind check, syncs
 * the time and stops the scan. A failed discovery is only logged: no listener is notified, and no
 * bind or time sync starts.
 */
package com.torriren.sugar.view.machine.yicheng.service;

import android.bluetooth.BluetoothGatt;

import com.torriren.sugar.framework.util.Logger;

import java.util.Map;

/**
 * @className ServicesDiscoveredTask
 * @packageName com.torriren.sugar.view.machine.yicheng.service
 */
class ServicesDiscoveredTask implements Runnable {

    final GattCallback gattCallback;
    final int status;
    final BluetoothGatt gatt;

    ServicesDiscoveredTask(GattCallback gattCallback, int status, BluetoothGatt gatt) {
        this.gattCallback = gattCallback;
        this.status = status;
        this.gatt = gatt;
    }

    @Override
    public void run() {
        // Services are handled before state 8 is reported, then binding (what 7), time sync and
        // stopping the scan follow in that order.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Logger.error("ConnectService", "mBluetoothGatt.getDevice().getAddress()" + gatt.getDevice().getAddress());
            ConnectService.handleServices(gattCallback.service, gatt.getServices());
            Logger.info("ConnectService", "ACTION_GATT_SERVICES_DISCOVERED");
            Logger.info("ConnectService", "已连接onServicesDiscovered");
            gattCallback.service.connectState = 8;
            for (Map.Entry<String, ConnectService.ConnectListener> entry : gattCallback.service.connectListeners.entrySet()) {
                entry.getValue().onStateChanged(gattCallback.service.connectState, gattCallback.service.getConnectedDevice());
            }
            // sendEmptyMessage only queues what 7 on the same handler, so the bind check in
            // ConnectHandler runs after this task returns, after both syncTime and stopSearch.
            gattCallback.service.handler.sendEmptyMessage(7);
            gattCallback.service.syncTime();
            Logger.error("发送：", "同步时间2");
            //停止扫描
            gattCallback.service.stopSearch();
        } else {
            Logger.error("console", "onServicesDiscovered received: " + status);
        }
    }
}
