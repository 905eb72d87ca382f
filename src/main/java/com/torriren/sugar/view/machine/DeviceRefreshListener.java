/*
 * Pull-to-refresh restarts the load by calling the activity's permission request again rather than
 * reloading the list directly.
 */
package com.torriren.sugar.view.machine;

import android.view.ViewGroup;

import com.torriren.sugar.framework.support.RefreshableView;

class DeviceRefreshListener implements RefreshableView.RefreshListener {
    final SelectDeviceActivity activity;

    DeviceRefreshListener(SelectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(ViewGroup view) {
        // 重新开始刷新
        activity.requestPermissions();
    }
}
