/*
 * Decodes a response body into a NoDataBean. parseResponse forwards the text to parseNoDataJson,
 * which maps it through the shared GsonHelper instance, unlike the NoData variants that return
 * null.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class NoDataJsonParser extends BaseRequest {
	
	NoDataJsonParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseNoDataJson(content);
	}
	
	/**
	 * The bean comes from the actual JSON content, so any fields NoDataBean declares are filled
	 * from the body.
	 */
	public NoDataBean parseNoDataJson(String result) {
		return GsonHelper.getInstance().fromJson(result, NoDataBean.class);
	}

}
