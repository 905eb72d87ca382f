/*
 * Handles two sport-screen broadcast actions: "refresh_manager_sport" starts the refresh view, and
 * "sport_top" reloads data directly without it; any other action is ignored.
 */
package com.torriren.sugar.view.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SportRefreshReceiver extends BroadcastReceiver {
    final ManagerSportActivity activity;

    SportRefreshReceiver(ManagerSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing from the literal side means a broadcast without an action just matches neither
        // branch.
        if ("refresh_manager_sport".equals(intent.getAction()))
            activity.refreshView.startRefresh();
        else if ("sport_top".equals(intent.getAction()))
            activity.refreshSportData();
    }
}
