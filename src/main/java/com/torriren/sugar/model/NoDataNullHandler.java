/*
 * Handles responses whose content is discarded. parseResponse delegates to parseNoDataNull, which
 * yields null without reading the text.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class NoDataNullHandler extends BaseRequest {
	
	NoDataNullHandler(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseNoDataNull(content);
	}
	
	public NoDataBean parseNoDataNull(String result) {
		// Null is returned for every input, so no decoding or validation of the body happens here.
		return null;
	}
}
