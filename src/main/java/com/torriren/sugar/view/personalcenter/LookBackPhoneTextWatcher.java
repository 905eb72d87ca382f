/*
 * Watches the recovery screen's phone field. On each edit it rechecks the form, colours the
 * get-code button by whether the trimmed number passes PhoneUtils.isValidPhone, and switches the
 * phone icon between its typing and empty images.
 */
package com.torriren.sugar.view.personalcenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.PhoneUtils;

class LookBackPhoneTextWatcher implements TextWatcher {

    private CharSequence text;
    final LookBackPwdActivity activity;

    LookBackPhoneTextWatcher(LookBackPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        text = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.checkInput(false);
        // Gray is set first on every edit and replaced by the green selector only for a valid
        // number, so any edit that leaves an invalid number turns the button back to gray.
        activity.getCodeButton.setBackgroundResource(R.drawable.bg_shape_btn_code_gray);
        if (PhoneUtils.isValidPhone(s.toString().trim())) {
            activity.getCodeButton.setBackgroundResource(R.drawable.bg_green_selector);
        }
        if (text.length() > 0) {
            activity.phoneIcon.setImageResource(R.drawable.ic_phone_inputing_icon);
        } else {
            activity.phoneIcon.setImageResource(R.drawable.ic_phone_no_input_icon);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
