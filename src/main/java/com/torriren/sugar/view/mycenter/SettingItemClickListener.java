/*
 * Handles the guest account popup on the settings screen. Binding a mobile number opens
 * BindingMobileNumberActivity. The two account bindings start authorization through the activity's
 * shareHelper with their own result callbacks. Leaving guest mode logs out the same way the logout
 * dialog does.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;

import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.helper.SessionUtils;

class SettingItemClickListener implements PopupHelper.GuestLoginCallback {

    final SettingActivity activity;

    SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindMobile() {
        this.activity.startActivityThrottled(new Intent(this.activity.activity, BindingMobileNumberActivity.class));
    }

    @Override
    public void onBindWx() {
        this.activity.shareHelper.authorizeWithCallback(1, 1,
                new WxBindCallback(this));
    }

    @Override
    public void onBindQq() {
        this.activity.shareHelper.authorizeWithCallback(0, 1,
                new QqBindCallback(this));
    }

    @Override
    public void onExitGuest() {
        SessionUtils.logoutSilently(this.activity.activity, true, true);
    }
}
