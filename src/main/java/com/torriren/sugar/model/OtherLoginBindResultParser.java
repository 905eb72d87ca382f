/*
 * Maps a response body to an OtherLoginBindBean. parseResponse delegates to
 * parseOtherLoginBindResult, which calls fromJson on the shared GsonHelper instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.OtherLoginBindBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

//第三方登录
class OtherLoginBindResultParser extends BaseRequest {
	
	/**
	 * Unlike OtherLoginBindParser, this uses the three-argument BaseRequest constructor and passes
	 * no request flags.
	 */
	OtherLoginBindResultParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseOtherLoginBindResult(content);
	}

	public OtherLoginBindBean parseOtherLoginBindResult(String result) {
		return GsonHelper.getInstance().fromJson(result, OtherLoginBindBean.class);
	}
	
	
}
