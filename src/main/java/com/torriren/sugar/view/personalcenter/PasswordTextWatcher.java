/*
 * Watches the login password field, setting pwdIcon's typing or empty background and asking the
 * activity to recheck the form after each edit.
 */
package com.torriren.sugar.view.personalcenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.torriren.sugar.R;

class PasswordTextWatcher implements TextWatcher {

    private CharSequence text;
    final LoginActivity activity;


    PasswordTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Here s is the text before the change, so this reflects the old length; afterTextChanged
        // then sets the icon again from the new text.
        if (s.length() > 0) {
            activity.pwdIcon.setBackgroundResource(R.drawable.ic_pwd_inputing_icon);
        } else {
            activity.pwdIcon.setBackgroundResource(R.drawable.ic_pwd_no_input_icon);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        text = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The form is rechecked with false before the icon is updated.
        activity.checkInput(false);
        if (text.length() > 0) {
            activity.pwdIcon.setBackgroundResource(R.drawable.ic_pwd_inputing_icon);
        } else {
            activity.pwdIcon.setBackgroundResource(R.drawable.ic_pwd_no_input_icon);
        }
    }
}
