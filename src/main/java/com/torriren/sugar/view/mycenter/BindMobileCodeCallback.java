/*
 * Handles the reply to a request for a verification code on the bind screen. On success it keeps
 * the returned mobile and code on the activity and starts the button countdown; on failure it
 * re-enables the code button.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.GetCodeBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class BindMobileCodeCallback implements ResponseCallback<GetCodeBean> {
    final BindingMobileNumberActivity activity;

    BindMobileCodeCallback(BindingMobileNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onComplete(ResponseWrapper<GetCodeBean> wrapper) {
        activity.hideLoading();
        if (wrapper.status.code == 1) {
            activity.showToast("手机验证码发送成功！");
            GetCodeBean bean = wrapper.data;
            activity.boundMobile = bean.getMobile();
            activity.boundCode = bean.getNumber();
            // The first message arrives after one second and shows 59s, so the label counts 59
            // down to 1 before the handler resets it.
            activity.countdown = 59;
            activity.handler.sendEmptyMessageDelayed(0, 1000L);
        } else {
            // Only this exact server message leads to requestPermissions, and the button is
            // re-enabled whatever the message is.
            if (wrapper.status.message.equals("手机号已经存在")) {
                activity.requestPermissions();
            }
            activity.findViewById(R.id.activity_bindmobile_codebtn).setEnabled(true);
        }
    }
}
