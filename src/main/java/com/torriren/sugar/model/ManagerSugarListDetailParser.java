/*
 * Request for one blood-sugar record's details. parseResponse delegates to parse, which maps the
 * response text onto a ManagerSugarListDetailBean with the shared GsonHelper. Only context and
 * callback are passed to BaseRequest, and the creating ApiClient is kept in owner.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.manager.ManagerSugarListDetailBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 血糖记录详情
 */
class ManagerSugarListDetailParser extends BaseRequest {
    final ApiClient owner;

    ManagerSugarListDetailParser(ApiClient apiClient, Context context, ResponseCallback callback) {
        super(context, callback);
        owner = apiClient;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public ManagerSugarListDetailBean parse(String response) {
        return GsonHelper.getInstance().fromJson(response, ManagerSugarListDetailBean.class);
    }
}
