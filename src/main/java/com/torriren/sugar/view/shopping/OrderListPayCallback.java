/*
 * Handles the Alipay payment-request reply for ShoppingOrderListView. With data, it starts Alipay
 * using the order number and callback from the reply and the view's payAmount, and
 * OrderListPayResultListener gets the outcome. Otherwise it reports the result to the host
 * straight away.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * Name：支付回调
 */
class OrderListPayCallback implements ResponseCallback<PayResultBean> {

    final ShoppingOrderListView parent;

    OrderListPayCallback(ShoppingOrderListView parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        if (parent.listener != null) {
            parent.listener.onRequestFailed();
        }
    }

    @Override
    public void onResponse(ResponseWrapper<PayResultBean> response) {
        if (parent.listener != null) {
            parent.listener.onRequestFinished();
        }

        if (response.status.code == 1) {
            PayResultBean payResult = response.data;
            // Both goodsType and the reply body must be non-null to start Alipay; goodsType gets a
            // value in its field declaration.
            if (parent.goodsType != null && payResult != null) {
                parent.payHelper.payWithAlipay(
                        parent.getRootView(),
                        parent.context.getString(R.string.alipay_orderinformationstr),
                        payResult.getOrderNum(),
                        parent.payAmount + "",
                        payResult.getCallback(),
                        new OrderListPayResultListener(this, payResult)
                );
            } else if (parent.listener != null) {
                if (payResult != null) {
                    payResult.setSuc(false);
                }
                // The host may receive null here when the body was missing; otherwise the bean is
                // marked unsuccessful first.
                parent.listener.onPaymentResult(payResult);
            }
        }
    }
}
