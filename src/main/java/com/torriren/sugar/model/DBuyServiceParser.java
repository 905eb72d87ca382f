/*
 * Maps a response body to a DBuyServiceBean. parseResponse passes the raw text to
 * parseDBuyService, which decodes it through GsonHelper's shared instance.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.lookdoctor.DBuyServiceBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class DBuyServiceParser extends BaseRequest {


	DBuyServiceParser(ApiClient apiClient, Context context, ResponseCallback responseCallback) {
		super(context, responseCallback);
	}
	
	@Override
	public Object parseResponse(String content) {
		// The bean is returned as Object, so callers must cast it to DBuyServiceBean before they
		// can read its fields.
		return parseDBuyService(content);
	}
	

	public DBuyServiceBean parseDBuyService(String result) {
		return GsonHelper.getInstance().fromJson(result, DBuyServiceBean.class);
	}
}
