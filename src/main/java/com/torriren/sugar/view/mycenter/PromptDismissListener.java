/*
 * Dialog callback with empty onConfirm and onCancel, so closing the prompt leads to no further
 * action.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.helper.DialogHelper;

class PromptDismissListener implements DialogHelper.DialogCallback {
    final BindOnAccountWxListener owner;

    PromptDismissListener(BindOnAccountWxListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
