/*
 * When the bind-success dialog is confirmed, closes the add screen and opens DeviceActivity with
 * the returned device data under "data".
 */
package com.torriren.sugar.view.machine.aal;

import android.content.Intent;

import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.helper.DialogHelper;

import java.io.Serializable;

class BindSuccessNavigator implements DialogHelper.DialogCallback {
    final BindResponseCallback parent;
    final ResponseWrapper result;

    BindSuccessNavigator(BindResponseCallback parent, ResponseWrapper result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void onConfirm() {
        parent.parent.activity.finishWithAnimation();
        Intent intent = new Intent(parent.parent.activity.activity, DeviceActivity.class);
        // DeviceActivity reads this back with getSerializableExtra and casts it to DeviceDataBean.
        // No "device_type" is sent, so DeviceActivity falls back to 0.
        intent.putExtra("data", (Serializable) result.data);
        parent.parent.activity.startActivityThrottled(
                intent);
    }

    @Override
    public void onCancel() {
    }
}
