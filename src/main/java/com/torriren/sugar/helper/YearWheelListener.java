/*
 * Reacts to a change of the year wheel. It takes year = startYear + new index and recomputes the
 * day count for that year and the shared static selectedMonth, then rebuilds the day labels. It
 * installs them on the wheel given to the constructor, keeping the chosen day where it still
 * exists. The year is used only for this count and is not stored on the owner.
 */
package com.torriren.sugar.helper;

import com.torriren.sugar.adapter.TextWheelAdapter;
import com.torriren.sugar.framework.util.SugarUtils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class YearWheelListener implements OnWheelChangedListener {

    final WheelDatePicker owner;
    final WheelView wheel;

    YearWheelListener(WheelDatePicker wheelDatePicker, WheelView wheelView) {
        owner = wheelDatePicker;
        wheel = wheelView;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {

        // The static dayCount is overwritten here and read later by DayWheelListener.
        WheelDatePicker.dayCount = SugarUtils.daysInMonth(newValue + owner.startYear, WheelDatePicker.selectedMonth);
        owner.days = new String[WheelDatePicker.dayCount];
        owner.fillDays();
        for (int i = 0; i < WheelDatePicker.dayCount; i++) {
            owner.days[i] = (i + 1) + "日";
        }

        int selectedIndex = wheel.getCurrentItem();
        TextWheelAdapter adapter = new TextWheelAdapter(owner.context, owner.days);

        wheel.setViewAdapter(adapter);
        wheel.setCyclic(true);
        // Handles leap-year shrink: with February chosen, index 28 (29日) moving to a common year
        // is clamped to index 27 (28日).
        if (selectedIndex > WheelDatePicker.dayCount - 1) {
            wheel.setCurrentItem(WheelDatePicker.dayCount - 1);
        } else {
            wheel.setCurrentItem(selectedIndex);
        }
        wheel.postInvalidate();
        wheel.refreshDrawableState();
    }

}
