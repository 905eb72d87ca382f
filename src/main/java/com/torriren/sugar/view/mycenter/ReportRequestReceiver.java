package com.torriren.sugar.view.mycenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "RequestHealthReports" clears analysisLoaded and reselects tab 0 with a rebuilt title bar.
 * "WERequestHealthReports" (after a WeChat payment) reloads the report page. Other actions are ignored.
 */
class ReportRequestReceiver extends BroadcastReceiver {
    final HealthReportsActivity activity;

    ReportRequestReceiver(HealthReportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String body = intent.getAction();
        if ("RequestHealthReports".equals(body)) {
            activity.analysisLoaded = false;
            activity.setTabSelected(0);
            activity.initTitleBar();
        } else if ("WERequestHealthReports".equals(body)) {
            activity.initTitleBar();
        }
    }
}
