/*
 * TextWatcher for the code field of ChangeBindingMobileNumberActivity: after each edit it calls
 * checkInput(false) on the activity, which sets the confirm button's look; the other two callbacks
 * do nothing.
 */
package com.torriren.sugar.view.mycenter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 验证码输入变化时重查输入，确定按钮随之变色。
 */
class ChangeCodeWatcher implements TextWatcher {

    final ChangeBindingMobileNumberActivity activity;

    ChangeCodeWatcher(ChangeBindingMobileNumberActivity activity) {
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
        activity.checkInput(false);
    }
}
