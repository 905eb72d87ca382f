/*
 * Decodes a response body into a DDoctorFollowBean. parseResponse overrides BaseRequest and hands
 * the text to parseDDoctorFollowState, which calls fromJson on GsonHelper's shared instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.lookdoctor.DDoctorFollowBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class DDoctorFollowStateParser extends BaseRequest {
	
	DDoctorFollowStateParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		// The decoded bean, or whatever fromJson returns, goes back unchanged, typed as Object.
		return parseDDoctorFollowState(content);
	}
	
	public DDoctorFollowBean parseDDoctorFollowState(String result) {
		return GsonHelper.getInstance().fromJson(result, DDoctorFollowBean.class);
	}
	
	
}
