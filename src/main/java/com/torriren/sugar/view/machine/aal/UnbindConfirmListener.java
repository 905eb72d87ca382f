/*
 * Sends the unbind request once the user confirms in DeviceActivity. deviceType 0 deletes by
 * device ID through deleteAOLDevice with UnbindResponseCallback. deviceType 1 deletes by serial
 * code through deleteJjHealDevice, passing the fixed value 4, with JunjieUnbindResponseCallback.
 * Other values send nothing.
 */
package com.torriren.sugar.view.machine.aal;

import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.model.ApiClient;

class UnbindConfirmListener implements DialogHelper.DialogCallback {
    final DeviceActivity activity;

    UnbindConfirmListener(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

        // deviceData is not null here, because DeviceActivity only builds this listener when it
        // holds data.
        switch (activity.deviceType) {
            case 0:
                ApiClient.getInstance().deleteAOLDevice(
                        activity.activity,
                        activity.deviceData.getDeviceId(),
                        new UnbindResponseCallback(this)
                );
                break;
            case 1:
                ApiClient.getInstance().deleteJjHealDevice(
                        activity.activity,
                        activity.deviceData.getSnCode(),
                        4,
                        new JunjieUnbindResponseCallback(this)
                );

                break;

        }
    }

    @Override
    public void onCancel() {
    }
}
