package com.torriren.sugar.view.manager;

import com.torriren.sugar.widget.ConfirmDialog;

/**
 * 确认对话框回调
 */
class ConnectCallback implements ConfirmDialog.DialogCallback {
    /**
     * Activity whose upload message is sent on confirm.
     */
    final BloodPressureActivity owner;

    ConnectCallback(BloodPressureActivity handler) {
        owner = handler;
    }

    @Override
    public void onConfirm() {
        owner.sendUploadMessage();
    }

    /**
     * Cancelling only closes the dialog; nothing is sent.
     */
    @Override
    public void onCancel() {
    }
}
