/*
 * Applies a date chosen in the picker. It resets the meal total text to zero, builds a zero-padded
 * recordDate, reloads that day's local records, and shows the day's summed calorie intake against
 * the activity's total.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.helper.DateSelectListener;

/**
 * 日期选择回调
 */
class TestEatDateSelectedCallback implements DateSelectListener {
    final TestEatDatePickClickListener parent;

    TestEatDateSelectedCallback(TestEatDatePickClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDateSelected(String year, String month, String day, String hour, String minute) {
        // 重置卡路里显示
        parent.activity.allKcalText.setText(parent.activity.getMealName(parent.activity.mealType) + "总热量:" + parent.activity.formatter.format(0L) + "大卡");

        // 格式化日期
        int yearNum = Integer.valueOf(year);
        // Integer.valueOf throws NumberFormatException on a non-numeric string, and that happens
        // before recordDate is changed.
        int monthNum = Integer.valueOf(month);
        int dayNum = Integer.valueOf(day);

        // A month or day under 10 gets a leading zero: month 3 and day 7 give "-03-07", while
        // month 11 and day 25 give "-11-25". The year is never padded.
        if (monthNum < 10) {
            if (dayNum < 10) {
                parent.activity.recordDate = yearNum + "-0" + monthNum + "-0" + dayNum;
            } else {
                parent.activity.recordDate = yearNum + "-0" + monthNum + "-" + dayNum;
            }
        } else {
            if (dayNum < 10) {
                parent.activity.recordDate = yearNum + "-" + monthNum + "-0" + dayNum;
            } else {
                parent.activity.recordDate = yearNum + "-" + monthNum + "-" + dayNum;
            }
        }

        // 设置标题并加载本地记录
        parent.activity.setTitleText(parent.activity.recordDate);
        parent.activity.loadLocalRecords(parent.activity.recordDate);

        // 更新热量显示
        double sumCalorie = parent.activity.eatDao.sumCalorie(parent.activity.recordDate, parent.activity.getDbHelper().getUserId());
        // The sum comes from eatDao for the new recordDate after the local reload; a negative
        // totalCalorie is shown as 0.0.
        parent.activity.rateText.setText("当日摄入量:" + parent.activity.formatter.format(sumCalorie) + "/" + (parent.activity.totalCalorie < 0.0 ? 0.0 : parent.activity.totalCalorie) + "大卡");
    }
}
