/*
 * Dialog callback that runs the cart activity's invite check and payment on confirm and does
 * nothing on cancel.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.helper.DialogHelper;

final class ShoppingCarConfirmCallback implements DialogHelper.DialogCallback {
    private final ShoppingCarActivity activity;

    ShoppingCarConfirmCallback(ShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.checkInviteAndPay();
    }

    @Override
    public void onCancel() {
    }
}
