/*
 * Handles the payment status reply. On header code 1 it marks the result as a successful payment
 * of type 3, sends it to ShoppingPayStatusActivity and closes the detail screen. Any other code
 * only hides the loading indicator.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class PayStatusCallback implements ResponseCallback<PayResultBean> {

    final ShoppingOrderDetailActivity activity;

    PayStatusCallback(ShoppingOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<PayResultBean> response) {
        activity.hideLoading();
        if (response.header.code == 1) {
            // 请求成功
            PayResultBean bean = response.data;
            // A null body is replaced by an empty bean, so the status screen still gets a result
            // to show.
            if (bean == null) {
                bean = new PayResultBean();
            }
            bean.setSuc(true);
            bean.setPayType(3);
            Intent intent = new Intent(activity.activity, ShoppingPayStatusActivity.class);
            intent.putExtra("data", bean);
            activity.startActivityThrottled(intent);
            activity.finishWithAnimation();
        }
    }
}
