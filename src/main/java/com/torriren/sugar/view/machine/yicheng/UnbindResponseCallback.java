/*
 * Handles the reply to the unbind request. It shows loading when the request starts and hides it
 * on the response. A response is acted on only when the head code is 1. Then a data status other
 * than 0 counts as success: the saved address is cleared, the service is disconnected if bound and
 * the device screen is replaced by the search screen. Status 0 shows the failure toast, and any
 * other head code only hides the loader.
 */
package com.torriren.sugar.view.machine.yicheng;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.machine.DeviceDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class UnbindResponseCallback implements ResponseCallback<DeviceDataBean> {
    /**
     * parent.parent.activity leads through UnbindConfirmListener and UnbindClickListener to the
     * YiChengDeviceActivity that opened the dialog.
     */
    final UnbindConfirmListener parent;

    UnbindResponseCallback(UnbindConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRequestStart() {
        parent.parent.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<DeviceDataBean> response) {
        parent.parent.activity.hideLoading();
        if (response.head.code == 1) {
            if (response.data.getStatus() != 0) {
                parent.parent.activity.showToastRes(R.string.machine_unbind_suc);
                // Clearing the address before the search screen opens makes that screen's
                // SearchServiceConnection find no address, so it disconnects before searching.
                UserPrefs.getInstance(parent.parent.activity.activity).setBindedDeviceAddress("");
                // 解绑后断开连接
                if (parent.parent.activity.connectService != null) {
                    parent.parent.activity.connectService.disconnect();
                }
                parent.parent.activity.finishWithAnimation();
                parent.parent.activity.startActivityThrottled(new Intent(parent.parent.activity.activity, YiChengDeviceSearchingActivity.class));
            } else {
                parent.parent.activity.showToastRes(R.string.machine_unbind_error);
            }
        }
    }
}
