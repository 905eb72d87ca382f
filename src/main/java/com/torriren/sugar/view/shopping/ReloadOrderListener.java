/*
 * Dialog callback for the order detail screen: confirm calls the activity's deleteOrder, and
 * cancel does nothing.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.helper.DialogHelper;

class ReloadOrderListener implements DialogHelper.DialogCallback {

    final ShoppingOrderDetailActivity activity;

    ReloadOrderListener(ShoppingOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.deleteOrder();
    }

    @Override
    public void onCancel() {
        // 没事儿干
    }
}
