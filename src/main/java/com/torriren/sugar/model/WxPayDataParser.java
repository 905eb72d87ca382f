/*
 * Maps a response body to a WxPayBean. parseResponse forwards the raw text to parseWxPayData,
 * which calls fromJson on the shared GsonHelper instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.WxPayBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class WxPayDataParser extends BaseRequest {

	
	WxPayDataParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		// The result is typed as Object, so receivers must cast it back to WxPayBean.
		return parseWxPayData(content);
	}
	
	public WxPayBean parseWxPayData(String result) {
		return GsonHelper.getInstance().fromJson(result, WxPayBean.class);
	}
	
}
