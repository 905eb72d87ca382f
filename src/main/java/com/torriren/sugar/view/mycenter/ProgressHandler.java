/*
 * Drives the download percentage text of the health-score sync screen from the activity's progress
 * field, using each message's what value as the percent.
 */
package com.torriren.sugar.view.mycenter;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final HealthScoreSynchronousActivity activity;

    ProgressHandler(HealthScoreSynchronousActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Progress 2 shows 100%, 0 shows the percent and re-posts after maxDelay, and any other
        // value shows 0%. Re-posting stops once progress leaves 0. From 0 the posts go 2, 4, ...,
        // 98, 100, then repeat 100.
        if (this.activity.progress == 2) {
            this.activity.downloadText.setText("100%");
        } else if (this.activity.progress == 0) {
            this.activity.downloadText.setText(msg.what + "%");
            this.activity.downloadStatusText.setText("正在下载数据");
            // Advance by 2% per tick until 99%, then keep re-posting the same value
            this.activity.handler.sendEmptyMessageDelayed(msg.what < 99 ? msg.what + 2 : msg.what, this.activity.maxDelay);
        } else {
            this.activity.downloadText.setText("0%");
        }
    }
}
