/*
 * When the withdraw option is confirmed, sends a withdraw request for the activity's
 * testStripsOrderId and passes the result to WithdrawResultCallback.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;

class WithdrawCallback implements PopupHelper.RolloutCallback {

    final ControlSugarGoldActivity activity;

    WithdrawCallback(ControlSugarGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRollout() {
        ApiClient.getInstance().withdraw(activity.activity, activity.testStripsOrderId, new WithdrawResultCallback(this));
    }
}
