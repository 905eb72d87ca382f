/*
 * Handles the reply to a login-screen code request: it shows loading while the request runs, and
 * on success stores the returned phone and code on the activity and starts a wait, on the given
 * CountButton or, without one, through the activity's handler.
 */
package com.torriren.sugar.view.personalcenter;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.GetCodeBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.support.views.CountButton;

//倒计时启动
class CountGetCodeCallback implements ResponseCallback<GetCodeBean> {
	final LoginActivity activity;
	final CountButton countButton;

	CountGetCodeCallback(LoginActivity activity, CountButton countButton){
		this.activity = activity;
		this.countButton = countButton;
	}
	
	@Override
    public void onStart() {
        activity.showLoading();
    }

	@Override
	public void onResponse(ResponseWrapper<GetCodeBean> result) {
		activity.hideLoading();
		if (result.result.code == 1) {
			activity.showToast("手机验证码发送成功！");
			GetCodeBean bean = result.data;
			activity.codeMobile = bean.getMobile();
			activity.expectedCode = bean.getNumber();
			if (countButton != null){
				countButton.startCount(60);
			} else {
				// Without a CountButton, the activity's counter starts at 59 and the first message
				// is posted one second later.
				activity.countdown = 59;
				activity.handler.sendEmptyMessageDelayed(0, 1000);
			}
		} else {
			// On failure only the path without a CountButton re-enables btn_code; nothing is done
			// with a CountButton.
			if (countButton == null)
				activity.findViewById(R.id.btn_code).setEnabled(true);
		}
	}
}
