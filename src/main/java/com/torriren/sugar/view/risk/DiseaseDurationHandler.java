/*
 * Checks the diagnosis date picked on the diabetes-duration screen whenever message 0 arrives. It
 * joins the year, month and day pickers into a date and counts the whole days between that date
 * and the activity's current date. The count is shown as years and leftover days. If the date is
 * in the future, or earlier than the user's age in days when a birthday is known, it shows a toast
 * and sends message 0 to resultHandler.
 */
package com.torriren.sugar.view.risk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 病程时长处理
 */

class DiseaseDurationHandler extends Handler {

    final Risk8SugarTimeActivity activity;

    DiseaseDurationHandler(Risk8SugarTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            try {
                // All three pickers must hold a value. Otherwise the message is ignored and the
                // displayed duration stays as it was.
                if (!"".equals(activity.yearPicker.getSelectedValue().trim())
                        && !"".equals(activity.monthPicker.getSelectedValue().trim())
                        && !"".equals(activity.dayPicker.getSelectedValue().trim())) {
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy-MM-dd");// 小写的mm表示的是分钟
                    Date currentDate = sdf.parse(activity.currentYear + "-"
                            + activity.currentMonth + "-" + activity.currentDay);
                    // parseInt drops leading zeros from picker text, so a value such as 05 is
                    // formatted as 5 before parsing with yyyy-MM-dd.
                    Date chooseDate = sdf.parse(Integer
                            .parseInt(activity.yearPicker.getSelectedValue().trim())
                            + "-"
                            + Integer.parseInt(activity.monthPicker.getSelectedValue().trim())
                            + "-"
                            + Integer.parseInt(activity.dayPicker.getSelectedValue().trim()));
                    // Integer division truncates the millisecond gap to whole days. For example, a
                    // chosen date 400 days before today gives 400.
                    long age = (currentDate.getTime() - chooseDate.getTime())
                            / (24L * 60L * 60L * 1000L);
                    // Uses 365-day years: 400 becomes 1 year and 35 days. A future date of 10 days
                    // gives 0 and -10, which is shown before the check below rejects it.
                    activity.yearText.setText(age / 365 + "");
                    activity.dayText.setText(age % 365 + "");

                    // The birth-date limit applies only when userData has a birthday. Without one,
                    // only future dates are rejected.
                    if (!TextUtils.isEmpty(activity.userData.getBirthday())) {
                        if (age < 0) {
                            activity.showToast("确诊糖尿病时间不能大于今天");
                            activity.resultHandler.sendEmptyMessage(0);
                        } else if (age > activity.ageDays) {
                            activity.showToast("确诊糖尿病时间不能小于出生日期");
                            activity.resultHandler.sendEmptyMessage(0);
                        }
                    } else {
                        if (age < 0) {
                            activity.showToast("确诊糖尿病时间不能大于今天");
                            activity.resultHandler.sendEmptyMessage(0);
                        }
                    }
                }
            } catch (ParseException e) {
                // A parse failure is only logged. The texts set above are not reached, and no
                // toast or reset message is sent.
                e.printStackTrace();
            }
        }
    }

}
