/*
 * Dialog callback whose confirm and cancel both do nothing, so answering the dialog leaves the
 * cart activity untouched.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.helper.DialogHelper;

final class EmptyDialogCallback implements DialogHelper.DialogCallback {
    private final ShoppingCarActivity activity;

    EmptyDialogCallback(ShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
