/*
 * Decodes a risk assessment result into ResultRiskBean via GsonHelper, using BaseRequest's
 * two-argument defaults.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.risk.ResultRiskBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 风险评估结果
 */
class ResultRiskParser extends BaseRequest {
	final ApiClient apiModel;

	ResultRiskParser(ApiClient apiModel, Context context, ResponseCallback callback) {
		super(context, callback);
		this.apiModel = apiModel;
	}

	@Override
	public Object parseResponse(String response) {
		return parse(response);
	}

	public ResultRiskBean parse(String response) {
		return GsonHelper.getInstance().fromJson(response, ResultRiskBean.class);
	}

}
