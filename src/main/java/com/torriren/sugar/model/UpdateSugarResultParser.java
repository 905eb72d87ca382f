/*
 * Request for the result of editing a blood-sugar entry. parseResponse delegates to parse, which
 * maps the response text onto an UpdateSugarResultBean with the shared GsonHelper. Only context
 * and callback reach BaseRequest, and the creating ApiClient is kept in owner.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.manager.UpdateSugarResultBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 修改血糖结果
 */
class UpdateSugarResultParser extends BaseRequest {
    final ApiClient owner;

    UpdateSugarResultParser(ApiClient apiClient, Context context, ResponseCallback callback) {
        super(context, callback);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public UpdateSugarResultBean parse(String response) {
        return GsonHelper.getInstance().fromJson(response, UpdateSugarResultBean.class);
    }
}
