/*
 * Handles a NoDataBean reply on the order detail screen. On header code 1 it broadcasts both
 * "refresh_orderdetail" and "refresh_orders", then opens GoodsReviewsActivity for this order. Any
 * other code only hides the loading indicator.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class OrderReviewCallback implements ResponseCallback<NoDataBean> {

    final ShoppingOrderDetailActivity activity;

    OrderReviewCallback(ShoppingOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<NoDataBean> response) {
        activity.hideLoading();
        if (response.header.code == 1) {
            activity.sendBroadcast(new Intent("refresh_orderdetail"));
            activity.sendBroadcast(new Intent("refresh_orders"));
            Intent intent = new Intent(activity, GoodsReviewsActivity.class);
            intent.putExtra("orderNum", activity.orderNum);
            // An isfrom of 1 marks the detail screen as the caller; OrderActionHandler opens the
            // same screen with 2 from the list.
            intent.putExtra("isfrom", 1);
            activity.startActivityThrottled(intent);
        }
    }
}
