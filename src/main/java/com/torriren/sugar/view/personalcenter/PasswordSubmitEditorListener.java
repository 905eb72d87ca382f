/*
 * When the password field's Go action fires, runs the login activity's input check with true and
 * leaves the event unconsumed, so default handling continues.
 */
package com.torriren.sugar.view.personalcenter;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PasswordSubmitEditorListener implements TextView.OnEditorActionListener {

    final LoginActivity activity;

    PasswordSubmitEditorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            activity.checkInput(true);
        }
        return false;
    }
}
