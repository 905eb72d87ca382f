/*
 * Shows the loading view while a login request runs, then hides it. Only on header code 1 does it
 * pass the returned string to handleLoginResponse with false; other codes end without further
 * action.
 */
package com.torriren.sugar.view.personalcenter;

import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class LoginTokenCallback implements ResponseCallback<String> {

    final LoginActivity activity;

    LoginTokenCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<String> wrapper) {
        activity.hideLoading();
        if (wrapper.header.code == 1) {
            activity.handleLoginResponse(wrapper.data, false);
        }
    }

}
