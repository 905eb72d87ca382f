/*
 * Decodes a response body into a DDoctorListDataBean. parseResponse delegates to
 * parseDDoctorListData, which maps the text through the shared GsonHelper instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.lookdoctor.DDoctorListDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class DDoctorListDataParser extends BaseRequest {

	DDoctorListDataParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseDDoctorListData(content);
	}
	
	/**
	 * DDoctorListResultParser targets the same DDoctorListDataBean, so changes to that class
	 * affect both.
	 */
	public DDoctorListDataBean parseDDoctorListData(String result) {
		return GsonHelper.getInstance().fromJson(result, DDoctorListDataBean.class);
	}
	
	
}
