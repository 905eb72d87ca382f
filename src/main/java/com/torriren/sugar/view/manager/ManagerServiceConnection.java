/*
 * Links ManagerSugarActivity to the bound ConnectService: on connect it stores the service,
 * registers the activity's connect listener and connects to the saved device when an address is
 * stored; on disconnect it clears the reference.
 */
package com.torriren.sugar.view.manager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

class ManagerServiceConnection implements ServiceConnection {
    final ManagerSugarActivity activity;

    ManagerServiceConnection(ManagerSugarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.error("管血糖Sugar", "onServiceConnected");
        // The cast to ConnectServiceBinder holds only for a binder returned by ConnectService in
        // this process.
        this.activity.connectService = ((ConnectService.ConnectServiceBinder) service).getService();
        if (this.activity.connectService != null) {
            this.activity.connectService.addConnectListener(this.activity.context, this.activity.connectListener);
            if (!TextUtils.isEmpty(UserPrefs.getInstance(this.activity.context).getBindedDeviceAddress())) {
                this.activity.connectService.connectBoundDevice();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Callers must null-check connectService, since it is cleared here when the service drops.
        this.activity.connectService = null;
    }
}
