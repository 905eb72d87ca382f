/*
 * Callback for the out-of-stock dialog from RepurchaseClickListener. Both confirm and cancel are
 * empty, so closing that dialog triggers nothing further here.
 */
package com.torriren.sugar.adapter.shopping;

import com.torriren.sugar.helper.DialogHelper;

/**
 * 再次购买-完成回调
 */
class RepurchaseConfirmListener implements DialogHelper.DialogCallback {
    private final RepurchaseClickListener parent;

    RepurchaseConfirmListener(RepurchaseClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }
}
