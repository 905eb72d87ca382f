/*
 * Completes a balance payment for a group order once the server replies with status code 1. The
 * returned bean is flagged successful with pay type 3 and shown in ShoppingPayStatusActivity with
 * the group id and share title. It then broadcasts a group order detail refresh and closes the
 * detail screen; any other code only hides the loading view.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class BalancePayResultCallback implements ResponseCallback<PayResultBean> {
    final ShoppingGroupOrderDetailActivity activity;

    BalancePayResultCallback(ShoppingGroupOrderDetailActivity shoppingGroupOrderDetailActivity) {
        this.activity = shoppingGroupOrderDetailActivity;
    }

    @Override
    public void onStart() {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<PayResultBean> responseWrapper) {
        this.activity.hideLoading();
        if (responseWrapper.status.code == 1) {
            PayResultBean payResultBean = responseWrapper.data;
            payResultBean.setSuc(true);
            Intent intent = new Intent(this.activity.activity, ShoppingPayStatusActivity.class);
            payResultBean.setPayType(3);
            intent.putExtra("data", payResultBean);
            intent.putExtra("orderType", 1);
            intent.putExtra("orderGOOdImg", this.activity.shareTitle);
            intent.putExtra("orderGOOdId", this.activity.orderDetail.getGroupId() + "");
            this.activity.startActivityThrottled(intent);
            // Unlike the Alipay path, this path sends no refresh_group_order_list or
            // refresh_mycenter broadcast.
            this.activity.sendBroadcast(new Intent("refresh_grouporderdetail"));
            this.activity.finishWithAnimation();
        }
    }
}
