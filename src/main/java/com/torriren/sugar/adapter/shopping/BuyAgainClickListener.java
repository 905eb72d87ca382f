/*
 * Forwards a tap on an order row's buy-again button to the adapter's action listener. It passes
 * the order bean captured when the row was bound, and does nothing if no listener was supplied.
 */
package com.torriren.sugar.adapter.shopping;

import android.view.View;

import com.torriren.sugar.bean.shopping.ShoppingOrderBean;

/**
 * 再次购买
 */
class BuyAgainClickListener implements View.OnClickListener {
    private final OrderListAdapter adapter;
    private final ShoppingOrderBean bean;

    BuyAgainClickListener(OrderListAdapter adapter, ShoppingOrderBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onBuyAgain(bean);
        }
    }
}
