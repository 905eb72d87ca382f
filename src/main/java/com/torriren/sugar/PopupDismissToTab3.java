/*
 * Dismiss listener for the guide popup shown on what 2; closing it selects tab 3 of the handler's
 * MainActivity.
 */
package com.torriren.sugar;

import android.widget.PopupWindow;

class PopupDismissToTab3 implements PopupWindow.OnDismissListener {
    PopupDismissToTab3(MainPopupHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss() {
        handler.activity.selectTab(3);
    }

    final MainPopupHandler handler;
}
