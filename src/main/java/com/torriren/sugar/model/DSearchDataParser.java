/*
 * Decodes a response body into a DSearchDataBean. The parser is built with four request flags, and
 * parseResponse forwards the text to parseDSearchData for mapping through GsonHelper.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.lookdoctor.DSearchDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class DSearchDataParser extends BaseRequest {

	/**
	 * The four boolean flags go unchanged to BaseRequest's six-argument constructor; this class
	 * does not read them itself.
	 */
	DSearchDataParser(ApiClient apiClient, Context context, ResponseCallback responseCallback, boolean isReal, boolean needSign, boolean hasParams, boolean needCommon) {
		super(context, responseCallback, isReal, needSign, hasParams, needCommon);
	}
	
	
	@Override
	public Object parseResponse(String content) {
		return parseDSearchData(content);
	}

	
	public DSearchDataBean parseDSearchData(String result) {
		return GsonHelper.getInstance().fromJson(result, DSearchDataBean.class);
	}
	
}
