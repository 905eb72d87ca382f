/*
 * Handles the reply to a verification-code request on the recharge screen. Success stores the
 * returned mobile and number in payTip and payNote, which MyCenterRechargeVerifyListener later
 * passes to PhoneUtils.isCodeValid together with the code the user types.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.bean.mycenter.GetCodeBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class MyCenterRechargeCodeCallback implements ResponseCallback<GetCodeBean> {

    final MyCenterRechargeActivity activity;

    MyCenterRechargeCodeCallback(MyCenterRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<GetCodeBean> response) {
        activity.hideLoading();
        if (response.status.code == 1) {
            activity.showToast("手机验证码发送成功！");

            GetCodeBean resultBean = response.data;

            activity.payTip = resultBean.getMobile();
            activity.payNote = resultBean.getNumber();
        } else {
            String errorMsg = response.status.message;
            // Only the exact phone-number-exists message is acted on: the popup is closed and
            // message 0 is posted after one second to open the change-mobile-bind popup. Other
            // failures leave the screen unchanged.
            if (errorMsg.equals("手机号已经存在")) {
                activity.dialogHelper.dismissPopup();

                activity.handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }
}
