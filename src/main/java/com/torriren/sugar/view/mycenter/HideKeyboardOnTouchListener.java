/*
 * Touch listener for the feedback screen that hides the soft keyboard through PermissionUtils on
 * every touch, using the decor view's window token.
 */
package com.torriren.sugar.view.mycenter;

import android.view.MotionEvent;
import android.view.View;

import com.torriren.sugar.framework.util.PermissionUtils;

class HideKeyboardOnTouchListener implements View.OnTouchListener {
    final FeedBackActivity activity;

    HideKeyboardOnTouchListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PermissionUtils.hideSoftInput(activity.activity,
                activity.getWindow().getDecorView().getWindowToken());
        // Returning false leaves the event unconsumed, so the touched view still scrolls and
        // clicks as usual.
        return false;
    }
}
