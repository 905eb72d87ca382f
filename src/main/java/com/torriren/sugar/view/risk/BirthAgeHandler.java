/*
 * Updates the birth-year screen's age label when it receives message 0, which
 * BirthYearPickerListener sends after each selection. Any other message is ignored.
 */
package com.torriren.sugar.view.risk;

import android.os.Handler;
import android.os.Message;

/**
 * 年龄更新Handler
 */
class BirthAgeHandler extends Handler {
    private final Risk5BirthDayActivity activity;

    BirthAgeHandler(Risk5BirthDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // The age is the current year minus the selected birth year; appending "" turns the
            // int into a String for setText.
            activity.ageText.setText(activity.currentYear - activity.birthYear + "");
        }
    }
}
