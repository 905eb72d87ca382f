/*
 * Handles responses whose body is skipped. parseResponse forwards to parseNoDataSkip, which
 * returns null and never inspects the text.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class NoDataSkipParser extends BaseRequest {
	
	NoDataSkipParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseNoDataSkip(content);
	}
	
	public NoDataBean parseNoDataSkip(String result) {
		// Every input, valid or not, yields null as the parsed result.
		return null;
	}
	
}
