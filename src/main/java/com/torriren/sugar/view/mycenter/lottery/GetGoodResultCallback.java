/*
 * Handles the reply to the prize claim sent by OrderDetailActivity. On status code 1 it shows a
 * toast with the returned score, broadcasts refresh_mycenter, marks the held order detail as
 * status 3 and redraws the detail screen.
 */
package com.torriren.sugar.view.mycenter.lottery;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.lottery.LotteryGetGoodBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class GetGoodResultCallback implements ResponseCallback<LotteryGetGoodBean> {
    final OrderDetailActivity activity;

    GetGoodResultCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<LotteryGetGoodBean> response) {
        activity.hideLoading();
        if (response.status.code == 1) {
            activity.showToast(activity.getString(R.string.mycenter_integral_lottery_order_detail_get_good_tip)+response.data.getScore());
            activity.sendBroadcast(new Intent("refresh_mycenter"));
            // Status 3 must be set before requestPermissions, because the redraw hides the claim
            // button for every status except 2.
            activity.orderDetail.setStatus(3);
            activity.requestPermissions();
        }
    }
}
