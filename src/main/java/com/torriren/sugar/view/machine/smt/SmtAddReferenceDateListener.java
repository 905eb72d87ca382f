/*
 * Turns the wheel picker's separate date and time fields into a zero-padded "yyyy-MM-dd HH:mm:00"
 * string, stores it on the activity as selectedDate and shows it in the time label.
 */
package com.torriren.sugar.view.machine.smt;

import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.helper.WheelPickerPopup;

class SmtAddReferenceDateListener implements WheelPickerPopup.DateTimePickListener {
    final SmtAddReferenceActivity activity;

    SmtAddReferenceDateListener(SmtAddReferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSelected(int year, int month, int day, int hour, int minute) {
        String dateStr = year + "-" + month + "-" + day + " " + hour + ":" + minute;
        // Parsing with single-letter patterns accepts unpadded fields, and reformatting pads them:
        // month 3, day 5, hour 9 and minute 7 come out as 03, 05, 09 and 07.
        activity.selectedDate = DateUtils2.format(DateUtils2.parse(dateStr, "yyyy-M-d H:m"), "yyyy-MM-dd HH:mm");
        activity.selectedDate = activity.selectedDate + ":00";
        activity.timeText.setText(activity.selectedDate);
    }
}
