/*
 * On a "RequestSugarListDetail" broadcast, asks the server for the meal-time settings and lets
 * EatTimeCallback store the answer on the detail activity.
 */
package com.torriren.sugar.view.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.model.ApiClient;

/**
    广播接收器:理论吃饭时间
 */
class SugarDetailRequestReceiver extends BroadcastReceiver {
    final ManagerSugarListDetailActivity activity;

    SugarDetailRequestReceiver(ManagerSugarListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction is dereferenced, so an intent without an action would throw here.
        if (intent.getAction().equals("RequestSugarListDetail")) {
            ApiClient.getInstance().queryBloodSugarTypeTime(this.activity.activity, new EatTimeCallback(this));
        }
    }
}
