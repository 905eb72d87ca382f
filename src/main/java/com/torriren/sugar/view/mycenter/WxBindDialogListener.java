/*
 * Callback for the binding error dialog; confirm and cancel both do nothing, and the stored
 * WxBindCallback is not used.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.helper.DialogHelper;

class WxBindDialogListener implements DialogHelper.DialogCallback {

    final WxBindCallback listener;

    WxBindDialogListener(WxBindCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }
}
