package com.torriren.sugar.view.manager;

import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.helper.WheelPickerPopup;

class TimePickClickListener implements View.OnClickListener {
    final PressureTestView parent;

    TimePickClickListener(PressureTestView pressureTestView) {
        this.parent = pressureTestView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PressureTestView pressureTestView = this.parent;
        // Field 11 is HOUR_OF_DAY, from 0 to 23, and field 12 is MINUTE. Both come from the view's
        // calendar.
        pressureTestView.hour = pressureTestView.calendar.get(11);
        PressureTestView pressureTestView2 = this.parent;
        pressureTestView2.minute = pressureTestView2.calendar.get(12);
        WheelPickerPopup wheelPickerPopup = this.parent.dataStore;
        TextView textView = this.parent.timeText;
        String string = this.parent.context.getResources().getString(R.string.select_time);
        PressureTestView pressureTestView3 = this.parent;
        // The picker is tied to timeText and titled with select_time. TimePickCallback writes the
        // chosen time back.
        wheelPickerPopup.showTimePicker(textView, string, pressureTestView3.hour, pressureTestView3.minute, new TimePickCallback(this));
    }
}
