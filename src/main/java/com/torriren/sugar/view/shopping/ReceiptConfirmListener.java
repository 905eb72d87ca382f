/*
 * Sends the confirm-receipt request for the order stored in selectedOrderNum when the user accepts
 * the dialog; cancelling leaves everything as it was.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.helper.DialogHelper;

/**
 * Name：确认收货回调
 */
class ReceiptConfirmListener implements DialogHelper.DialogCallback {

    final OrderListAdapterListener parent;

    ReceiptConfirmListener(OrderListAdapterListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        parent.parent.confirmReceipt(parent.parent.selectedOrderNum);
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}
