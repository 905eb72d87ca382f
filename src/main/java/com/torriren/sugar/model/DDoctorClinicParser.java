/*
 * Decodes a response body into a DDoctorClinicBean. parseResponse overrides the BaseRequest method
 * and delegates to parseDDoctorClinic, which uses the shared GsonHelper instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.lookdoctor.DDoctorClinicBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class DDoctorClinicParser extends BaseRequest {

	DDoctorClinicParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseDDoctorClinic(content);
	}
	
	/**
	 * This method is public, so it works on any JSON string, not only on bodies routed through
	 * parseResponse.
	 */
	public DDoctorClinicBean parseDDoctorClinic(String result) {
		return GsonHelper.getInstance().fromJson(result, DDoctorClinicBean.class);
	}
	
	
}
