/*
 * Decodes a response body into a PayResultBean. parseResponse overrides BaseRequest and forwards
 * the text to parsePayResult, which maps it through GsonHelper's shared instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class PayResultParser2 extends BaseRequest {
	
	PayResultParser2(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parsePayResult(content);
	}
	
	/**
	 * This method is public, so the same decoding works on any string without a request.
	 */
	public PayResultBean parsePayResult(String result) {
		return GsonHelper.getInstance().fromJson(result, PayResultBean.class);
	}
	
}
