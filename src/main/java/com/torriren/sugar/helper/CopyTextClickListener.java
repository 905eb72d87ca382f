/*
 * On click, passes the stored text and a value of 0 to SessionUtils.reportDuration using the
 * owner's context, then closes the popup through the owner's dismissPopup.
 */
package com.torriren.sugar.helper;

import android.view.View;

class CopyTextClickListener implements View.OnClickListener{
    private final PopupHelper owner;
    private final String text;

    CopyTextClickListener(PopupHelper owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        SessionUtils.reportDuration(owner.context,text,0);
        owner.dismissPopup();
    }
}
