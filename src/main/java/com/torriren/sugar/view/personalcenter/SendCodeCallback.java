/*
 * Handles the register screen's code reply: it re-enables the send-code button on any reply, and
 * on code 1 stores the returned phone and code, which checkInput compares with the form, then
 * starts the countdown.
 */
package com.torriren.sugar.view.personalcenter;

import com.torriren.sugar.bean.mycenter.GetCodeBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.Logger;

//验证码发送的回调
class SendCodeCallback implements ResponseCallback<GetCodeBean> {
	final RegisterActivity activity;
	
	SendCodeCallback(RegisterActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onStart() {
        activity.showLoading();
    }

	@Override
	public void onResponse(ResponseWrapper<GetCodeBean> result) {
		activity.hideLoading();
		activity.sendCodeButton.setEnabled(true);
		if (result.result.code == 1) {
			activity.showToast("手机验证码发送成功！");
			GetCodeBean bean = result.data;
			activity.verifiedMobile = bean.getMobile();
			activity.smsCode = bean.getNumber();
			// Set to 59 with the first tick one second later, so the button is restored about 60
			// seconds after the reply.
			activity.countdown = 59;
			Logger.error("请求几次啊", "fff");
			activity.handler.sendEmptyMessageDelayed(0, 1000);
		}
	}
}
