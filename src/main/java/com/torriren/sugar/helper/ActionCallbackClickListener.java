/*
 * Click handler for a popup button that notifies an optional mobile-bind callback and then closes
 * the popup through the shared PopupHelper.
 */
package com.torriren.sugar.helper;

import android.view.View;

class ActionCallbackClickListener implements View.OnClickListener {
    final PopupHelper.MobileBindCallback callback;
    final PopupHelper popupHelper;

    ActionCallbackClickListener(PopupHelper popupHelper, PopupHelper.MobileBindCallback mobileBindCallback) {
        this.popupHelper = popupHelper;
        this.callback = mobileBindCallback;
    }

    @Override
    public void onClick(View view) {
        // A null callback is allowed, and the popup still closes.
        if (this.callback != null) {
            this.callback.onBind();
        }
        this.popupHelper.dismissPopup();
    }
}
