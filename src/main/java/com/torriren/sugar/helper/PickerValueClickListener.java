package com.torriren.sugar.helper;

import android.view.View;

import com.torriren.sugar.view.otherview.ScrollerNumberPicker;

class PickerValueClickListener implements View.OnClickListener {

    private final SugarFriendPublishDialog owner;
    private final SugarFriendPublishDialog.PickerValueListener valueListener;
    private final ScrollerNumberPicker picker;

    PickerValueClickListener(SugarFriendPublishDialog owner, SugarFriendPublishDialog.PickerValueListener valueListener, ScrollerNumberPicker picker) {
        this.owner = owner;
        this.valueListener = valueListener;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // Forwards only the selected value, not its index. The popup stays open unless the
        // listener closes it.
        valueListener.onValueSelected(picker.getSelectedValue());
    }
}
