/*
 * Handles responses whose body is not used. parseResponse forwards to parseNoDataNullResponse,
 * which returns null without looking at the content.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class NoDataNullResponder extends BaseRequest {
	
	NoDataNullResponder(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseNoDataNullResponse(content);
	}
	
	public NoDataBean parseNoDataNullResponse(String result) {
		// The content argument is never read; the same null comes back for any input.
		return null;
	}
	
	
}
