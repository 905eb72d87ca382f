/*
 * On click, passes the selected value and index of both wheel pickers to the callback's onConfirm,
 * then closes the popup through the owner's dismissPopup.
 */
package com.torriren.sugar.helper;

import android.view.View;

import com.torriren.sugar.view.otherview.ScrollerNumberPicker;

class PickerConfirmClickListener implements View.OnClickListener{
    private final PopupHelper owner;
    private final PopupHelper.WheelPickerCallback pickerListener;
    private final ScrollerNumberPicker yearPicker;
    private final ScrollerNumberPicker monthPicker;

    PickerConfirmClickListener(PopupHelper owner, PopupHelper.WheelPickerCallback pickerListener, ScrollerNumberPicker yearPicker, ScrollerNumberPicker monthPicker) {
        this.owner = owner;
        this.pickerListener = pickerListener;
        this.yearPicker = yearPicker;
        this.monthPicker = monthPicker;
    }

    @Override
    public void onClick(View v) {
        // The callback is optional: if it is null, the selections are never read and the popup
        // still closes.
        if (pickerListener != null) {
            // The arguments go in this order: year value, year index, month value, month index,
            // which follows the order of the pickers in the constructor.
            pickerListener.onConfirm(yearPicker.getSelectedValue(), yearPicker.getSelectedIndex(), monthPicker.getSelectedValue(), monthPicker.getSelectedIndex());
        }
        owner.dismissPopup();
    }
}
