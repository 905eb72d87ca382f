/*
 * Does for the year wheel what the month listener does for the month wheel. It stores the chosen
 * year, recomputes the shared dayCount against selectedMonth, rebuilds unpadded day labels and the
 * day adapter, and keeps the day index in range. The year is passed to daysInMonth, so month
 * lengths that depend on the year follow this wheel.
 */
package com.torriren.sugar.helper;

import com.torriren.sugar.adapter.TextWheelAdapter;
import com.torriren.sugar.framework.util.SugarUtils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class YearWheelChangeListener implements OnWheelChangedListener {

    final WheelPickerPopup popup;
    final WheelView wv_day;

    YearWheelChangeListener(WheelPickerPopup popup, WheelView wv_day) {
        super();
        this.popup = popup;
        this.wv_day = wv_day;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Index i is year 2000 + i, matching yearItems.
        this.popup.selectedYear = newValue + 2000;
        this.popup.dayCount = SugarUtils.daysInMonth(
                Integer.valueOf(2000 + newValue), Integer.valueOf(this.popup.selectedMonth));
        this.popup.dayItems = new String[this.popup.dayCount];
        this.popup.fillDays();
        int loopIndex = 0;
        while (loopIndex < this.popup.dayCount) {
            this.popup.dayItems[loopIndex] = loopIndex + 1 + "日";
            loopIndex++;
        }

        int pos = wv_day.getCurrentItem();
        TextWheelAdapter adapter2 = new TextWheelAdapter(this.popup.context, this.popup.dayItems);
        wv_day.setViewAdapter(adapter2);
        wv_day.setCyclic(false);

        // Clamp example: with dayCount 28, a previous index of 28 or more becomes 27, and smaller
        // indices stay.
        if (pos > this.popup.dayCount - 1)
            wv_day.setCurrentItem(this.popup.dayCount - 1);
        else
            wv_day.setCurrentItem(pos);

        wv_day.postInvalidate();
        wv_day.refreshDrawableState();
    }
}
