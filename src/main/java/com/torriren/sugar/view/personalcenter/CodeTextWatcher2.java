/*
 * Watches the login code field, switching the code icon between its typing and empty drawables and
 * then asking the activity to recheck the form.
 */
package com.torriren.sugar.view.personalcenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.torriren.sugar.R;

class CodeTextWatcher2 implements TextWatcher {

    final LoginActivity activity;

    CodeTextWatcher2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length comes from the final Editable, so deleting the last character switches back
        // to the no-input icon.
        if (s.length() > 0) {
            activity.findViewById(R.id.iv_code).setBackgroundResource(R.drawable.ic_person_code_inputing_icon);
        } else {
            activity.findViewById(R.id.iv_code).setBackgroundResource(R.drawable.ic_person_code_no_input_icon);
        }
        activity.checkInput(false);
    }
}
