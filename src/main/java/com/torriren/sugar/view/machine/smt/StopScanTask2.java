/*
 * Ends a BLE scan by clearing scanning, stopping the scan for leScanCallback and then hiding the
 * refresh indicator from the now false flag.
 */
package com.torriren.sugar.view.machine.smt;

class StopScanTask2 implements Runnable {
    final SmtDevicesListActivity activity;

    StopScanTask2(SmtDevicesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scanning = false;
        // stopLeScan only stops a scan that was started with this same callback object.
        activity.bluetoothAdapter.stopLeScan(activity.leScanCallback);

        activity.setRefreshVisible(activity.scanning);
    }
}
