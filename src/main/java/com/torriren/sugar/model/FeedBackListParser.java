/*
 * Decodes a response body into a FeedBackListBean. parseResponse delegates to parseFeedBackList,
 * which calls fromJson on GsonHelper's shared instance with the bean class.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.FeedBackListBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class FeedBackListParser extends BaseRequest {
	
	FeedBackListParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		// The bean is returned typed as Object, so callers must cast it to FeedBackListBean.
		return parseFeedBackList(content);
	}
	
	public FeedBackListBean parseFeedBackList(String result) {
		return GsonHelper.getInstance().fromJson(result, FeedBackListBean.class);
	}
	
	
}
