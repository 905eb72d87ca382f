/*
 * Click handler that asks an optional change-mobile callback to change the number and then closes
 * the popup through PopupHelper.
 */
package com.torriren.sugar.helper;

import android.view.View;

class ChoiceCallbackClickListener implements View.OnClickListener {
    final PopupHelper popupHelper;
    final PopupHelper.ChangeMobileCallback callback;

    ChoiceCallbackClickListener(PopupHelper popupHelper, PopupHelper.ChangeMobileCallback changeMobileCallback) {
        this.popupHelper = popupHelper;
        this.callback = changeMobileCallback;
    }

    @Override
    public void onClick(View view) {
        // With a null callback, the click only closes the popup.
        if (this.callback != null) {
            this.callback.onChange();
        }
        this.popupHelper.dismissPopup();
    }
}
