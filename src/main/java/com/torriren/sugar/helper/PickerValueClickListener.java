/*
 * On click, sends the picker's currently selected value to the callback's onCancelReason; the
 * selected index is not passed and the popup stays open.
 */
package com.torriren.sugar.helper;

import android.view.View;

import com.torriren.sugar.view.otherview.ScrollerNumberPicker;

class PickerValueClickListener implements View.OnClickListener {

    private final PopupHelper owner;
    private final PopupHelper.OrderCancelCallback valueListener;
    private final ScrollerNumberPicker picker;

    PickerValueClickListener(PopupHelper owner, PopupHelper.OrderCancelCallback valueListener, ScrollerNumberPicker picker) {
        this.owner = owner;
        this.valueListener = valueListener;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // The callback is not null-checked, so it must be set before the click; the value is read
        // at click time.
        valueListener.onCancelReason(picker.getSelectedValue());
    }
}
