/*
 * Scan callback that forwards each LE scan result to the service handler as a what 3 message with
 * the device as obj. Filtering and connecting then happen in ConnectHandler on the handler's
 * thread; rssi and scanRecord are dropped.
 */
package com.torriren.sugar.view.machine.yicheng.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Message;

/**
 * @className DeviceScanCallback
 * @packageName com.torriren.sugar.view.machine.yicheng.service
 */
class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {

    final ConnectService service;

    DeviceScanCallback(ConnectService service) {
        this.service = service;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        Message msg = new Message();
        msg.obj = device;
        msg.what = 3;
        service.handler.sendMessage(msg);
    }
}
