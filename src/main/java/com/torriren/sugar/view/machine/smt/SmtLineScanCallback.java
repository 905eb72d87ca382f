/*
 * Bluetooth LE scan callback that does no work itself: it hands every result to the activity's UI
 * thread as an SmtLineDeviceFoundTask, so the device list and connect state change only there.
 */
package com.torriren.sugar.view.machine.smt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * SM-T扫描回调
 *
 */
class SmtLineScanCallback implements BluetoothAdapter.LeScanCallback {
    final SmtLineMainActivity activity;

    SmtLineScanCallback(SmtLineMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        activity.runOnUiThread(new SmtLineDeviceFoundTask(this, device));
    }
}
