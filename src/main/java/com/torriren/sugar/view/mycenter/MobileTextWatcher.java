/*
 * TextWatcher for the number and code fields of BindingMobileNumberActivity: after each edit it
 * calls checkInput(false) on the activity, which sets the bind button's look; the other two
 * callbacks do nothing.
 */
package com.torriren.sugar.view.mycenter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 手机号或验证码输入变化时重查输入，绑定按钮随之变色。
 */
class MobileTextWatcher implements TextWatcher {

    final BindingMobileNumberActivity activity;

    MobileTextWatcher(BindingMobileNumberActivity activity) {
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
