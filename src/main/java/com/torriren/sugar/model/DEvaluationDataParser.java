/*
 * Decodes a response body into a DEvaluationDataBean. parseResponse hands the raw text to
 * parseDEvaluationData, which calls fromJson on the shared GsonHelper instance with the bean
 * class.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.lookdoctor.DEvaluationDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class DEvaluationDataParser extends BaseRequest {
	
	
	DEvaluationDataParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseDEvaluationData(content);
	}
	
	
	/**
	 * This method is public, so the same mapping can be used on any string without a request.
	 */
	public DEvaluationDataBean parseDEvaluationData(String result) {
		return GsonHelper.getInstance().fromJson(result, DEvaluationDataBean.class);
	}
}
