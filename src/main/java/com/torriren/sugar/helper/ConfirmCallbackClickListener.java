/*
 * Click handler that reports a QQ bind request to an optional third-party bind callback and then
 * closes the popup through PopupHelper.
 */
package com.torriren.sugar.helper;

import android.view.View;

class ConfirmCallbackClickListener implements View.OnClickListener {
    final PopupHelper popupHelper;
    final PopupHelper.ThirdPartyBindCallback callback;

    ConfirmCallbackClickListener(PopupHelper popupHelper, PopupHelper.ThirdPartyBindCallback thirdPartyBindCallback) {
        this.popupHelper = popupHelper;
        this.callback = thirdPartyBindCallback;
    }

    @Override
    public void onClick(View view) {
        // With a null callback, the click only closes the popup.
        if (this.callback != null) {
            this.callback.onQqBind();
        }
        this.popupHelper.dismissPopup();
    }
}
