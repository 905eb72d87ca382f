/*
 * Answers the logout confirmation dialog: confirming logs the user out through
 * SessionUtils.logoutSilently with both flags true, while cancelling takes no action.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.SessionUtils;

class LogoutDialogListener implements DialogHelper.DialogCallback {

    final SettingActivity activity;

    LogoutDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        SessionUtils.logoutSilently(this.activity.activity, true, true);
    }

    @Override
    public void onCancel() {

    }
}
