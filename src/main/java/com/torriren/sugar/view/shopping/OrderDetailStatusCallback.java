/*
 * Checks an order's current state before paying for it again in ShoppingOrderListView. An order
 * reported with status 6 is marked as such in the list; any other status moves on to fetchBalance
 * and so to the pay-type popup.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.shopping.OrderDetailBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

/**
 * 订单状态查询回调
 */
class OrderDetailStatusCallback implements ResponseCallback<OrderDetailBean> {

    final ShoppingOrderListView parent;

    OrderDetailStatusCallback(ShoppingOrderListView parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        if (parent.listener != null) {
            parent.listener.onRequestFailed();
        }
    }

    @Override
    public void onResponse(ResponseWrapper<OrderDetailBean> response) {
        if (parent.listener != null) {
            parent.listener.onRequestFinished();
        }
        if (response.status.code == 1) {
            OrderDetailBean detail = response.data;
            if (detail.getStatus() == 6) {
                ToastUtil.getInstance().showShort("您的订单中有过期商品，已为您取消该订单。");
                // The loop does not stop at the first match, so every list entry with the same
                // order number gets status 6.
                for (int i = 0; i < parent.adapter.getOrders().size(); i++) {
                    if (detail.getOrderNum().equals(parent.adapter.getOrders().get(i).getOrderNum())) {
                        parent.adapter.getOrders().get(i).setStatus(6);
                    }
                }
                parent.adapter.notifyDataSetChanged();
            } else {
                // This continues the chain started by startPayment; a response code other than 1
                // stops the chain without any message.
                parent.fetchBalance();
            }
        }
    }
}
