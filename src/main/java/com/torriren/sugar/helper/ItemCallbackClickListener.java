/*
 * Click handler that asks an optional code-unavailable callback to start contact and then closes
 * the popup through PopupHelper.
 */
package com.torriren.sugar.helper;

import android.view.View;

class ItemCallbackClickListener implements View.OnClickListener {
    final PopupHelper popupHelper;
    final PopupHelper.CodeUnavailableCallback callback;

    ItemCallbackClickListener(PopupHelper popupHelper, PopupHelper.CodeUnavailableCallback codeUnavailableCallback) {
        this.popupHelper = popupHelper;
        this.callback = codeUnavailableCallback;
    }

    @Override
    public void onClick(View view) {
        // With a null callback, the click only closes the popup.
        if (this.callback != null) {
            this.callback.onContact();
        }
        this.popupHelper.dismissPopup();
    }
}
