/*
 * Receives the ConnectService binder for YiChengDeviceActivity, stores the service on the activity
 * and registers the activity's listener with it. It then disconnects if no device address is
 * saved, and starts a search otherwise. When the service is lost, the activity's field is set back
 * to null, and every handler that checks that field then does nothing.
 */
package com.torriren.sugar.view.machine.yicheng;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

class ActivityServiceConnection implements ServiceConnection {
    final YiChengDeviceActivity activity;

    ActivityServiceConnection(YiChengDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger.debug("YiChengDeviceActivity", "onServiceConnected");
        // The cast holds for the local binder returned when binding with the ConnectService Intent
        // from initListeners.
        activity.connectService = ((ConnectService.ConnectServiceBinder) iBinder).getService();
        if (activity.connectService != null) {
            // The listener is registered before disconnect or startSearch, so the status changes
            // those calls cause can reach the screen.
            activity.connectService.addConnectListener(activity.activity, activity.connectListener);
            // 未绑定设备时断开连接,否则开始搜索
            if (TextUtils.isEmpty(UserPrefs.getInstance(activity.activity).getBindedDeviceAddress())) {
                activity.connectService.disconnect();
            } else {

                activity.connectService.startSearch();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Logger.error("YiChengDeviceActivity", "onServiceDisconnected");
        activity.connectService = null;

    }
}
