/*
 * Handles responses whose content is dropped. parseResponse forwards to parseNoDataVoid, which
 * returns null regardless of the body.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class NoDataVoidParser extends BaseRequest {
	
	NoDataVoidParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseNoDataVoid(content);
	}
	
	public NoDataBean parseNoDataVoid(String result) {
		// The content is never read here, so even malformed text produces null.
		return null;
	}
	
	
}
