/*
 * Decodes a response body into a WxPayBean. parseResponse overrides BaseRequest and delegates to
 * parseWxPayBean, which maps it through GsonHelper's shared instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.WxPayBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class WxPayBeanParser extends BaseRequest {

	
	WxPayBeanParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseWxPayBean(content);
	}
	
	/**
	 * WxPayDataParser decodes into the same WxPayBean, so both follow that class's fields.
	 */
	public WxPayBean parseWxPayBean(String result) {
		return GsonHelper.getInstance().fromJson(result, WxPayBean.class);
	}
	
}
