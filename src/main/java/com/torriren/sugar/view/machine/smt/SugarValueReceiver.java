/*
 * On a sugar-value broadcast, inserts the user's latest stored value at index 0 of the history
 * list and refreshes the list view, so the newest entry comes first.
 */
package com.torriren.sugar.view.machine.smt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.model.database.SugarValueDao;

class SugarValueReceiver extends BroadcastReceiver {
    final SmtHistoricalDataActivity activity;

    SugarValueReceiver(SmtHistoricalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("THservice.ACTION_CATCH_SUGARVALUE".equals(intent.getAction())) {
            double glucose;
            glucose = intent.getDoubleExtra("value", 5.5);
            System.out.println("列表中接收到广播：：" + glucose);
            // The inserted entry is read from SugarValueDao for the current user, not taken from
            // the broadcast value printed above.
            activity.sugarValues.add(0, SugarValueDao.getInstance(activity.activity).getLatestValue(activity.getDbHelper().getUserId()));
            activity.dataListView.updateValues(activity.sugarValues);
        }
    }
}
