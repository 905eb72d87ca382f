/*
 * On click, closes the popup through the owner's dismissPopup method; the listener does nothing
 * else.
 */
package com.torriren.sugar.helper;

import android.view.View;

class OwnerDismissClickListener implements View.OnClickListener{
    private final PopupHelper owner;

    OwnerDismissClickListener(PopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissPopup();//关闭dialog
    }
}
