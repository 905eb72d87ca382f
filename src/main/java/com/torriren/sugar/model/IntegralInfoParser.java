/*
 * Decodes a response body into an IntegralInfoBean. parseResponse delegates to parseIntegralInfo,
 * which calls fromJson on GsonHelper's shared instance with the bean class.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.IntegralInfoBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class IntegralInfoParser extends BaseRequest {
	
	IntegralInfoParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseIntegralInfo(content);
	}
	
	/**
	 * Whatever fromJson yields, including null, is returned unchanged to parseResponse.
	 */
	public IntegralInfoBean parseIntegralInfo(String result) {
		return GsonHelper.getInstance().fromJson(result, IntegralInfoBean.class);
	}
	
}
