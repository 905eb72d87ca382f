/*
 * A click closes the popup through the owner's dismissPopup; no other work happens in this
 * listener.
 */
package com.torriren.sugar.helper;

import android.view.View;

class OwnerHideClickListener2 implements View.OnClickListener {

    private final PopupHelper owner;

    OwnerHideClickListener2(PopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismissPopup();
    }
}
