/*
 * Receives the reason chosen in the cancel-order popup. A null or empty reason is ignored and the
 * popup stays open; otherwise the popup is dismissed and the order is cancelled with that reason.
 */
package com.torriren.sugar.view.shopping;

import android.text.TextUtils;

import com.torriren.sugar.helper.PopupHelper;

class TextInputCallback implements PopupHelper.OrderCancelCallback {

    final ShoppingOrderDetailActivity activity;

    TextInputCallback(ShoppingOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelReason(String reason) {
        if (!TextUtils.isEmpty(reason)) {
            activity.priceHelper.dismissPopup();
            activity.cancelOrderWithReason(reason);
        }
    }
}
