/*
 * Binds YiChengDeviceSearchingActivity to ConnectService. It stores the service, registers the
 * screen's listener and starts a search on every successful connection. With no device address
 * saved, it disconnects first so the search begins from a disconnected state. With an address
 * saved, it searches without disconnecting. When the service is lost, the field is set to null,
 * and the screen's null checks depend on that.
 */
package com.torriren.sugar.view.machine.yicheng;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

class SearchServiceConnection implements ServiceConnection {
    final YiChengDeviceSearchingActivity activity;

    SearchServiceConnection(YiChengDeviceSearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger.error("YiChengDeviceSearchingActivity", "onServiceConnected");
        activity.connectService = ((ConnectService.ConnectServiceBinder) iBinder).getService();
        if (activity.connectService != null) {
            // Registered before any disconnect or search, so the status changes those calls cause
            // reach SearchConnectListener.
            activity.connectService.addConnectListener(activity.activity, activity.connectListener);
            // 未绑定设备时先断开连接,再开始搜索
            if (TextUtils.isEmpty(UserPrefs.getInstance(activity.activity).getBindedDeviceAddress())) {
                activity.connectService.disconnect();
                activity.connectService.startSearch();
            } else {

                activity.connectService.startSearch();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Logger.error("YiChengDeviceSearchingActivity", "onServiceDisconnected");
        activity.connectService = null;

    }
}
