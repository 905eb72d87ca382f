/*
 * Formats a time chosen in the wheel picker as hour:minute and writes it into the activity's
 * breakfast field, ignoring the year, month and date arguments.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.helper.WheelPickerPopup;

class BreakfastTimePickListener implements WheelPickerPopup.DateTimePickListener {

    final SettingMealTimeActivity activity;

    BreakfastTimePickListener(SettingMealTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSelected(int year, int month, int date, int hour, int minute) {
        // A one-digit minute gets a leading zero, so hour 7 minute 5 shows "7:05"; the hour is
        // never padded.
        if ((minute + "").length() == 1) {
            this.activity.breakfastText.setText(hour + ":0" + minute);
        } else {
            this.activity.breakfastText.setText(hour + ":" + minute);
        }
    }
}
