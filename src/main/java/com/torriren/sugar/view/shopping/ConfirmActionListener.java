/*
 * Confirmation dialog callback: confirming calls confirmReceipt on the order detail activity with
 * its current order number, and dismissing the dialog leaves the order untouched.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.helper.DialogHelper;

class ConfirmActionListener implements DialogHelper.DialogCallback {
    final ShoppingGroupOrderDetailActivity activity;

    ConfirmActionListener(ShoppingGroupOrderDetailActivity shoppingGroupOrderDetailActivity) {
        this.activity = shoppingGroupOrderDetailActivity;
    }

    @Override
    public void onConfirm() {
        this.activity.confirmReceipt(this.activity.orderNum);
    }

    @Override
    public void onCancel() {
    }
}
