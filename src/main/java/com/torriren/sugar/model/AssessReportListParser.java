/*
 * Maps a response body to an AssessReportListBean. parseResponse overrides the BaseRequest method
 * and passes the raw text to parseAssessReportList, which decodes it with the shared GsonHelper
 * instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.AssessReportListBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class AssessReportListParser extends BaseRequest {

	AssessReportListParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		// The bean is returned typed as Object, so whoever receives it must cast it back to
		// AssessReportListBean.
		return parseAssessReportList(content);
	}

	public AssessReportListBean parseAssessReportList(String result) {
		return GsonHelper.getInstance().fromJson(result, AssessReportListBean.class);
	}
	
	
}
