/*
 * Reports a tap on a cart row's product area as a product click carrying that row's product id,
 * bound to the item the row was built for.
 */
package com.torriren.sugar.adapter.shopping;

import android.view.View;

import com.torriren.sugar.bean.shopping.ShoppingCarBean;

class ShoppingCarProductClickListener implements View.OnClickListener {
    final ShoppingCarAdapter adapter;
    final ShoppingCarBean item;

    ShoppingCarProductClickListener(ShoppingCarAdapter adapter, ShoppingCarBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onProductClick(item.getProductId());
        }
    }
}
