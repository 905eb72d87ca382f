/*
 * Receives BLE scan results and passes each device to AddScannedDeviceTask on the UI thread for
 * filtering and adding to the list; rssi and scanRecord are ignored.
 */
package com.torriren.sugar.view.machine.smt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class SmtLeScanCallback implements BluetoothAdapter.LeScanCallback {
    final SmtDevicesListActivity activity;

    SmtLeScanCallback(SmtDevicesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi,
                         byte[] scanRecord) {
        activity.runOnUiThread(new AddScannedDeviceTask(this, device));
    }
}
