/*
 * Reloads the medication screen when the "refresh_medicine_record" broadcast arrives.
 */
package com.torriren.sugar.view.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles the medication record refresh broadcast.
 */
class TakeMedicineRefreshReceiver extends BroadcastReceiver
{
    final TakeMedicineActivity activity;

    TakeMedicineRefreshReceiver(TakeMedicineActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if ("refresh_medicine_record".equals(intent.getAction())) {
            // The reload goes through the activity's requestPermissions path.
            this.activity.requestPermissions();
        }
    }
}
