/*
 * Listens for the requestAddress broadcast that ApplyTestStripsActivity registers for and reloads
 * the delivery address through initTitleBar; other actions are ignored.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ApplyTestStripsReceiver extends BroadcastReceiver {
    final ApplyTestStripsActivity activity;

    ApplyTestStripsReceiver(ApplyTestStripsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("requestAddress".equals(intent.getAction())) {
            activity.initTitleBar();
        }
    }
}
