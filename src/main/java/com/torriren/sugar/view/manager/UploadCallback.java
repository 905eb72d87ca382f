package com.torriren.sugar.view.manager;

import com.torriren.sugar.widget.ConfirmDialog;

import java.io.IOException;

/**
 * 上传数据确认回调
 */
class UploadCallback implements ConfirmDialog.DialogCallback {
    /**
     * Activity whose blood sugar data is uploaded.
     */
    final BloodSugarActivity owner;

    UploadCallback(BloodSugarActivity view) {
        owner = view;
    }

    @Override
    public void onConfirm() {
        // An IOException from the upload is only printed; the dialog gives no feedback.
        try {
            owner.uploadBloodSugar();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling uploads nothing.
     */
    @Override
    public void onCancel() {
    }
}
