package com.torriren.sugar.view.manager;

import android.view.View;

/**
 * 日期选择点击监听器
 */
class TestEatDatePickClickListener implements View.OnClickListener {
    final TestEatActivity activity;

    TestEatDatePickClickListener(TestEatActivity activity) {
        this.activity = activity;
    }

    /**
     * Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, so 1 is
     * added.
     */
    @Override
    public void onClick(View v) {
        // 显示日期选择器
        activity.contextHelper.showYearMonthDayPicker(activity.getWindow().getDecorView(), activity.calendar.get(1), activity.calendar.get(2) + 1, activity.calendar.get(5), new TestEatDateSelectedCallback(this));
    }
}
