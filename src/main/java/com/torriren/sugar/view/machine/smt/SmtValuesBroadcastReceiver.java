/*
 * Receiver on the readings list screen that handles only THservice.ACTION_CATCH_SUGARVALUE. It
 * shows the broadcast value as the latest reading and puts the user's newest stored reading at the
 * top of the list.
 */
package com.torriren.sugar.view.machine.smt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SmtValuesBroadcastReceiver extends BroadcastReceiver {
    final SmtValuesListActivity activity;

    SmtValuesBroadcastReceiver(SmtValuesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("THservice.ACTION_CATCH_SUGARVALUE".equals(action)) {
            // Falls back to 5.5 when the intent has no "value" extra.
            double value = intent.getDoubleExtra("value", 5.5);
            System.out.println("列表中接收到广播：：" + value);
            activity.latestValueView.setText(value + "");
            // The list entry comes from the database, not from the broadcast value. It is inserted
            // at index 0 so the newest reading appears first.
            activity.sugarValues.add(0, activity.sugarValueDao.getLatestValue(activity.getDbHelper().getUserId()));
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
