/*
 * Dismiss listener for the guide popup shown on what 0; closing it selects tab 2 of the handler's
 * MainActivity.
 */
package com.torriren.sugar;

import android.widget.PopupWindow;

class PopupDismissToTab2 implements PopupWindow.OnDismissListener {
    PopupDismissToTab2(MainPopupHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss() {
        handler.activity.selectTab(2);
    }

    final MainPopupHandler handler;
}
