/*
 * Opens the wheel time picker on click, anchored on timeText with the select_time title and
 * starting from the hour and minute read from the pressure view's calendar; the chosen time
 * returns through a TimePickCallback bound to this listener.
 */
package com.torriren.sugar.view.manager;

import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.helper.WheelPickerPopup;

import java.util.Calendar;

class TimePickClickListener implements View.OnClickListener {
    final PressureTestView parent;

    TimePickClickListener(PressureTestView pressureTestView) {
        this.parent = pressureTestView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // HOUR_OF_DAY runs from 0 to 23. Both fields come from the view's calendar.
        this.parent.hour = this.parent.calendar.get(Calendar.HOUR_OF_DAY);
        this.parent.minute = this.parent.calendar.get(Calendar.MINUTE);
        WheelPickerPopup wheelPickerPopup = this.parent.dataStore;
        TextView textView = this.parent.timeText;
        String string = this.parent.context.getResources().getString(R.string.select_time);
        // hour and minute are stored on the parent before the picker opens, so they hold the
        // calendar's values, not the picked time.
        wheelPickerPopup.showTimePicker(textView, string, this.parent.hour, this.parent.minute, new TimePickCallback(this));
    }
}
