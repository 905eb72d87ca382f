/*
 * Confirms the year-month-day picker. It turns the three wheel indices into a zero-padded
 * "yyyy-MM-dd" string and parses it. A date later than the current moment gets a toast and leaves
 * the popup open. Otherwise the listener dismisses the popup and passes the year, month and day
 * strings to the callback.
 */
package com.torriren.sugar.helper;

import android.view.View;

import com.torriren.sugar.framework.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import kankan.wheel.widget.WheelView;

class YmdConfirmListener implements View.OnClickListener {

    final WheelPickerPopup popup;
    final DateSelectListener callback;
    final WheelView wv_day;
    final WheelView wv_month;
    final WheelView wv_year;

    YmdConfirmListener(WheelPickerPopup popup, WheelView wv_year,
                       WheelView wv_month, WheelView wv_day,
                       DateSelectListener callback) {
        super();
        this.popup = popup;
        this.wv_year = wv_year;
        this.wv_month = wv_month;
        this.wv_day = wv_day;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The indices become values by the offsets used to position the wheels: year 2000 + index,
        // month and day index + 1. Example: indices 5, 2 and 8 give "2005", "03" and "09".
        String int_year = "" + (2000 + wv_year.getCurrentItem());
        String int_month;
        String int_day;
        if (1 + wv_month.getCurrentItem() < 10)
            int_month = "0" + (1 + wv_month.getCurrentItem());
        else
            int_month = (1 + wv_month.getCurrentItem()) + "";
        if (1 + wv_day.getCurrentItem() < 10)
            int_day = "0" + (1 + wv_day.getCurrentItem());
        else
            int_day = (1 + wv_day.getCurrentItem()) + "";
        String date = int_year + "-" + int_month + "-" + int_day;
        // The parsed date is midnight in the default time zone, so today's date is never later
        // than now and is accepted.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d = formatter.parse(date);
            long date2 = d.getTime();
            long now = System.currentTimeMillis();
            if (date2 > now) {
                ToastUtil.getInstance().showShort(
                        "您选择的日期大于当前日期，请正确选择！");
            } else {
                this.popup.popupWindow.dismiss();
                // weekday and dateString are always "0" here, and month and day keep their leading
                // zeros.
                callback.onDateSelected(int_year, int_month, int_day, "0", "0");
            }
        } catch (Exception e) {
            // A parse failure is only printed, with no toast, no dismissal and no callback.
            e.printStackTrace();
        }
    }
}
