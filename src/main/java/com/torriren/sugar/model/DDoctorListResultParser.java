/*
 * Maps a response body to a DDoctorListDataBean. parseResponse overrides the BaseRequest method
 * and forwards the text to parseDDoctorListResult for decoding with the shared GsonHelper
 * instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.lookdoctor.DDoctorListDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class DDoctorListResultParser extends BaseRequest {
	
	DDoctorListResultParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		// The result is typed as Object here, so a receiver must cast it back to
		// DDoctorListDataBean.
		return parseDDoctorListResult(content);
	}
	
	public DDoctorListDataBean parseDDoctorListResult(String result) {
		return GsonHelper.getInstance().fromJson(result, DDoctorListDataBean.class);
	}
	
}
