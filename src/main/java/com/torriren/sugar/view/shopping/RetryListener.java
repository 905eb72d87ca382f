/*
 * Dialog callback for the order detail screen: confirm calls the activity's remindDelivery, and
 * cancel does nothing.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.helper.DialogHelper;

class RetryListener implements DialogHelper.DialogCallback {

    final ShoppingOrderDetailActivity activity;

    RetryListener(ShoppingOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.remindDelivery();
    }

    @Override
    public void onCancel() {
        // 没事可干
    }
}
