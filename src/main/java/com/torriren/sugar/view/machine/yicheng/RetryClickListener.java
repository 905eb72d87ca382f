/*
 * Click handler for the retry button of YiChengDeviceActivity, created with the status code that
 * showed the button. Code 7 reconnects to the service's last device. Codes 5, 0 and -2 call
 * connectBoundDevice, and any other code does nothing. The service field is read at click time, so
 * a click does nothing once the service has been lost.
 */
package com.torriren.sugar.view.machine.yicheng;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final YiChengDeviceActivity activity;
    /**
     * Fixed when the listener is created; the button keeps this action until onConnectStatus
     * attaches a new listener for another status.
     */
    final int retryCode;

    RetryClickListener(YiChengDeviceActivity activity, int retryCode) {
        this.activity = activity;
        this.retryCode = retryCode;
    }

    @Override
    public void onClick(View v) {
        switch (retryCode) {
            // A connect timeout retries the last device directly. Codes 5, 0 and -2 all call
            // connectBoundDevice.
            case 7:
                // 重新连接
                if (activity.connectService != null) {
                    activity.connectService.connect(activity.connectService.getLastDevice());
                }
                break;
            case 5:
                // 重新搜索设备
                if (activity.connectService != null) {
                    activity.connectService.connectBoundDevice();
                }
                break;
            case 0:
                // 重新搜索设备
                if (activity.connectService != null) {
                    activity.connectService.connectBoundDevice();
                }
                break;
            case -2:
                // 重新连接
                if (activity.connectService != null) {
                    activity.connectService.connectBoundDevice();
                }
                break;
            default:
                break;
        }
    }
}
