/*
 * Maps a response body to a HealthGuideBean. parseResponse overrides BaseRequest and hands the raw
 * text to parseHealthGuide, which decodes it through the shared GsonHelper instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.HealthGuideBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class HealthGuideParser extends BaseRequest {

	HealthGuideParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseHealthGuide(content);
	}

	/**
	 * This method is public, so the same mapping can be used on any string outside the request
	 * path.
	 */
	public HealthGuideBean parseHealthGuide(String result) {
		return GsonHelper.getInstance().fromJson(result, HealthGuideBean.class);
	}
	
	
}
