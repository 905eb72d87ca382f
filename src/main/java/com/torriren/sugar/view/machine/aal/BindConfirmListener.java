/*
 * Sends the bind request once the user confirms the dialog built in AddDeviceActivity. The
 * activity's deviceType picks the API: 0 calls bindAOLDevice with BindResponseCallback, and 1
 * calls bindJjHealDevice with JunjieBindResponseCallback. Any other value sends nothing, and
 * cancelling does nothing.
 */
package com.torriren.sugar.view.machine.aal;

import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.model.ApiClient;

class BindConfirmListener implements DialogHelper.DialogCallback {
    final AddDeviceActivity activity;
    /**
     * The trimmed, non-empty code captured when the dialog was shown.
     */
    final String code;

    BindConfirmListener(AddDeviceActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onConfirm() {
        switch (activity.deviceType){
            case 0:
                ApiClient.getInstance().bindAOLDevice(//绑定设备接口
                        activity.activity,
                        code,
                        new BindResponseCallback(this)
                );
                break;
            case 1:
                ApiClient.getInstance().bindJjHealDevice(activity.activity,
                        code,
                        new JunjieBindResponseCallback(this));

                break;

        }

    }

    @Override
    public void onCancel() {
    }
}
