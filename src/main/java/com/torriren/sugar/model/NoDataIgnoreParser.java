/*
 * Handles responses whose body is not needed. parseResponse forwards to parseNoDataIgnore, which
 * decodes nothing and yields null.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class NoDataIgnoreParser extends BaseRequest {

	NoDataIgnoreParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}

	@Override
	public Object parseResponse(String content) {
		return parseNoDataIgnore(content);
	}

	public NoDataBean parseNoDataIgnore(String result) {
		// The result is null for every input, whether the text is valid JSON, malformed or null.
		return null;
	}
}
