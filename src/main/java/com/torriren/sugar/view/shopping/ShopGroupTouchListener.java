/*
 * Pauses the banner's auto-scroll while it is touched. ACTION_UP restarts it, and any other action
 * stops it.
 */
package com.torriren.sugar.view.shopping;

import android.view.MotionEvent;
import android.view.View;

class ShopGroupTouchListener implements View.OnTouchListener {

    final ShopMainGroupView view;

    ShopGroupTouchListener(ShopMainGroupView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.view.startAutoScroll();
        } else {
            this.view.stopAutoScroll();
        }
        // Returning false leaves the event unconsumed, so the touched view still gets it.
        return false;
    }
}
