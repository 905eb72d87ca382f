/*
 * Decodes an array of level health scores into ArrayList<LevelHealthScoreServerBean>. Its token
 * names ArrayList rather than List, so the concrete type requested from Gson is the same as the
 * declared return type of parse.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.LevelHealthScoreServerBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

class HealthScoreListParser extends BaseRequest {
	final ApiClient apiModel;

	HealthScoreListParser(ApiClient apiModel, Context context, ResponseCallback callback) {
		super(context, callback);
		this.apiModel = apiModel;
	}

	@Override
	public Object parseResponse(String response) {
		return parse(response);
	}

	public ArrayList<LevelHealthScoreServerBean> parse(String response) {
		Type type = new HealthScoreListTypeToken(this).getType();
		// The cast lines up with the ArrayList type carried by the token.
		return (ArrayList<LevelHealthScoreServerBean>) GsonHelper.getInstance().fromJson(response, type);
	}

}
