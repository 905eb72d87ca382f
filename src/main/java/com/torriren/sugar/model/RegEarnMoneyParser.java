/*
 * Decodes a response body into a RegEarnMoneyBean. The parser is built with four request flags,
 * and parseResponse forwards the text to parseRegEarnMoney for mapping through GsonHelper.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.RegEarnMoneyBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class RegEarnMoneyParser extends BaseRequest {
	
	/**
	 * isReal, needSign, hasParams and needCommon are only relayed to BaseRequest's six-argument
	 * constructor; nothing here reads them.
	 */
	RegEarnMoneyParser(ApiClient apiClient, Context context, ResponseCallback responseCallback, boolean isReal, boolean needSign, boolean hasParams, boolean needCommon) {
		super(context, responseCallback, isReal, needSign, hasParams, needCommon);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseRegEarnMoney(content);
	}
	
	public RegEarnMoneyBean parseRegEarnMoney(String result) {
		return GsonHelper.getInstance().fromJson(result, RegEarnMoneyBean.class);
	}
	
}
