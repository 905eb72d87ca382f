/*
 * Decodes a response body into an OtherLoginBindBean. The parser is built with four request flags,
 * and parseResponse forwards the text to parseOtherLoginBind, which maps it through the shared
 * GsonHelper instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.OtherLoginBindBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

//第三方登录
class OtherLoginBindParser extends BaseRequest {

	/**
	 * isReal, needSign, hasParams and needCommon go unchanged to BaseRequest's six-argument
	 * constructor; this class never reads them.
	 */
	OtherLoginBindParser(ApiClient apiClient, Context context, ResponseCallback responseCallback, boolean isReal, boolean needSign, boolean hasParams, boolean needCommon) {
		super(context, responseCallback, isReal, needSign, hasParams, needCommon);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseOtherLoginBind(content);
	}

	public OtherLoginBindBean parseOtherLoginBind(String result) {
		return GsonHelper.getInstance().fromJson(result, OtherLoginBindBean.class);
	}
	
	
}
