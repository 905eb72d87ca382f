/*
 * Shows the activity's loading state while the withdraw request runs and reports the outcome.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

import android.content.Intent;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class WithdrawResultCallback implements ResponseCallback<NoDataBean> {

    final WithdrawCallback owner;

    WithdrawResultCallback(WithdrawCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<NoDataBean> response) {
        owner.activity.hideLoading();
        // Code 1 refreshes the title bar, confirms the withdrawal and broadcasts
        // "refresh_mycenter". Code 0 means nothing was available to withdraw. Any other code only
        // hides loading.
        if (response.status.code == 1) {
            owner.activity.initTitleBar();
            owner.activity.showToast("提现成功，请到余额查看");
            owner.activity.sendBroadcast(new Intent("refresh_mycenter"));
        } else if (response.status.code == 0) {
            owner.activity.showToast("您没有可以提现的金额");
        }
    }
}
