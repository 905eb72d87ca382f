/*
 * Reports a plus tap on a cart row as an add for that row's product.
 */
package com.torriren.sugar.adapter.shopping;

import android.view.View;

import com.torriren.sugar.bean.shopping.ShoppingCarBean;

class ShoppingCarAddClickListener implements View.OnClickListener {
    final ShoppingCarAdapter adapter;
    final ShoppingCarBean item;

    ShoppingCarAddClickListener(ShoppingCarAdapter adapter, ShoppingCarBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Disabling first blocks repeat taps from sending duplicate adds; the button comes back
        // only when the row is rebuilt from the item's enable state.
        v.setEnabled(false);
        if (adapter.listener != null) {
            adapter.listener.onAddProduct(item.getProductId());
        }
    }
}
