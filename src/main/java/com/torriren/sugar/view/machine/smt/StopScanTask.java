/*
 * Runnable that ends a Bluetooth LE scan. It clears the activity's scanning flag, stops the scan
 * with the activity's callback and passes the cleared flag to showRefreshView; bluetoothAdapter
 * must be non-null when it runs.
 */
package com.torriren.sugar.view.machine.smt;

class StopScanTask implements Runnable
{
    final SmtLineMainActivity activity;
    
    StopScanTask( SmtLineMainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.scanning = false;
        activity.bluetoothAdapter.stopLeScan( activity.mLeScanCallback );
        activity.showRefreshView( activity.scanning );
    }
    
}
