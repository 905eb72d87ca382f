/*
 * Request for the blood-sugar composite score. parseResponse delegates to parse, which maps the
 * response text onto a SugarCompositeScoreBean with the shared GsonHelper. Only context and
 * callback reach BaseRequest, and the creating ApiClient is kept in owner.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.manager.SugarCompositeScoreBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 血糖综合评分
 */
class SugarCompositeScoreParser extends BaseRequest {
    final ApiClient owner;

    SugarCompositeScoreParser(ApiClient apiClient, Context context, ResponseCallback callback) {
        super(context, callback);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public SugarCompositeScoreBean parse(String response) {
        return GsonHelper.getInstance().fromJson(response, SugarCompositeScoreBean.class);
    }
}
