/*
 * Closes the owner's popup on every touch event, not only on a completed tap, and returns false so
 * the view's own touch handling still runs.
 */
package com.torriren.sugar.helper;

import android.view.MotionEvent;
import android.view.View;

class OwnerHideTouchListener implements View.OnTouchListener{
    private final PopupHelper owner;

    OwnerHideTouchListener(PopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        owner.dismissPopup();

        return false;
    }
}
