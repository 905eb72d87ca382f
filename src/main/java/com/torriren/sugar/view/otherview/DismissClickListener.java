/*
 * Closes the delete-unread popup when the view it is attached to is clicked.
 */
package com.torriren.sugar.view.otherview;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final DeleteUnreadPopup popup;

    DismissClickListener(DeleteUnreadPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
