/*
 * Handles the reply to the type 0 unbind request. The loading indicator is hidden first on every
 * reply. Status code 1 shows the unbind-success toast and closes DeviceActivity.
 */
package com.torriren.sugar.view.machine.aal;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.machine.DeviceDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

class UnbindResponseCallback implements ResponseCallback<DeviceDataBean> {
    final UnbindConfirmListener parent;

    UnbindResponseCallback(UnbindConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRequestError() {
        parent.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<DeviceDataBean> result) {
        parent.activity.hideLoading();
        // Any code other than 1 leaves the device page open with no message.
        switch (result.status.code) {
            case 1://成功
                ToastUtil.getInstance().showShort(parent.activity.getString(R.string.machine_unbind_suc));
                parent.activity.finishWithAnimation();

                break;
            default:
        }
    }
}
