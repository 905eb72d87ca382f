/*
 * Keeps the birth year chosen on the year picker and asks the age handler to redraw the age.
 * Scrolling alone changes nothing.
 */
package com.torriren.sugar.view.risk;

import com.torriren.sugar.view.otherview.ScrollerNumberPicker;

/**
 * 年份选择监听
 */
class BirthYearPickerListener implements ScrollerNumberPicker.OnSelectListener {
    private final Risk5BirthDayActivity activity;

    BirthYearPickerListener(Risk5BirthDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int index, String values) {
        // Integer.parseInt throws NumberFormatException if the picker value is not a plain
        // integer.
        activity.birthYear = Integer.parseInt(values);
        // Message 0 is the only code BirthAgeHandler acts on.
        activity.ageHandler.sendEmptyMessage(0);
    }

    @Override
    public void onScrolling(int index, String values) {
    }
}
