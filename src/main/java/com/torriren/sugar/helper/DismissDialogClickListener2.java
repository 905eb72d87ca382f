/*
 * Calls dismiss directly on the owner's popup window when clicked, without going through the
 * owner's dismissPopup method.
 */
package com.torriren.sugar.helper;

import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
    private final PopupHelper owner;

    DismissDialogClickListener2(PopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
    }
}
