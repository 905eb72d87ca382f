/*
 * Confirmation dialog callback: confirming asks the order detail activity to cancel its current
 * order by order number, while dismissing the dialog does nothing.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.helper.DialogHelper;

class CancelActionListener implements DialogHelper.DialogCallback {
    final ShoppingGroupOrderDetailActivity activity;

    CancelActionListener(ShoppingGroupOrderDetailActivity shoppingGroupOrderDetailActivity) {
        this.activity = shoppingGroupOrderDetailActivity;
    }

    @Override
    public void onConfirm() {
        this.activity.cancelOrder(this.activity.orderNum);
    }

    @Override
    public void onCancel() {
    }
}
