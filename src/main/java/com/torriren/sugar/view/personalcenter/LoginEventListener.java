/*
 * Routes actions from the guest binding popup to the login activity: code requests, binding by
 * phone number and code, and the authorize and third-party login entry points.
 */
package com.torriren.sugar.view.personalcenter;

import com.torriren.sugar.framework.support.views.CountButton;
import com.torriren.sugar.framework.util.PhoneUtils;
import com.torriren.sugar.helper.PopupHelper;

class LoginEventListener implements PopupHelper.BindGuestCallback {

    final LoginActivity activity;

    LoginEventListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeRequest(CountButton button, String phone) {
        activity.requestSmsCode(phone, button);
    }

    @Override
    public void onBind(String number, String code) {
        // 验证输入，验证通过之后进行访客的绑定
        if (PhoneUtils.isCodeValid(number, activity.codeMobile, code, activity.expectedCode)) {
            // Runs only after PhoneUtils.isCodeValid accepts the entered number and code against
            // the activity's codeMobile and expectedCode, so a mismatch does nothing.
            activity.requestLogin(true, number, "");
        }
    }

    @Override
    public void onClose() {
        activity.oauthHelper.authorize(0, 0);
    }

    @Override
    public void onBindWx() {
        activity.oauthHelper.authorize(1, 0);
    }

    @Override
    public void onBindQq() {
        activity.thirdPartyLogin(true, 0, "", "", "", null);
    }
}
