/*
 * Dialog callback that ignores both outcomes; SearchConnectListener.onError passes it to its
 * one-button error dialog.
 */
package com.torriren.sugar.view.machine.yicheng;

import com.torriren.sugar.helper.DialogHelper;

class NoOpConfirmListener implements DialogHelper.DialogCallback {
    final SearchConnectListener parent;

    NoOpConfirmListener(SearchConnectListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        // DO NOTHING

    }

    @Override
    public void onCancel() {
        // DO NOTHING

    }
}
