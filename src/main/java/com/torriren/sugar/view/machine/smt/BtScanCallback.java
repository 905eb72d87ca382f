/*
 * Watches Bluetooth LE scan results for the one device whose address equals the manager's target
 * address, and on a match raises the manager's deviceFound flag, which the manager's scan loop
 * polls to stop scanning and start connecting.
 */
package com.torriren.sugar.view.machine.smt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.torriren.sugar.framework.util.Logger;

class BtScanCallback implements BluetoothAdapter.LeScanCallback {
    final SmtBluetoothManager manager;

    BtScanCallback(SmtBluetoothManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] bytes) {
        // The manager's address must be set before scanning starts, since getAddress() is called
        // on every result.
        if (manager.getAddress().equals(bluetoothDevice.getAddress())) {
            manager.deviceFound = true;
            Logger.error("BTManager", "已搜索到。。。");
        }
    }
}
