/*
 * Opens a two-button confirmation dialog for removing the bound device. Confirming runs
 * UnbindConfirmListener, which uses this listener to reach the activity's dialog, service and
 * preferences.
 */
package com.torriren.sugar.view.machine.yicheng;

import android.view.View;

import com.torriren.sugar.R;

class UnbindClickListener implements View.OnClickListener {
    final YiChengDeviceActivity activity;

    UnbindClickListener(YiChengDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogHelper.showDialog(
                activity.getString(R.string.machine_aal_del),
                activity.getString(R.string.yicheng_device_unbind_tip),
                activity.getString(R.string.ensure), activity.getString(R.string.cancel),
                new UnbindConfirmListener(this));
    }
}
