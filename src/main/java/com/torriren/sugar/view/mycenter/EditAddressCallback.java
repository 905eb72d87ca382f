/*
 * Handles the save-address response. On success it shows a toast, then either records a new
 * address locally or broadcasts for an edited one, and closes the screen.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.text.TextUtils;

import com.torriren.sugar.bean.mycenter.EditAddressBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class EditAddressCallback implements ResponseCallback<EditAddressBean> {
    final MyCenterEditAddressActivity activity;

    EditAddressCallback(MyCenterEditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<EditAddressBean> response) {
        this.activity.hideLoading();
        if (response.header.code == 1 && response.body != null) {
            this.activity.showToast("保存个人信息成功");
            // An empty addressJson marks a new address, so the server-assigned id is stored before
            // saveToLocalUser runs. Otherwise a "requestAddress" broadcast is sent instead.
            if (TextUtils.isEmpty(this.activity.addressJson)) {
                this.activity.addressId = response.body.getAddressId();
                this.activity.saveToLocalUser();
            } else {
                this.activity.sendBroadcast(new Intent("requestAddress"));
            }
            // On a failure code the screen stays open with the loading indicator hidden.
            this.activity.finishWithAnimation();
        }
    }
}
