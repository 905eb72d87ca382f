/*
 * Dismisses the shared popup when the time picker's back button is tapped, and the callback is not
 * invoked.
 */
package com.torriren.sugar.helper;

import android.view.View;

class DialogBackListener implements View.OnClickListener {

    final WheelPickerPopup popup;

    DialogBackListener(WheelPickerPopup popup) {
        super();
        this.popup = popup;
       
    }

    @Override
    public void onClick(View view) {
        this.popup.popupWindow.dismiss();
    }
}
