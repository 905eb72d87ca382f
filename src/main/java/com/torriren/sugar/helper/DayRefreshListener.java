/*
 * When the day wheel changes, rebuilds popup.dayItems at the shared dayCount length and installs a
 * new adapter on that same wheel. fillDays first writes zero-padded labels, then the loop
 * overwrites each one with an unpadded label, so index 0 ends as "1日" and index 9 as "10日".
 */
package com.torriren.sugar.helper;

import com.torriren.sugar.adapter.TextWheelAdapter;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DayRefreshListener implements OnWheelChangedListener {

    final WheelPickerPopup popup;

    DayRefreshListener(WheelPickerPopup popup) {
        super();
        this.popup = popup;
       
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        this.popup.dayItems = new String[this.popup.dayCount];
        this.popup.fillDays();
        int loopIndex = 0;
        while (loopIndex < this.popup.dayCount) {
            this.popup.dayItems[loopIndex] = loopIndex + 1 + "日";
            loopIndex++;
        }
        TextWheelAdapter adapter = new TextWheelAdapter(this.popup.context,
                this.popup.dayItems);
        wheel.setViewAdapter(adapter);
        wheel.setCyclic(false);
    }
}
