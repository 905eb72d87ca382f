/*
 * Handles a reply carrying a picture-consulting id for DBuyServiceActivity: on code 1 with data it
 * stores the id on the activity and opens the chat for it; otherwise it only hides the loading
 * indicator.
 */
package com.torriren.sugar.view.lookdoctor;

import com.torriren.sugar.bean.lookdoctor.DBuyServiceBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class ConsultingIdCallback implements ResponseCallback<DBuyServiceBean> {
	
	final DBuyServiceActivity activity;
	
	ConsultingIdCallback(DBuyServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequestStart() {
		activity.showLoading();
	}
	
	@Override
	public void onResult(ResponseWrapper<DBuyServiceBean> wrapper) {
		activity.hideLoading();
		
		if (wrapper.result.code != 1 || wrapper.data == null) {
			return;
		}
		
		activity.consultingId = wrapper.data.getPictureConsultingId();
		activity.openChat(activity.consultingId);
	}
}
