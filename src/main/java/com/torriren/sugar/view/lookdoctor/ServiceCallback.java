/*
 * Handles a reply with no payload for DBuyServiceActivity: it hides the loading indicator and,
 * only when the code is 1, goes on to the activity's queryOrder step.
 */
package com.torriren.sugar.view.lookdoctor;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class ServiceCallback implements ResponseCallback<NoDataBean> {
	
	final DBuyServiceActivity activity;
	
	ServiceCallback(DBuyServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequestStart() {
		activity.showLoading();
	}
	
	@Override
	public void onResult(ResponseWrapper<NoDataBean> wrapper) {
		activity.hideLoading();
		
		if (wrapper.result.code != 1) {
			return;
		}
		
		activity.queryOrder();
	}
}
