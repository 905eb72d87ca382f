/*
 * Receives the reason text typed in the order cancel popup. A null or empty reason is ignored and
 * the popup stays open; otherwise the popup closes and submitReview gets the reason and the order
 * number.
 */
package com.torriren.sugar.view.shopping;

import android.text.TextUtils;

import com.torriren.sugar.helper.PopupHelper;

class TextResultListener implements PopupHelper.OrderCancelCallback {
    final ShoppingGroupOrderDetailActivity activity;

    TextResultListener(ShoppingGroupOrderDetailActivity shoppingGroupOrderDetailActivity) {
        this.activity = shoppingGroupOrderDetailActivity;
    }

    @Override
    public void onCancelReason(String reason) {
        if (!TextUtils.isEmpty(reason)) {
            this.activity.popupHelper.dismissPopup();
            this.activity.submitReview(reason, this.activity.orderNum);
        }
    }
}
