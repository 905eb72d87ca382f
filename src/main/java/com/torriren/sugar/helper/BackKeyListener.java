/*
 * Key listener that swallows the back key for the view it is attached to and lets every other key
 * pass through.
 */
package com.torriren.sugar.helper;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final PopupHelper popupHelper;

    BackKeyListener(PopupHelper popupHelper) {
        this.popupHelper = popupHelper;
    }

    /**
     * onKey fires for both key down and key up, so both halves of a back press are consumed.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // consumes the back key
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
