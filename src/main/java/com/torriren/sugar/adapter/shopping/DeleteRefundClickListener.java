/*
 * Opens the refund-reason picker anchored on the row's cancel-order button and offers the
 * adapter's shared reason list. The chosen reason comes back through RefundReasonListener, which
 * reads this object's adapter, position and bean.
 */
package com.torriren.sugar.adapter.shopping;

import android.view.View;

import com.torriren.sugar.bean.shopping.ShoppingOrderBean;

/**
 * 申请退款
 */
class DeleteRefundClickListener implements View.OnClickListener {
    /**
     * These fields are package-visible so RefundReasonListener can read them after a reason is
     * picked.
     */
    final OrderListAdapter adapter;
    final OrderListAdapter.OrderViewHolder holder;
    final int position;
    final ShoppingOrderBean bean;

    DeleteRefundClickListener(OrderListAdapter adapter, OrderListAdapter.OrderViewHolder holder, int position, ShoppingOrderBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        adapter.reasonDialog.showCancelOrderPicker(
                holder.cancelOrder,
                adapter.refundReasons,
                new RefundReasonListener(this)
        );
    }
}
