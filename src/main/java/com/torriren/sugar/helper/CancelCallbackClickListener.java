/*
 * Click handler that reports a Weixin bind request to an optional third-party bind callback and
 * then closes the popup through PopupHelper.
 */
package com.torriren.sugar.helper;

import android.view.View;

class CancelCallbackClickListener implements View.OnClickListener {
    final PopupHelper popupHelper;
    final PopupHelper.ThirdPartyBindCallback callback;

    CancelCallbackClickListener(PopupHelper popupHelper, PopupHelper.ThirdPartyBindCallback thirdPartyBindCallback) {
        this.popupHelper = popupHelper;
        this.callback = thirdPartyBindCallback;
    }

    @Override
    public void onClick(View view) {
        // With a null callback, the click only closes the popup.
        if (this.callback != null) {
            this.callback.onWeixinBind();
        }
        this.popupHelper.dismissPopup();
    }
}
