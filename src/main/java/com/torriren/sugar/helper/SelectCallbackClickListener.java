/*
 * Click handler that asks an optional rollout callback to roll out and then closes the popup
 * through PopupHelper.
 */
package com.torriren.sugar.helper;

import android.view.View;

class SelectCallbackClickListener implements View.OnClickListener {
    final PopupHelper.RolloutCallback callback;
    final PopupHelper popupHelper;

    SelectCallbackClickListener(PopupHelper popupHelper, PopupHelper.RolloutCallback rolloutCallback) {
        this.popupHelper = popupHelper;
        this.callback = rolloutCallback;
    }

    @Override
    public void onClick(View view) {
        // With a null callback, the click only closes the popup.
        if (this.callback != null) {
            this.callback.onRollout();
        }
        this.popupHelper.dismissPopup();
    }
}
