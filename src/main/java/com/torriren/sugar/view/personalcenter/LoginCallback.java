/*
 * Handles the login reply: it shows loading while the request runs, then on any reply re-enables
 * the guest-login button and hides loading, and passes the data on only when the code is 1.
 */
package com.torriren.sugar.view.personalcenter;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class LoginCallback implements ResponseCallback<String> {
	final LoginActivity activity;
	final boolean rememberPwd;

	LoginCallback(LoginActivity activity, boolean rememberPwd){
		this.activity = activity;
		this.rememberPwd = rememberPwd;
	}
	
	@Override
	public void onStart() {
		activity.showLoading();
	}
	
	@Override
	public void onResponse(ResponseWrapper<String> result) {
		activity.findViewById(R.id.btn_guest_login).setEnabled(true);
		activity.hideLoading();
		if(result.result.code ==1){
			activity.handleLoginResponse(result.data, rememberPwd);
		}
	}
}
