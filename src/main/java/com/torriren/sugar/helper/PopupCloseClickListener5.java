/*
 * Click handler that closes the helper's current popup through dismissPopup and does nothing else.
 */
package com.torriren.sugar.helper;

import android.view.View;

class PopupCloseClickListener5 implements View.OnClickListener {
    final PopupHelper popupHelper;

    PopupCloseClickListener5(PopupHelper popupHelper) {
        this.popupHelper = popupHelper;
    }

    @Override
    public void onClick(View view) {
        this.popupHelper.dismissPopup();
    }
}
