/*
 * Click handler that closes the popup first and then asks an optional recovery callback to
 * recover; with a null callback, only the close happens.
 */
package com.torriren.sugar.helper;

import android.view.View;

class ReloadCallbackClickListener implements View.OnClickListener {
    final PopupHelper.RecoveryCallback callback;
    final PopupHelper popupHelper;

    ReloadCallbackClickListener(PopupHelper popupHelper, PopupHelper.RecoveryCallback recoveryCallback) {
        this.popupHelper = popupHelper;
        this.callback = recoveryCallback;
    }

    @Override
    public void onClick(View view) {
        this.popupHelper.dismissPopup();
        if (this.callback != null) {
            this.callback.onRecover();
        }
    }
}
