/*
 * Receives the binding to ConnectService for the home activity. It stores the service on the
 * activity, registers the activity's connect listener with it and, when a device address is saved
 * in UserPrefs, starts connecting to that device. Disconnection is ignored, so
 * activity.connectService keeps the last service it was given.
 */
package com.torriren.sugar;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

class ServiceBindingListener implements ServiceConnection {
    final BSKSugarHomeActivity activity;

    ServiceBindingListener(BSKSugarHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast assumes the binder is ConnectService's own binder class; any other IBinder
        // throws ClassCastException.
        activity.connectService = ((ConnectService.ConnectServiceBinder) service).getService();
        Logger.debug("ConnectService", "蓝牙");

        if (activity.connectService != null) {
            // The listener is set before connectBoundDevice so state callbacks from this connection
            // attempt reach the activity.
            activity.connectService.addConnectListener(activity.activity, activity.connectListener);

            // 如果设备已经绑定，则开始连接设备
            if (!TextUtils.isEmpty(UserPrefs.getInstance(activity.activity).getBindedDeviceAddress())) {
                activity.connectService.connectBoundDevice();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
