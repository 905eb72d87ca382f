/*
 * Calls ManagerOtherActivity.initViews to rebuild its views when a refresh_medicine_record
 * broadcast arrives, and ignores other actions.
 */
package com.torriren.sugar.view.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MedicineRefreshReceiver extends BroadcastReceiver {
    final ManagerOtherActivity activity;

    MedicineRefreshReceiver(ManagerOtherActivity activity) { this.activity = activity; }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant comes first, so a broadcast with no action is ignored rather than throwing.
        if ("refresh_medicine_record".equals(intent.getAction()))
            activity.initViews();
    }
}
