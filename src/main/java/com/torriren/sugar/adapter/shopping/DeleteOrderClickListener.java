/*
 * Asks the user to confirm before a delete is reported. A tap opens the adapter's shared
 * confirmation dialog, and DeleteOrderConfirmListener later reads this object's adapter, position
 * and bean to notify the action listener.
 */
package com.torriren.sugar.adapter.shopping;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.ShoppingOrderBean;

/**
 * 删除订单
 */
class DeleteOrderClickListener implements View.OnClickListener {
    /**
     * These fields are package-visible so DeleteOrderConfirmListener can read them once the user
     * confirms.
     */
    final OrderListAdapter adapter;
    final int position;
    final ShoppingOrderBean bean;

    DeleteOrderClickListener(OrderListAdapter adapter, int position, ShoppingOrderBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        adapter.dialog.showDialog(
                adapter.context.getString(R.string.shopping_order_tip_delete_order),
                adapter.context.getString(R.string.ensure),
                adapter.context.getString(R.string.cancel),
                new DeleteOrderConfirmListener(this)
        );
    }
}
