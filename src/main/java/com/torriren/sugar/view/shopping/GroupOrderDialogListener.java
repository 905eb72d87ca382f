/*
 * Dialog callback for the tip dialog raised by GroupOrderRefreshHandler; it reaches that dialog
 * through the handler's activity reference.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.helper.DialogHelper;

class GroupOrderDialogListener implements DialogHelper.DialogCallback {
    final GroupOrderRefreshHandler parent;

    GroupOrderDialogListener(GroupOrderRefreshHandler handler) {
        parent = handler;
    }

    @Override
    public void onConfirm() {
        // Confirm dismisses the dialog. Cancel does nothing.
        parent.activity.dialog.dismiss();
    }

    @Override
    public void onCancel() {

    }
}
