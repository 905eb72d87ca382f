/*
 * Set on the goods grid of multi-item orders. A tap on any thumbnail ignores which cell was hit
 * and reports the whole order bean to the adapter's listener, if one is set.
 */
package com.torriren.sugar.adapter.shopping;

import android.view.View;
import android.widget.AdapterView;

import com.torriren.sugar.bean.shopping.ShoppingOrderBean;

/**
 * 商品行点击事件
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {
    private final OrderListAdapter adapter;
    private final ShoppingOrderBean bean;

    OrderItemClickListener(OrderListAdapter adapter, ShoppingOrderBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.listener != null) {
            adapter.listener.onOrderClick(bean);
        }
    }
}
