/*
 * Click handler on the historical-data screen that opens SmtElectricityActivity through the
 * throttled launcher, using activity.activity as the Intent's Context.
 */
package com.torriren.sugar.view.machine.smt;

import android.content.Intent;
import android.view.View;

class OpenElectricityClickListener implements View.OnClickListener {
    final SmtHistoricalDataActivity activity;

    OpenElectricityClickListener(SmtHistoricalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activity, SmtElectricityActivity.class);
        activity.startActivityThrottled(intent);
    }
}
