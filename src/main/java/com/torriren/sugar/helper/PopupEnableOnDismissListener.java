/*
 * Sets the stored view enabled every time the popup is dismissed, so the view ends up enabled
 * however the popup was closed.
 */
package com.torriren.sugar.helper;

import android.view.View;
import android.widget.PopupWindow;

class PopupEnableOnDismissListener implements PopupWindow.OnDismissListener {
    private final PopupHelper owner;
    private final View view;

    PopupEnableOnDismissListener(PopupHelper owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onDismiss() {
        view.setEnabled(true);
    }
}
