/*
 * On click, dismisses the owner's popup window directly rather than through the owner's
 * dismissPopup method.
 */
package com.torriren.sugar.helper;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    private final PopupHelper owner;

    DismissPopupClickListener(PopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
    }
}
