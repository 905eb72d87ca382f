/*
 * Callback for the binding error dialog; both buttons take no action, and the held QqBindCallback
 * is not read here.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.helper.DialogHelper;

class QqBindDialogListener implements DialogHelper.DialogCallback {

    final QqBindCallback listener;

    QqBindDialogListener(QqBindCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }
}
