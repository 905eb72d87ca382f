package com.torriren.sugar.view.manager;

import com.torriren.sugar.helper.WheelPickerPopup;

class TimePickCallback implements WheelPickerPopup.DateTimePickListener {
    final TimePickClickListener parent;

    TimePickCallback(TimePickClickListener timePickClickListener) {
        this.parent = timePickClickListener;
    }

    @Override // com.torriren.sugar.helper.WheelPickerPopup.DateTimePickListener
    public void onDateTimeSelected(int year, int month, int day, int hour, int minute) {
        // Only hour and minute are used. Minutes below 10 get a leading zero but hours
        // do not, so 9 and 5 show "9:05".
        if ((minute + "").length() == 1) {
            this.parent.parent.timeText.setText(hour + ":0" + minute);
            return;
        }
        this.parent.parent.timeText.setText(hour + ":" + minute);
    }
}
