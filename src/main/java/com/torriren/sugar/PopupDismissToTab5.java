/*
 * Dismiss listener for the guide popup shown on what 1; closing it selects tab 5 of the handler's
 * MainActivity.
 */
package com.torriren.sugar;

import android.widget.PopupWindow;

class PopupDismissToTab5 implements PopupWindow.OnDismissListener {
    PopupDismissToTab5(MainPopupHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss() {
        handler.activity.selectTab(5);
    }

    final MainPopupHandler handler;
}
