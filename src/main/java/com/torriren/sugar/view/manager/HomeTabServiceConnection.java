/*
 * Connects ManagerHomeTabActivity to ConnectService. On connect it stores the service in the
 * activity's connectService field and registers the activity's connectCallback as a connect
 * listener. While insertFlag is 0, it also selects tab insertFlag + 1, which is tab 1. On
 * disconnect it clears the field.
 */
package com.torriren.sugar.view.manager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

class HomeTabServiceConnection implements ServiceConnection {
    final ManagerHomeTabActivity activity;

    HomeTabServiceConnection(ManagerHomeTabActivity activity) { this.activity = activity; }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.error("管血糖", "onServiceConnected");
        // The cast expects the binder to be a ConnectService.ConnectServiceBinder.
        activity.connectService = ((ConnectService.ConnectServiceBinder) service).getService();
        if (activity.connectService != null) {
            activity.connectService.addConnectListener(activity, activity.connectCallback);
            if (activity.insertFlag == 0) activity.selectTab(activity.insertFlag + 1);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.connectService = null;
    }
}
