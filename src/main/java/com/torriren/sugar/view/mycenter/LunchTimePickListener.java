/*
 * Writes a time chosen in the wheel picker into the activity's lunch field as hour:minute, leaving
 * out the year, month and date it also receives.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.helper.WheelPickerPopup;

class LunchTimePickListener implements WheelPickerPopup.DateTimePickListener {

    final SettingMealTimeActivity activity;

    LunchTimePickListener(SettingMealTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSelected(int year, int month, int date, int hour, int minute) {
        // Single-digit minutes are zero-padded, e.g. hour 12 minute 3 gives "12:03"; the hour is
        // written as is.
        if ((minute + "").length() == 1) {
            this.activity.lunchText.setText(hour + ":0" + minute);
        } else {
            this.activity.lunchText.setText(hour + ":" + minute);
        }
    }
}
