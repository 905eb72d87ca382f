/*
 * Broadcast receiver that reloads the balance screen by calling initTitleBar when the intent
 * action is "refresh_balance". It ignores other actions.
 */
package com.torriren.sugar.view.mycenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BalanceRefreshReceiver extends BroadcastReceiver {
    final MyCenterBalanceActiivty activity;

    BalanceRefreshReceiver(MyCenterBalanceActiivty activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("refresh_balance")) {
            this.activity.initTitleBar();
        }
    }
}
