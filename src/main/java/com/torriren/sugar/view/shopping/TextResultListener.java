package com.torriren.sugar.view.shopping;

import android.text.TextUtils;

import com.torriren.sugar.helper.PopupHelper;

class TextResultListener implements PopupHelper.OrderCancelCallback {
    final ShoppingGroupOrderDetailActivity activity;

    TextResultListener(ShoppingGroupOrderDetailActivity shoppingGroupOrderDetailActivity) {
        this.activity = shoppingGroupOrderDetailActivity;
    }

    @Override
    public void onCancelReason(String str) {
        // An empty reason is ignored and the popup stays open. Otherwise the popup closes and the
        // reason is submitted for the current order.
        if (!TextUtils.isEmpty(str)) {
            this.activity.popupHelper.dismissPopup();
            this.activity.submitReview(str, this.activity.orderNum);
        }
    }
}
