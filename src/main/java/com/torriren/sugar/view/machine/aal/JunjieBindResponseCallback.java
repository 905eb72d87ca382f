/*
 * Handles the reply to the type 1 bind request, the same way as for type 0. The loading indicator
 * is hidden first on every reply. A successful bind opens a dialog whose confirm button goes
 * through JunjieBindSuccessNavigator, which opens the device page marked as type 1.
 */
package com.torriren.sugar.view.machine.aal;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.machine.DeviceDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

class JunjieBindResponseCallback implements ResponseCallback<DeviceDataBean> {
    final BindConfirmListener parent;

    JunjieBindResponseCallback(BindConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRequestError() {
        parent.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<DeviceDataBean> result) {
        parent.activity.hideLoading();
        // Only code 1 is acted on; any other code ends with just the loading indicator hidden.
        switch (result.status.code) {
            case 1://成功
                if (result.data != null) {
                    // Under code 1, a data status of 0 means success. A nonzero status shows the
                    // server's status message as a toast, and missing data shows the bind error
                    // message.
                    if (0 == result.data.getStatus()) {
                        parent.activity.dialog.showDialog(parent.activity.getString(R.string.machine_bind_suc)
                                , parent.activity.getString(R.string.ensure)
                                , new JunjieBindSuccessNavigator(this, result)
                        );
                    } else {//失败
                        ToastUtil.getInstance().showShort(result.status.message);
                    }
                } else {
                    parent.activity.dialog.showMessage(parent.activity.getString(R.string.machine_bind_error));

                }
                break;
            default:
        }
    }
}
