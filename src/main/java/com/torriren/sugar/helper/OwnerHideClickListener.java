/*
 * Closes the popup by calling the owner's dismissPopup when the view is clicked, and does nothing
 * else.
 */
package com.torriren.sugar.helper;

import android.view.View;

class OwnerHideClickListener implements View.OnClickListener{

    private final PopupHelper owner;

    OwnerHideClickListener(PopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismissPopup();
    }
}
