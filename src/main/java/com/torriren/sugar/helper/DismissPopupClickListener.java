package com.torriren.sugar.helper;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    private final SugarFriendPublishDialog owner;

    DismissPopupClickListener(SugarFriendPublishDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Closes the owner's popup window; nothing else happens on this click.
        owner.popupWindow.dismiss();
    }
}
