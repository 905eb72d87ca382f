/*
 * Dismisses the shared popup when the year-month-day picker's back control is tapped, so no date
 * is returned.
 */
package com.torriren.sugar.helper;

import android.view.View;

class YmdBackListener implements View.OnClickListener {

    final WheelPickerPopup popup;

    YmdBackListener(WheelPickerPopup popup) {
        super();
        this.popup = popup;
       
    }

    @Override
    public void onClick(View view) {
        this.popup.popupWindow.dismiss();
    }
}
