/*
 * Decodes a response body into a NoDataBean. parseResponse overrides BaseRequest and forwards the
 * text to parseNoData, which calls fromJson on the shared GsonHelper instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class NoDataParser4 extends BaseRequest {

	NoDataParser4(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}

	@Override
	public Object parseResponse(String content) {
		return parseNoData(content);
	}

	/**
	 * This does the same decoding as NoDataJsonParser, into the same NoDataBean class.
	 */
	public NoDataBean parseNoData(String result) {
		return GsonHelper.getInstance().fromJson(result, NoDataBean.class);
	}
	
	
}
