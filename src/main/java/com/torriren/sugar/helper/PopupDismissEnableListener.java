/*
 * Popup dismiss listener that sets the stored anchor view enabled again whenever the popup closes
 * by any route that fires onDismiss.
 */
package com.torriren.sugar.helper;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissEnableListener implements PopupWindow.OnDismissListener {
    final View anchorView;
    final PopupHelper popupHelper;

    PopupDismissEnableListener(PopupHelper popupHelper, View view) {
        this.popupHelper = popupHelper;
        this.anchorView = view;
    }

    @Override
    public void onDismiss() {
        this.anchorView.setEnabled(true);
    }
}
