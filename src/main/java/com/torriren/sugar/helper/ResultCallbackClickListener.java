/*
 * Click handler that closes the popup first and then reports OK to an optional permission
 * callback; with a null callback, only the close happens.
 */
package com.torriren.sugar.helper;

import android.view.View;

class ResultCallbackClickListener implements View.OnClickListener {
    final PopupHelper.PermissionCallback callback;
    final PopupHelper popupHelper;

    ResultCallbackClickListener(PopupHelper popupHelper, PopupHelper.PermissionCallback permissionCallback) {
        this.popupHelper = popupHelper;
        this.callback = permissionCallback;
    }

    @Override
    public void onClick(View view) {
        this.popupHelper.dismissPopup();
        if (this.callback != null) {
            this.callback.onOk();
        }
    }
}
