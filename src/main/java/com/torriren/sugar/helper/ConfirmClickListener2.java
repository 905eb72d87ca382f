/*
 * Confirms the date chosen on three wheels. It builds a yyyy-MM-dd string and shows a toast when
 * that date is after the current moment. Otherwise it writes the string into dateText, starts the
 * slide-out animation on the panel and notifies callback.
 */
package com.torriren.sugar.helper;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.framework.util.ToastUtil;

import java.text.SimpleDateFormat;

import kankan.wheel.widget.WheelView;

class ConfirmClickListener2 implements View.OnClickListener {
    final WheelDatePicker owner;
    final TextView dateText;
    final WheelView dayWheel;
    final WheelView monthWheel;
    final WheelView yearWheel;
    final LinearLayout panel;
    final View.OnClickListener callback;

    ConfirmClickListener2(WheelDatePicker wheelDatePicker, WheelView yearWheel, WheelView monthWheel, WheelView dayWheel, TextView dateText, LinearLayout panel, View.OnClickListener callback) {
        owner = wheelDatePicker;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.dateText = dateText;
        this.panel = panel;
        this.callback = callback;
    }

    public void onClick(View view) {
        // owner.startYear + getCurrentItem() adds two ints before any string joins, giving the
        // year. Month and day are index + 1 padded to two digits, so month index 0 and day index
        // 11 give "-01-12".
        String selectedDate = owner.startYear + yearWheel.getCurrentItem() + "-" + (monthWheel.getCurrentItem() + 1 >= 10 ? (monthWheel.getCurrentItem() + 1) + "" : "0" + (monthWheel.getCurrentItem() + 1)) + "-" + (dayWheel.getCurrentItem() + 1 >= 10 ? (dayWheel.getCurrentItem() + 1) + "" : "0" + (dayWheel.getCurrentItem() + 1));
        Log.d("YiChengDeviceActivity", selectedDate);
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The parsed date is local midnight, so today passes and only later days are rejected;
            // a parse failure falls through to the catch, which only prints it.
            if (simpledateformat.parse(selectedDate).getTime() > System.currentTimeMillis()) {
                ToastUtil.getInstance().showShort("您选择的日期大于当前日期，请正确选择！");
            } else {
                dateText.setText(selectedDate);
                panel.startAnimation(owner.slideOutAnimation);
                // The callback receives null as its view, so it must not read that argument.
                callback.onClick(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
