/*
 * Maps a response body to a RechargeInfoDataBean. parseResponse delegates to parseRechargeInfo,
 * which calls fromJson on the shared GsonHelper instance with the bean class.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.RechargeInfoDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class RechargeInfoParser extends BaseRequest {

	
	RechargeInfoParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseRechargeInfo(content);
	}
	
	/**
	 * The bean is passed back to parseResponse unchanged and leaves there typed as Object.
	 */
	public RechargeInfoDataBean parseRechargeInfo(String result) {
		return GsonHelper.getInstance().fromJson(result, RechargeInfoDataBean.class);
	}
	
}
