/*
 * Formats a time picked on the wheel as hour:minute and shows it in the activity's dinner field;
 * the date arguments are not used.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.helper.WheelPickerPopup;

class DinnerTimePickListener implements WheelPickerPopup.DateTimePickListener {

    final SettingMealTimeActivity activity;

    DinnerTimePickListener(SettingMealTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSelected(int year, int month, int date, int hour, int minute) {
        // Pads only the minute, so hour 18 minute 0 becomes "18:00" and hour 9 minute 45 becomes
        // "9:45".
        if ((minute + "").length() == 1) {
            this.activity.dinnerText.setText(hour + ":0" + minute);
        } else {
            this.activity.dinnerText.setText(hour + ":" + minute);
        }
    }
}
