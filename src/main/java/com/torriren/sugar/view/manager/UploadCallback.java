/*
 * Dialog callback whose confirm action uploads the owner's blood sugar reading through
 * uploadBloodSugar, while cancel does nothing.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.helper.DialogHelper;


/**
 * 上传数据确认回调
 */
class UploadCallback implements DialogHelper.DialogCallback {
    /**
     * View whose blood sugar data is uploaded.
     */
    final BluetoothSugarView owner;

    UploadCallback(BluetoothSugarView view) {
        owner = view;
    }

    @Override
    public void onConfirm() {
        owner.uploadBloodSugar();
    }

    @Override
    public void onCancel() {
    }
}
