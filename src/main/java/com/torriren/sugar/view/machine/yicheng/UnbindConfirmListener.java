/*
 * On confirm, sends the unbind request for the saved device address with the fixed argument 3, and
 * lets UnbindResponseCallback handle the reply. Cancel does nothing.
 */
package com.torriren.sugar.view.machine.yicheng;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.model.ApiClient;

class UnbindConfirmListener implements DialogHelper.DialogCallback {
    final UnbindClickListener parent;

    UnbindConfirmListener(UnbindClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        // 请求解绑
        ApiClient.getInstance().deleteJjHealDevice(parent.activity.activity, UserPrefs
                .getInstance(parent.activity.activity).getBindedDeviceAddress(), 3, new UnbindResponseCallback(this));
    }

    @Override
    public void onCancel() {
        // DO NOTHING
    }
}
