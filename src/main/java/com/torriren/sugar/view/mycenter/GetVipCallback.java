/*
 * Handles the product card activation response for GetVipActivity, showing the loading indicator
 * while the request runs and hiding it on any result.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class GetVipCallback implements ResponseCallback<NoDataBean> {
    final GetVipActivity activity;

    GetVipCallback(GetVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<NoDataBean> result) {
        activity.hideLoading();
        // Status 1 means success: it sends the refresh_home broadcast, shows a success toast and
        // closes the activity. Any other code keeps the screen open and shows the wrong card
        // number or password toast.
        if (result.status.code == 1) {
            activity.sendBroadcast(new Intent("refresh_home"));
            activity.showToast("产品卡激活成功");
            activity.finishWithAnimation();
        } else {
            activity.showToast("产品卡号或密码不正确");
        }
    }
}
