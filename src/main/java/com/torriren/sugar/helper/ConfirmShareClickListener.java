/*
 * Click handler that first tells a sport-edit callback the edit was cancelled, then starts the
 * shared hide animation on the bg child of the stored view.
 */
package com.torriren.sugar.helper;

import android.view.View;

import com.torriren.sugar.R;

class ConfirmShareClickListener implements View.OnClickListener {
    final PopupHelper.SportEditCallback callback;
    final View vguang;
    final PopupHelper popupHelper;

    ConfirmShareClickListener(PopupHelper popupHelper, PopupHelper.SportEditCallback sportEditCallback, View view) {
        this.popupHelper = popupHelper;
        this.callback = sportEditCallback;
        this.vguang = view;
    }

    @Override
    public void onClick(View view) {
        // The callback is called without a null check before the animation, so a null callback
        // throws and the animation never starts.
        this.callback.onCancel();
        this.vguang.findViewById(R.id.bg).startAnimation(this.popupHelper.hideAnimation);
    }
}
