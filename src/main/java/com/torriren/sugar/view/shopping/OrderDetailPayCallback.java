/*
 * Handles the order-detail payment request. On success it clears the activity's order cache, then
 * either hands the returned data to the Alipay flow or, with no data, goes straight to the
 * pay-status screen. OrderDetailPayResultListener receives the Alipay outcome and reuses the same
 * PayResultBean.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * Name：订单详情支付回调
 */
class OrderDetailPayCallback implements ResponseCallback<PayResultBean> {

    final ShoppingOrderDetailActivity activity;

    OrderDetailPayCallback(ShoppingOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<PayResultBean> response) {
        activity.hideLoading();

        if (response.status.code == 1) {
            // The cache is cleared before either branch, so it is gone even if Alipay later fails.
            activity.clearOrderCache();
            PayResultBean payResult = response.data;
            if (payResult != null) {
                String callback = payResult.getCallback();
                // The amount is passed as a string built by concatenation, and the callback value
                // from the reply is forwarded unchanged.
                activity.payHelper.payWithAlipay(
                        activity.getWindow().getDecorView(),
                        activity.getString(R.string.alipay_orderinformationstr),
                        activity.orderNum,
                        activity.amount + "",
                        callback,
                        new OrderDetailPayResultListener(this, payResult)
                );
            } else {
                // With no body, a fresh PayResultBean with pay type 2 is sent under the "data"
                // extra; its success flag is left at its default.
                Intent i = new Intent(activity.activity, ShoppingPayStatusActivity.class);
                payResult = new PayResultBean();
                payResult.setPayType(2);
                i.putExtra("data", payResult);
                activity.startActivityThrottled(i);
            }
        }
    }
}
