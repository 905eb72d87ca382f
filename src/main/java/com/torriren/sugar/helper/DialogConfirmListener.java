/*
 * Confirms the time-only picker by reading hour and minute from the hour and minute wheels, whose
 * indices equal the values. It dismisses the shared popup, then invokes the callback. Year, month
 * and day are always passed as 0, so a receiver on this path can use only the last two arguments.
 */
package com.torriren.sugar.helper;

import android.view.View;

import kankan.wheel.widget.WheelView;

class DialogConfirmListener implements View.OnClickListener {

    final WheelPickerPopup popup;
    final WheelPickerPopup.DateTimePickListener callback;
    final WheelView wv3;
    final WheelView wv4;

    DialogConfirmListener(WheelPickerPopup popup, WheelView wv3,
                          WheelView wv4, WheelPickerPopup.DateTimePickListener callback) {
        super();
        this.popup = popup;
        this.wv3 = wv3;
        this.wv4 = wv4;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        int int_hour = wv3.getCurrentItem();
        int int_minute = wv4.getCurrentItem();

        int year = 0;
        int month = 0;
        int day = 0;

        this.popup.popupWindow.dismiss();
        callback.onDateTimeSelected(year, month, day, int_hour, int_minute);
    }
}
