/*
 * Handles the server reply to a lottery purchase and reaches BuyLotteryActivity through the
 * LotteryConfirmListener that created it.
 */
package com.torriren.sugar.view.mycenter.lottery;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

class LotteryPurchaseResultCallback implements ResponseCallback<String> {
    final LotteryConfirmListener listener;

    LotteryPurchaseResultCallback(LotteryConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        listener.activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<String> response) {
        listener.activity.hideLoading();
        // On success the confirm popup is closed, a success toast is shown, refresh_mycenter is
        // broadcast and the order list is opened. On any other code only the loading indicator is
        // hidden and the popup stays open.
        if (response.status.code == 1) {
            listener.activity.confirmPopup.dismissPopup();
            ToastUtil.getInstance().showResId(R.string.mycenter_integral_lottery_tip_suc);
            listener.activity.sendBroadcast(new Intent("refresh_mycenter"));
            listener.activity.startActivityThrottled(new Intent(listener.activity.activity,OrderListActivity.class));
        }
    }
}
