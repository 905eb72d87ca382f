/*
 * Forwards a click to the callback's onUpdate method; the listener itself does not dismiss the
 * popup, so any closing is left to that callback.
 */
package com.torriren.sugar.helper;

import android.view.View;

class ConfirmActionClickListener implements View.OnClickListener{
    private final PopupHelper owner;
    private final PopupHelper.UpdateCallback actionCallback;

    ConfirmActionClickListener(PopupHelper owner, PopupHelper.UpdateCallback actionCallback) {
        this.owner = owner;
        this.actionCallback = actionCallback;
    }

    @Override
    public void onClick(View v) {
        actionCallback.onUpdate();
    }
}
