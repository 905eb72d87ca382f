/*
 * Watches the login phone field. On each edit it rechecks the form, colours the code button gray
 * or green by whether the trimmed number passes PhoneUtils.isValidPhone, and switches phoneIcon
 * between its typing and empty backgrounds.
 */
package com.torriren.sugar.view.personalcenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.PhoneUtils;

class PhoneTextWatcher2 implements TextWatcher {

    private CharSequence text;
    final LoginActivity activity;

    PhoneTextWatcher2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This uses the text before the change, so the icon reflects the old length until
        // afterTextChanged sets it from the new text.
        if (s.length() > 0) {
            activity.phoneIcon.setBackgroundResource(R.drawable.ic_phone_inputing_icon);
        } else {
            activity.phoneIcon.setBackgroundResource(R.drawable.ic_phone_no_input_icon);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        text = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.checkInput(false);
        // Gray is applied first and replaced only for a valid number, so any edit that breaks the
        // number returns the button to gray.
        activity.findViewById(R.id.btn_code).setBackgroundResource(R.drawable.bg_shape_btn_code_gray);
        if (PhoneUtils.isValidPhone(s.toString().trim())) {
            activity.findViewById(R.id.btn_code).setBackgroundResource(R.drawable.bg_green_selector);
        }
        if (text.length() > 0) {
            activity.phoneIcon.setBackgroundResource(R.drawable.ic_phone_inputing_icon);
        } else {
            activity.phoneIcon.setBackgroundResource(R.drawable.ic_phone_no_input_icon);
        }
    }
}
