/*
 * Handles the server's WeChat order reply for a recharge. On status 1 with data it keeps the order
 * in wxPayInfo, sets the shared Location.currentArea to 3 and starts WeChat Pay through the pay
 * helper, with MyCenterRechargeWxPayListener receiving the outcome. Status 1 without data shows a
 * pay-failed toast.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.Location;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.WxPayBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class MyCenterRechargeWxPayCallback implements ResponseCallback<WxPayBean> {

    final MyCenterRechargeActivity activity;

    MyCenterRechargeWxPayCallback(MyCenterRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<WxPayBean> response) {
        activity.hideLoading();
        if (response.status.code == 1) {
            if (response.data != null) {
                activity.wxPayInfo = response.data;
                Location.currentArea = 3;
                activity.payHelper.payWithWechat(activity.wxPayInfo, new MyCenterRechargeWxPayListener(this));
            } else {
                activity.showToast(activity.getResources().getString(R.string.pay_failed));
            }
        }
    }
}
