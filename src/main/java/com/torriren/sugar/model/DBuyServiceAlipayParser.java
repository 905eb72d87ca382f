/*
 * Decodes a response body into a DBuyServiceAlipayBean. parseResponse hands the raw text to
 * parseDBuyServiceAlipay, which calls fromJson on the shared GsonHelper instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.lookdoctor.DBuyServiceAlipayBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class DBuyServiceAlipayParser extends BaseRequest {


	DBuyServiceAlipayParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		// Whatever parseDBuyServiceAlipay yields, including null, is passed back unchanged as the
		// parsed result.
		return parseDBuyServiceAlipay(content);
	}
	

	public DBuyServiceAlipayBean parseDBuyServiceAlipay(String result) {
		return GsonHelper.getInstance().fromJson(result, DBuyServiceAlipayBean.class);
	}
}
