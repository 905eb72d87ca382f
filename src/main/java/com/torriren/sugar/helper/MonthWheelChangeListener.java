/*
 * Keeps the day wheel consistent with the chosen month. On a month wheel change it stores the
 * month and recomputes the shared dayCount for the current selectedYear. It then rebuilds dayItems
 * with unpadded labels, swaps the day wheel's adapter and clamps the previous day index into the
 * new range.
 */
package com.torriren.sugar.helper;

import com.torriren.sugar.adapter.TextWheelAdapter;
import com.torriren.sugar.framework.util.SugarUtils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class MonthWheelChangeListener implements OnWheelChangedListener {

    final WheelPickerPopup popup;
    final WheelView wv_day;

    MonthWheelChangeListener(WheelPickerPopup popup, WheelView wv_day) {
        super();
        this.popup = popup;
        this.wv_day = wv_day;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Wheel index 0 to 11 maps to month 1 to 12, and it is stored before daysInMonth reads it
        // on the next line.
        this.popup.selectedMonth = newValue + 1;
        this.popup.dayCount = SugarUtils.daysInMonth(Integer.valueOf(this.popup.selectedYear),
                Integer.valueOf(this.popup.selectedMonth));
        this.popup.dayItems = new String[this.popup.dayCount];
        this.popup.fillDays();
        int loopIndex = 0;
        while (loopIndex < this.popup.dayCount) {
            this.popup.dayItems[loopIndex] = loopIndex + 1 + "日";
            loopIndex++;
        }

        int pos = wv_day.getCurrentItem();
        TextWheelAdapter adapter2 = new TextWheelAdapter(this.popup.context,
                this.popup.dayItems);
        wv_day.setViewAdapter(adapter2);
        wv_day.setCyclic(false);

        // Clamp example: if index 30 (the 31st) was selected and the new month has 30 days, index
        // 29 is selected instead.
        if (pos > this.popup.dayCount - 1)
            wv_day.setCurrentItem(this.popup.dayCount - 1);
        else
            wv_day.setCurrentItem(pos);

        wv_day.postInvalidate();
        wv_day.refreshDrawableState();
    }
}
