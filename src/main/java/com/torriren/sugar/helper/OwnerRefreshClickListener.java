/*
 * A click calls the owner's dismissPopup, and nothing else happens in this listener.
 */
package com.torriren.sugar.helper;

import android.view.View;

class OwnerRefreshClickListener implements View.OnClickListener{
    private final PopupHelper owner;

    OwnerRefreshClickListener(PopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissPopup();
    }
}
