/*
 * Returns the response body as is. parseResponse forwards to parseStringIdentity, which hands back
 * its argument without parsing.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class StringIdentityParser extends BaseRequest {
	
	StringIdentityParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseStringIdentity(content);
	}
	
	public String parseStringIdentity(String result) {
		// No decoding happens here, so malformed or empty text reaches the receiver exactly as
		// given.
		return result;
	}
	
}
