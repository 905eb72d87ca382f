package com.torriren.sugar.view.manager;

import com.torriren.sugar.helper.WheelPickerPopup;

class TimePickCallback implements WheelPickerPopup.DateTimePickListener {
    final TimePickClickListener parent;

    TimePickCallback(TimePickClickListener timePickClickListener) {
        this.parent = timePickClickListener;
    }

    @Override // com.torriren.sugar.helper.WheelPickerPopup.DateTimePickListener
    public void onDateTimeSelected(int i, int i2, int i3, int i4, int i5) {
        // Only i4 (hour) and i5 (minute) are used. Minutes below 10 get a leading zero but hours
        // do not, so 9 and 5 show "9:05".
        if ((i5 + "").length() == 1) {
            this.parent.parent.timeText.setText(i4 + ":0" + i5);
            return;
        }
        this.parent.parent.timeText.setText(i4 + ":" + i5);
    }
}
