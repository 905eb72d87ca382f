/*
 * Receives the reason picked in the refund picker opened by DeleteRefundClickListener. When the
 * reason is non-empty, it closes the popup and reports the reason with that listener's position
 * and bean.
 */
package com.torriren.sugar.adapter.shopping;

import android.text.TextUtils;

import com.torriren.sugar.helper.PopupHelper;

/**
 * 申请退款-完成回调
 */
class RefundReasonListener implements PopupHelper.OrderCancelCallback {
    private final DeleteRefundClickListener parent;

    RefundReasonListener(DeleteRefundClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancelReason(String selectedCause) {
        // TextUtils.isEmpty treats null and an empty string alike; either leaves the popup open
        // and reports nothing.
        if (!TextUtils.isEmpty(selectedCause)) {
            parent.adapter.reasonDialog.dismissPopup();
            if (parent.adapter.listener != null) {
                parent.adapter.listener.onApplyRefund(
                        parent.position,
                        selectedCause,
                        parent.bean
                );
            }
        }
    }
}
