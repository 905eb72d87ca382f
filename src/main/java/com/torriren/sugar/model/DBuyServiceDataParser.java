/*
 * Decodes a response body into a DBuyServiceDataBean. parseResponse overrides BaseRequest and
 * forwards the text to parseDBuyServiceData, which maps it through the shared GsonHelper instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.lookdoctor.DBuyServiceDataBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class DBuyServiceDataParser extends BaseRequest {


	DBuyServiceDataParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		// The result is typed as Object here, so a receiver must cast it to DBuyServiceDataBean.
		return parseDBuyServiceData(content);
	}
	

	public DBuyServiceDataBean parseDBuyServiceData(String result) {
		return GsonHelper.getInstance().fromJson(result, DBuyServiceDataBean.class);
	}
}
