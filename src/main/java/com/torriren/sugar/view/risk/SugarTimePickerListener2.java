/*
 * Like SugarTimePickerListener, for another sugar-time picker: a settled selection sends message 0
 * to updateHandler. The handler reads the pickers itself, since nothing is passed on.
 */
package com.torriren.sugar.view.risk;

import com.torriren.sugar.view.otherview.ScrollerNumberPicker;

class SugarTimePickerListener2 implements ScrollerNumberPicker.OnSelectListener {
    private final Risk8SugarTimeActivity activity;

    SugarTimePickerListener2(Risk8SugarTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int index, String values) {
        activity.updateHandler.sendEmptyMessage(0);
    }

    @Override
    public void onScrolling(int index, String values) {
    }
}
