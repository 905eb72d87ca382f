/*
 * Decodes a response body into a DBuyServiceBean. parseResponse overrides BaseRequest and forwards
 * the text to parseDBuyServiceOrder for decoding with the shared GsonHelper instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.lookdoctor.DBuyServiceBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class DBuyServiceOrderParser extends BaseRequest {


	DBuyServiceOrderParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		return parseDBuyServiceOrder(content);
	}
	

	/**
	 * This has the same target type and call as the detail parser; only the class and method names
	 * differ.
	 */
	public DBuyServiceBean parseDBuyServiceOrder(String result) {
		return GsonHelper.getInstance().fromJson(result, DBuyServiceBean.class);
	}
}
