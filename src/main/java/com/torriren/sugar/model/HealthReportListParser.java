/*
 * Turns a JSON array into List<HealthReportBean>. parse gets the parameterized list type from a
 * fresh HealthReportListTypeToken, because List.class alone would lose the element type, then
 * hands the body and that Type to GsonHelper.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.HealthReportBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

import java.lang.reflect.Type;
import java.util.List;

class HealthReportListParser extends BaseRequest {
	final ApiClient apiModel;

	HealthReportListParser(ApiClient apiModel, Context context, ResponseCallback callback) {
		super(context, callback);
		this.apiModel = apiModel;
	}

	@Override
	public Object parseResponse(String response) {
		return parse(response);
	}

	public List<HealthReportBean> parse(String response) {
		Type type = new HealthReportListTypeToken(this).getType();
		// Unchecked cast that matches the token's List<HealthReportBean> type.
		return (List<HealthReportBean>) GsonHelper.getInstance().fromJson(response, type);
	}
}
