/*
 * Reports a tap on the notice button, which is shown for statuses 1 and 2, to the adapter's
 * listener as onUrge with the order captured at bind time. Without a listener it does nothing.
 */
package com.torriren.sugar.adapter.shopping;

import android.view.View;

import com.torriren.sugar.bean.shopping.ShoppingOrderBean;

/**
 * 提醒发货
 */
class UrgeClickListener implements View.OnClickListener {
    private final OrderListAdapter adapter;
    private final ShoppingOrderBean bean;

    UrgeClickListener(OrderListAdapter adapter, ShoppingOrderBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onUrge(bean);
        }
    }
}
