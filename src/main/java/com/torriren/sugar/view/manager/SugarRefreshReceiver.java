/*
 * Starts the sugar screen's refresh view when a "refresh_manager_sugar" broadcast arrives; other
 * actions are ignored.
 */
package com.torriren.sugar.view.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SugarRefreshReceiver extends BroadcastReceiver {
    final ManagerSugarActivity activity;

    SugarRefreshReceiver(ManagerSugarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("refresh_manager_sugar")) {
            activity.refreshView.startRefresh();
        }
    }
}
