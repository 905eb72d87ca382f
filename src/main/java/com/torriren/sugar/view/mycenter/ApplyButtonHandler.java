/*
 * Repaints the apply button of GuidesActivity from its expiresTime and score fields, writing the
 * minutes-left value back into applyStatus. Every message gets the same repaint, since msg is
 * never read. With an empty expiresTime, only the score decides the label. Otherwise the remaining
 * time picks between an orange applied label showing days and hours, and the same score check once
 * the time has run out.
 */
package com.torriren.sugar.view.mycenter;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class ApplyButtonHandler extends Handler {
    final GuidesActivity activity;

    ApplyButtonHandler(GuidesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only a score of exactly 100 gets the green apply label; any other value, including one
        // above 100, shows the gray insufficient-data state.
        if ("".equals(activity.expiresTime)) {
            if (activity.score == 100) {
                activity.applyButton.setText("申请");
                final ColorStateList csl = activity.getResources().getColorStateList(R.color.color_green_text_color_selector);
                activity.applyButton.setTextColor(csl);
                activity.applyButton.setBackgroundResource(R.drawable.bg_blue_line_selector);
            } else {
                activity.applyButton.setText("数据不足");
                final ColorStateList csl = activity.getResources().getColorStateList(R.color.color_gray_text_color_selector);
                activity.applyButton.setTextColor(csl);
                activity.applyButton.setBackgroundResource(R.drawable.bg_gray_line_selector);
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String nowTimeString = format1.format(calendar.getTime());
            // Now is formatted as yyyy-MM-dd HH:mm:ss before being compared with expiresTime, and
            // the result is stored in activity.applyStatus where other code can read it.
            activity.applyStatus = DateUtils2.minutesBetween(nowTimeString, activity.expiresTime);
            // Integer division splits minutes into whole days and leftover hours and drops spare
            // minutes: 1500 gives day 1500 / 1440 = 1 and hour (1500 - 1440) / 60 = 1, shown as
            // 1天1小时.
            int day = activity.applyStatus / 60 / 24;
            int hour = (activity.applyStatus - day * 60 * 24) / 60;
            // Zero still counts as applied; only a negative value falls back to the score check.
            if (activity.applyStatus >= 0) {
                activity.applyButton.setText("已申请(" + day + "天" + hour + "小时)");
                final ColorStateList csl = activity.getResources().getColorStateList(R.color.color_orange_tv_selector);
                activity.applyButton.setTextColor(csl);
                activity.applyButton.setBackgroundResource(R.drawable.bg_orange_line_selector);
            } else {

                if (activity.score == 100) {
                    activity.applyButton.setText("申请");
                    final ColorStateList csl = activity.getResources().getColorStateList(R.color.color_green_text_color_selector);
                    activity.applyButton.setTextColor(csl);
                    activity.applyButton.setBackgroundResource(R.drawable.bg_blue_line_selector);
                } else {
                    activity.applyButton.setText("数据不足");
                    final ColorStateList csl = activity.getResources().getColorStateList(R.color.color_gray_text_color_selector);
                    activity.applyButton.setTextColor(csl);
                    activity.applyButton.setBackgroundResource(R.drawable.bg_gray_line_selector);
                }
            }
        }
    }
}
