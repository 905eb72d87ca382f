/*
 * Handles the dialog's confirm button. Both modes set syncFlag and request permissions, and mode 0
 * also saves the reminder afterwards; cancel does nothing.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.helper.DialogHelper;

/**
 * 用药完成回调
 */
class TakeMedicineCompleteCallback implements DialogHelper.DialogCallback {
    final TakeMedicineRemindActivity activity;
    final int mode;

    TakeMedicineCompleteCallback(TakeMedicineRemindActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onConfirm() {
        // Any mode other than 0 takes the branch that skips saveRemind.
        if (mode == 0) {
            activity.syncFlag = true;
            activity.requestPermissions();
            activity.saveRemind();
        } else {
            activity.syncFlag = true;
            activity.requestPermissions();
        }
    }

    @Override
    public void onCancel() {
    }
}
