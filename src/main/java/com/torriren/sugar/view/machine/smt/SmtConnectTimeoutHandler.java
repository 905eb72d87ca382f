/*
 * Runs a 120-second connect countdown by posting message 0 to connectTimeoutHandler every second.
 * retryCount decides whether a message counts down, shows failure or shows authorization failure.
 */
package com.torriren.sugar.view.machine.smt;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SmtConnectTimeoutHandler extends Handler {
    final SmtDevicesListActivity activity;

    SmtConnectTimeoutHandler(SmtDevicesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.pollCount++;
        // With retryCount 0, pollCount 5 shows "115s" plus loadingDots.substring(0, 3) (5 % 3 +
        // 1), so loadingDots needs at least 3 characters. At 120 the count resets and retryCount
        // becomes 2; any other retryCount, such as 1, does nothing.
        if (activity.retryCount == 0) {
            if (activity.pollCount >= 120) {
                activity.pollCount = 0;
                activity.retryCount = 2;
                activity.refreshLayout.setVisibility(View.GONE);
                activity.remindText.setText("连接失败");
            } else {
                activity.connectTimeoutHandler.sendEmptyMessageDelayed(0, 1000);
                activity.remindText.setText("正在连接设备" + (120 - activity.pollCount) + "s"
                        + activity.loadingDots.substring(0, (activity.pollCount % 3) + 1));
            }
        } else if (activity.retryCount == 2) {
            activity.pollCount = 0;
            activity.refreshLayout.setVisibility(View.GONE);
            activity.remindText.setText("授权失败");
        }
    }
}
