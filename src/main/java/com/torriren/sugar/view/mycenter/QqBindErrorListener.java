/*
 * Dialog callback for the QQ bind error dialog whose onConfirm and onCancel are both empty.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.helper.DialogHelper;

class QqBindErrorListener implements DialogHelper.DialogCallback {
    final QqBindCallback2 parent;

    QqBindErrorListener(QqBindCallback2 parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
