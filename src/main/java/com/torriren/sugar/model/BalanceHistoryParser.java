/*
 * Decodes a balance-history response. parseResponse overrides the BaseRequest method and delegates
 * to parseBalanceHistory, which maps the text to a BalanceHistoryDataBean through GsonHelper's
 * shared instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.BalanceHistoryDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class BalanceHistoryParser extends BaseRequest {

	BalanceHistoryParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}

	@Override
	public Object parseResponse(String content) {
		return parseBalanceHistory(content);
	}

	/**
	 * This method is public, so the same decoding can be applied to any string outside the request
	 * path.
	 */
	public BalanceHistoryDataBean parseBalanceHistory(String result){
		return GsonHelper.getInstance().fromJson(result, BalanceHistoryDataBean.class);
	}

}
