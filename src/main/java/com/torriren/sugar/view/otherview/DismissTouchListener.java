/*
 * Dismisses the delete-unread popup when a touch is released above the top edge of its list
 * container, and consumes every touch on the content view.
 */
package com.torriren.sugar.view.otherview;

import android.view.MotionEvent;
import android.view.View;

import com.torriren.sugar.R;

class DismissTouchListener implements View.OnTouchListener {

    final DeleteUnreadPopup popup;

    DismissTouchListener(DeleteUnreadPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Read on every event, so the edge follows the current layout. For example, with the
        // container's top at 800, a release at y 300 dismisses and a release at y 900 does not.
        int height = popup.contentView.findViewById(R.id.activity_pop_delete_unread_msg_lv).getTop();
        int y = (int) event.getY();
        // Only the release counts, so a drag that starts above the list but ends inside it does
        // not dismiss.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popup.dismiss();
            }
        }
        // Returning true consumes every event, including down and move, whether or not the popup
        // is dismissed.
        return true;
    }
}
