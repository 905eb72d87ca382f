/*
 * Starts a manual sync and sets syncPending to 1, so the next sync-success status (12) shows the
 * manual-sync text and toast.
 */
package com.torriren.sugar.view.machine.yicheng;

import android.view.View;

/** 手动同步点击监听 */
class SyncClickListener implements View.OnClickListener {
    final YiChengDeviceActivity activity;

    SyncClickListener(YiChengDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.connectService != null) {
            activity.syncPending = 1;
            activity.connectService.syncData();
        }
    }
}
