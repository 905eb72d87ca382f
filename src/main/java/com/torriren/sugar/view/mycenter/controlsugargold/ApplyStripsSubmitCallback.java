/*
 * Handles the reply to a test-paper application. On header code 1 it shows a success toast and
 * reloads the strip history through the activity. It then broadcasts RequestControlSugarGold,
 * which makes a registered ControlSugarGoldActivity re-query its page data.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

import android.content.Intent;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.net.ResponseCallback;

class ApplyStripsSubmitCallback implements ResponseCallback<NoDataBean> {
    final ApplyStripsAdapterCallback parentCallback;

    ApplyStripsSubmitCallback(ApplyStripsAdapterCallback callback) {
        parentCallback = callback;
    }

    @Override
    public void onStart() {
        parentCallback.activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<NoDataBean> response) {
        parentCallback.activity.hideLoading();
        if (response.header.code == 1) {
            parentCallback.activity.showToast("申请成功");
            parentCallback.activity.requestPermissions();
            parentCallback.activity.sendBroadcast(new Intent("RequestControlSugarGold"));
        }
    }
}
