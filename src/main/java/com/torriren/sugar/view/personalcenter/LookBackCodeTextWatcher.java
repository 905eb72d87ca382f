/*
 * Watches the recovery screen's code field, rechecking the form on each edit and switching the
 * code icon between its typing and empty images.
 */
package com.torriren.sugar.view.personalcenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.torriren.sugar.R;

class LookBackCodeTextWatcher implements TextWatcher {

    private CharSequence text;
    final LookBackPwdActivity activity;

    LookBackCodeTextWatcher(LookBackPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the latest text so that afterTextChanged can test its length; TextWatcher calls
        // onTextChanged before afterTextChanged, so the field is set by then.
        text = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.checkInput(false);
        if (text.length() > 0) {
            activity.codeIcon.setImageResource(R.drawable.ic_person_code_inputing_icon);
        } else {
            activity.codeIcon.setImageResource(R.drawable.ic_person_code_no_input_icon);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
