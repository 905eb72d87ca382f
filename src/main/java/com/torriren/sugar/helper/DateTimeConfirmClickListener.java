/*
 * Builds start and end timestamp strings from four number pickers and a stored date, and hands
 * them to a sleep-time callback. A click first starts the shared hide animation on the bg view,
 * then reads the pickers and calls onSave once. The hour picked decides whether the end uses the
 * stored date or the day before.
 */
package com.torriren.sugar.helper;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class DateTimeConfirmClickListener implements View.OnClickListener {
    final PopupHelper.SleepTimeCallback callback;
    /**
     * Expected in yyyy-MM-dd form; only the day-before branch parses it.
     */
    final String dateString;
    final ScrollerNumberPicker startHourPicker;
    final ScrollerNumberPicker startMinPicker;
    final ScrollerNumberPicker strartSecondPicker;
    final ScrollerNumberPicker vSleepTimePicker;
    final View vguang;
    final PopupHelper popupHelper;

    DateTimeConfirmClickListener(PopupHelper popupHelper, View view, ScrollerNumberPicker startHourPicker, ScrollerNumberPicker startMinPicker, ScrollerNumberPicker startSecondPicker, ScrollerNumberPicker sleepTimePicker, String dateString, PopupHelper.SleepTimeCallback sleepTimeCallback) {
        this.popupHelper = popupHelper;
        this.vguang = view;
        this.startHourPicker = startHourPicker;
        this.startMinPicker = startMinPicker;
        this.strartSecondPicker = startSecondPicker;
        this.vSleepTimePicker = sleepTimePicker;
        this.dateString = dateString;
        this.callback = sleepTimeCallback;
    }

    @Override
    public void onClick(View view) {
        this.vguang.findViewById(R.id.bg).startAnimation(this.popupHelper.hideAnimation);
        // Drops the first two characters of the picker value; the rest is compared below against
        // "00" to "03".
        String starthour = this.startHourPicker.getSelectedValue().substring(2);
        // The hour picker's value needs at least two characters, or substring(2) above throws.
        String startmin = this.startMinPicker.getSelectedValue();
        String startssecond = this.strartSecondPicker.getSelectedValue();
        String sleeptime = this.vSleepTimePicker.getSelectedValue();
        // start joins the date with the third and fourth picker values; for example, readings of
        // 22 and 30 give date + " 22:30".
        String start = this.dateString + " " + startssecond + ":" + sleeptime;
        String end = "";
        String time = starthour + ":" + startmin;
        // start hours 00 to 03 fall on the given date, other hours on the day before
        if (starthour.equals("00") || starthour.equals("01")) {
            end = this.dateString + " " + time;
        } else if (starthour.equals("02")) {
            end = this.dateString + " " + time;
        } else if (starthour.equals("03")) {
            end = this.dateString + " " + time;
        } else {
            // For an hour of 23 and a minute of 15, this branch yields the previous day's
            // yyyy-MM-dd followed by " 23:15".
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(this.dateString);
                Calendar ca = new GregorianCalendar();
                ca.setTime(date);
                // Subtracting a day rolls back across month and year boundaries.
                ca.add(Calendar.DATE, -1);
                date = ca.getTime();
                String enddate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                System.out.println(enddate);
                end = enddate + " " + time;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Both strings get a ":00" seconds suffix, as in "... 23:15:00", and the trimmed hour and
        // the minute are passed along too.
        this.callback.onSave(end + ":00", start + ":00", starthour, startmin);
    }
}
