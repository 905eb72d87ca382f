/*
 * Handles the reply to a purchase request from DBuyServiceActivity. On code 1 it broadcasts
 * refresh_mycenter even when the reply has no data. It opens the chat for the returned
 * picture-consulting id only when data is present.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.Intent;

import com.torriren.sugar.bean.lookdoctor.DBuyServiceBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class PurchaseCallback implements ResponseCallback<DBuyServiceBean> {
	
	final DBuyServiceActivity activity;
	
	PurchaseCallback(DBuyServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequestStart() {
		activity.showLoading();
	}
	
	@Override
	public void onResult(ResponseWrapper<DBuyServiceBean> wrapper) {
		activity.hideLoading();
		
		if (wrapper.result.code != 1) {
			return;
		}
		
		activity.sendBroadcast( new Intent(
					"refresh_mycenter" ) );
		if (wrapper.data == null) {
			return;
		}
		activity.openChat(wrapper.data.getPictureConsultingId());
	}
}
