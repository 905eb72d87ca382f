/*
 * Maps a response body to an OtherGuideBean. parseResponse overrides the BaseRequest method and
 * delegates to parseOtherGuide, which decodes through GsonHelper's shared instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.OtherGuideBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class OtherGuideParser extends BaseRequest {

	OtherGuideParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseOtherGuide(content);
	}

	/**
	 * This method is public, so the same mapping can be applied to any string directly.
	 */
	public OtherGuideBean parseOtherGuide(String result) {
		return GsonHelper.getInstance().fromJson(result, OtherGuideBean.class);
	}
	
}
