/*
 * Maps a response body to a DMyAttentionBean. parseResponse overrides BaseRequest and delegates to
 * parseDMyAttention, which decodes through GsonHelper's shared instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.lookdoctor.DMyAttentionBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class DMyAttentionParser extends BaseRequest {

	DMyAttentionParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		// Whatever parseDMyAttention returns, null included, is handed back unchanged.
		return parseDMyAttention(content);
	}

	public DMyAttentionBean parseDMyAttention(String result) {
		return GsonHelper.getInstance().fromJson(result, DMyAttentionBean.class);
	}
	
	
}
