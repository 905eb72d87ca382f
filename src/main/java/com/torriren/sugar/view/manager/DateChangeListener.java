/*
 * Writes a picked date into the detail screen's testDateView as year, month and day joined by
 * hyphens.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.helper.DateSelectListener;

class DateChangeListener implements DateSelectListener {
    final ManagerSugarListDetailActivity activity;

    DateChangeListener(ManagerSugarListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String year, String month, String day, String monthProgress, String monthProgress2) {
        // The strings are joined as given with no padding, and both monthProgress arguments are
        // ignored.
        this.activity.testDateView.setText(year + "-" + month + "-" + day);
    }
}
