/*
 * Passes the response body through undecoded. parseResponse returns the raw string from
 * parseStringEcho unchanged.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class StringEchoParser extends BaseRequest {

	StringEchoParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseStringEcho(content);
	}

	public String parseStringEcho(String result) {
		// The same String reference comes back, so null in gives null out and no JSON check is
		// made.
		return result;
	}
	
}
