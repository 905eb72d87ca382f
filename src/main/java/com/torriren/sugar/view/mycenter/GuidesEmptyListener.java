/*
 * Dialog callback whose confirm and cancel both do nothing, for dialogs needing no follow-up
 * action.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.helper.DialogHelper;

// 对话框回调，两个操作均不做处理
class GuidesEmptyListener implements DialogHelper.DialogCallback {
    final GuidesActivity activity;

    GuidesEmptyListener(GuidesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
