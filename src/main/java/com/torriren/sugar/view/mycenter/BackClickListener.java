/*
 * Back button for HealthReportsActivity: steps back through the report WebView's history first,
 * and closes the activity with its exit animation only when no earlier page remains.
 */
package com.torriren.sugar.view.mycenter;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final HealthReportsActivity activity;

    BackClickListener(HealthReportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.reportWebView.canGoBack()) {
            activity.reportWebView.goBack();
        } else {
            activity.finishWithAnimation();
        }
    }
}
