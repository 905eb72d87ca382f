/*
 * Handles the password login reply. It re-enables the login button and hides the loading view,
 * then passes the data to handleLoginResponse only when the header code is 1.
 */
package com.torriren.sugar.view.personalcenter;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class LoginResultCallback implements ResponseCallback<String> {

    final LoginActivity activity;


    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<String> wrapper) {
        // The button is re-enabled before the code check, so a failed login still leaves it
        // usable.
        activity.findViewById(R.id.btn_login).setEnabled(true);
        activity.hideLoading();
        if (wrapper.header.code == 1) {
            activity.handleLoginResponse(wrapper.data, false);
        }
    }
}
