/*
 * Returns the raw response text from parse unchanged, built with only a context and a callback.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;

class StringPlainParserB extends BaseRequest {
	final ApiClient apiModel;

	StringPlainParserB(ApiClient apiModel, Context context, ResponseCallback callback) {
		super(context, callback);
		this.apiModel = apiModel;
	}

	@Override
	public Object parseResponse(String response) {
		return parse(response);
	}

	public String parse(String response) {
		return response;
	}
}
