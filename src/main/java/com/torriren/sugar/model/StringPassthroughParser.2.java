package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class StringPassthroughParser extends BaseRequest {
	
	StringPassthroughParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseString(content);
	}
	
	/**
	 * Returns the raw body unchanged, including null or empty. Any decoding is left to the caller.
	 */
	public String parseString(String result) {
		return result;
	}
	
	
}
