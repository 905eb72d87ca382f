/*
 * Dialog callback for a PressureTestView: confirming calls the owner's sendUploadMessage, and
 * cancelling does nothing.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.helper.DialogHelper;

/**
 * 确认对话框回调
 */
class ConnectCallback implements DialogHelper.DialogCallback {
    final PressureTestView owner;

    ConnectCallback(PressureTestView handler) {
        owner = handler;
    }

    @Override
    public void onConfirm() {
        owner.sendUploadMessage();
    }

    @Override
    public void onCancel() {
    }
}
