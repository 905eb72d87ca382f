/*
 * Dialog callback whose onConfirm and onCancel are both empty, so either dialog choice triggers
 * nothing further from it.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.helper.DialogHelper;

class BindMobileEmptyListener implements DialogHelper.DialogCallback {
    final BindingMobileNumberActivity activity;

    BindMobileEmptyListener(BindingMobileNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
