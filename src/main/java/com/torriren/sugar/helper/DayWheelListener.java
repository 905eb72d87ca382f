/*
 * When its wheel changes, rebuilds the owner's days array with WheelDatePicker.dayCount labels and
 * installs a new cyclic adapter on that wheel. It does not recompute dayCount, so the length comes
 * from whichever listener last stored it.
 */
package com.torriren.sugar.helper;

import com.torriren.sugar.adapter.TextWheelAdapter;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DayWheelListener implements OnWheelChangedListener {

    final WheelDatePicker owner;

    DayWheelListener(WheelDatePicker wheelDatePicker) {
        owner = wheelDatePicker;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        android.util.Log.e("", WheelDatePicker.dayCount + "");
        // The array is sized from the shared static count; the loop below then sets each entry to
        // its "N日" label.
        owner.days = new String[WheelDatePicker.dayCount];
        owner.fillDays();
        for (int i1 = 0; i1 < WheelDatePicker.dayCount; i1++) {
            owner.days[i1] = (i1 + 1) + "日";
        }

        wheelView.setViewAdapter(new TextWheelAdapter(owner.context, owner.days));
        wheelView.setCyclic(true);
    }

}
