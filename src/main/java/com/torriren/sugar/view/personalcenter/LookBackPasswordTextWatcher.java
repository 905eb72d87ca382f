/*
 * Watches a password field on the recovery screen, rechecking the form on each edit and switching
 * rePwdIcon between its typing and empty images.
 */
package com.torriren.sugar.view.personalcenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.torriren.sugar.R;

class LookBackPasswordTextWatcher implements TextWatcher {

    private CharSequence text;
    final LookBackPwdActivity activity;

    LookBackPasswordTextWatcher(LookBackPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        text = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.checkInput(false);
        // The length comes from the text saved by onTextChanged, so an emptied field shows the
        // no-input image.
        if (text.length() > 0) {
            activity.rePwdIcon.setImageResource(R.drawable.ic_pwd_inputing_icon);
        } else {
            activity.rePwdIcon.setImageResource(R.drawable.ic_pwd_no_input_icon);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
