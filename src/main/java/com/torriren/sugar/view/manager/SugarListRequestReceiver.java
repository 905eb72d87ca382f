/*
 * On a "RequestSugarList" broadcast, reloads the sugar list in mode 2 from the current time
 * formatted as "yyyy-MM-dd HH:mm:ss", replacing all groups, then broadcasts
 * "refresh_manager_sugar".
 */
package com.torriren.sugar.view.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.framework.util.SugarUtils;

import java.util.Date;

/**
    广播接收器:刷新血糖数据
 */
class SugarListRequestReceiver extends BroadcastReceiver {
    final ManagerSugarListActivity activity;

    SugarListRequestReceiver(ManagerSugarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("RequestSugarList")) {
            this.activity.loadSugarPage(2, SugarUtils.formatDate("yyyy-MM-dd HH:mm:ss", new Date()));
            // The follow-up broadcast uses a different action, so it does not re-enter this
            // receiver's branch.
            this.activity.sendBroadcast(new Intent("refresh_manager_sugar"));
        }
    }
}
