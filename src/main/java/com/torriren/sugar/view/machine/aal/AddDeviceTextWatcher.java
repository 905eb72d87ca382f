/*
 * Restyles the bind button whenever the code box changes. Any text gives the blue selector
 * background and white/blue text colors; empty text gives the gray background and the plain text
 * color. Only the look changes: the button stays clickable, and
 * AddDeviceActivity.requestPermissions handles an empty code.
 */
package com.torriren.sugar.view.machine.aal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.torriren.sugar.R;

class AddDeviceTextWatcher implements TextWatcher {
    final AddDeviceActivity activity;

    AddDeviceTextWatcher(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Tests the whole current text s, not just the changed range.
        if (!TextUtils.isEmpty(s)) {
            activity.bindButton.setBackgroundResource(R.drawable.bg_blue_fill_line_selector);
            activity.bindButton.setTextColor(activity.getResources().getColorStateList(R.color.color_white_blue_text_selector));
        } else {
            activity.bindButton.setBackgroundResource(R.drawable.bg_shape_gray_line_normal);
            activity.bindButton.setTextColor(activity.getResources().getColorStateList(R.color.txtcolor));

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
