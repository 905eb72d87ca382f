/*
 * Completes the delete flow started by DeleteOrderClickListener. On confirm it reports the row
 * position and order to the adapter's listener, if one is set, and cancelling does nothing.
 */
package com.torriren.sugar.adapter.shopping;

import com.torriren.sugar.helper.DialogHelper;

/**
 * 删除订单-完成回调
 */
class DeleteOrderConfirmListener implements DialogHelper.DialogCallback {
    private final DeleteOrderClickListener parent;

    DeleteOrderConfirmListener(DeleteOrderClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        if (parent.adapter.listener != null) {
            parent.adapter.listener.onDeleteOrder(parent.position, parent.bean);
        }
    }

    @Override
    public void onCancel() {
    }
}
